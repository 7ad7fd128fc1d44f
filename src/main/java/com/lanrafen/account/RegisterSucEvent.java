package com.lanrafen.account;

/**
 * 成功注册event
 */
public class RegisterSucEvent {
}
