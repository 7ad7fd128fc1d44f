/*
 * Describes a newly created group, and getGroupId simply returns the id field.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;

public class CreateGroupResp implements Serializable {
    public int uid;
    public String id;
    public String groupType;
    public int joinnum;
    public String name;
    public String avatar;

    /**
     * Alias for id, the group identifier.
     */
    public String getGroupId() {
        return id;
    }
}
