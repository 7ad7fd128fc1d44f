package com.nortanex.imclient.model.body;

/**
 * Base of the IM reply and notice bodies.
 */
public class BaseResp extends Base {
}
