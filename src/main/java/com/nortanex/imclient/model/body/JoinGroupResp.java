package com.nortanex.imclient.model.body;

/**
 * Legacy body of the decoder table; nothing in the app reads its fields.
 */
public class JoinGroupResp extends BaseResp {
}
