package com.lanrafen.chat.feature.group.info.fragment.mvp;

import com.nortanex.httpclient.model.response.GroupUserListResp;

import java.util.List;

/**
 * The member preview of the group info page and what the viewer may do with it.
 */
public class MemberListData {
    public final boolean mgrPermission;
    public final List<GroupUserListResp.GroupMember> list;
    public final boolean showInviteMember;
    public final int showGroupMember;
    public final int uid;

    public MemberListData(boolean mgrPermission, List<GroupUserListResp.GroupMember> list,
                          boolean showInviteMember, int showGroupMember, int uid) {
        this.mgrPermission = mgrPermission;
        this.list = list;
        this.showInviteMember = showInviteMember;
        this.showGroupMember = showGroupMember;
        this.uid = uid;
    }
}
