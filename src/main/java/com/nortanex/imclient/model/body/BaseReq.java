package com.nortanex.imclient.model.body;

/**
 * Base of the IM request bodies.
 */
public class BaseReq extends Base {
}
