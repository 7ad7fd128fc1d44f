/*
 * A response that is itself a list of Friend entries, each holding a user's ids, avatar,
 * nicknames, group role and group id.
 */
package com.nortanex.httpclient.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Extending ArrayList lets the response be used directly as a List of Friend.
 */
public class ApplyGroupFdListResp extends ArrayList<ApplyGroupFdListResp.Friend> implements Serializable {
    public static class Friend {
        public String id;
        public int uid;
        public String avatar;
        public String nick;
        public String remarkname;
        public String groupnick;
        public int grouprole;
        public String groupid;
    }
}
