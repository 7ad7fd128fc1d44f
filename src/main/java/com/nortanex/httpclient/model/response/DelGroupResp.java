package com.nortanex.httpclient.model.response;

import java.io.Serializable;

/**
 * Body of a group dissolution; callers only check that it is present.
 */
public class DelGroupResp implements Serializable {
}
