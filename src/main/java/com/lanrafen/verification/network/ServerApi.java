package com.lanrafen.verification.network;

/**
 * Endpoints of the captcha service; none is called yet.
 */
public interface ServerApi {
}
