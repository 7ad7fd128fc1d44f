package com.nortanex.httpclient.model.response;

import java.io.Serializable;

/**
 * Body of the register and sign-in checks; callers read only the envelope's ok, code and msg.
 */
public class LoginResp implements Serializable {
}
