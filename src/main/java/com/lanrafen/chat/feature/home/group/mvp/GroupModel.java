/*
 * Empty model satisfying GroupContract; it adds nothing to the contract's base.
 */
package com.lanrafen.chat.feature.home.group.mvp;

public class GroupModel extends GroupContract.Model {
}
