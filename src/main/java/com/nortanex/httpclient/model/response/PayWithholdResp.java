package com.nortanex.httpclient.model.response;

import java.io.Serializable;

/**
 * Body of a crypto withdrawal; callers only check that it is present.
 */
public class PayWithholdResp implements Serializable {
}
