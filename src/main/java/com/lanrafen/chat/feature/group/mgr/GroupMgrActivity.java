package com.lanrafen.chat.feature.group.mgr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lanrafen.chat.R;
import com.lanrafen.chat.databinding.TioGroupMgrActivityBinding;
import com.lanrafen.chat.feature.group.member.GroupMemberActivityV2;
import com.nortanex.androidutils.page.BindingActivity;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.GroupInfoReq;
import com.nortanex.httpclient.model.request.GroupSettingReq;
import com.nortanex.httpclient.model.response.GroupInfoResp;

/**
 * Group management for owners and managers: the group's switches, mute-all and the muted
 * members.
 */
public class GroupMgrActivity extends BindingActivity<TioGroupMgrActivityBinding> {
    private static final String EXTRA_GROUP_ID = "groupId";
    private static final String EXTRA_GROUP_TYPE = "groupType";

    private String groupId;
    /** Set while the switches show server values, so those changes send nothing. */
    private boolean showingServerValues;

    public static void start(Context context, String groupId, String groupType) {
        Intent intent = new Intent(context, GroupMgrActivity.class)
                .putExtra(EXTRA_GROUP_ID, groupId)
                .putExtra(EXTRA_GROUP_TYPE, groupType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tio_group_mgr_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        if (groupId == null) {
            finish();
            return;
        }
        // Switch on = the value that enables the member right or restriction named by the row.
        bindSwitch(binding.switchToggleAddFriend, "friendflag", "1", "2");
        bindSwitch(binding.switchToggleInviteMember, "applyflag", "1", "2");
        // The group info carries no join-review setting, so that row is not offered.
        binding.rlToggleInviteApply.setVisibility(android.view.View.GONE);
        bindSwitch(binding.switchToggleShowGMember, "showgroupmember", "0", "1");
        bindSwitch(binding.switchToggleProhibitExit, "prohibitexitgroup", "1", "0");
        bindSwitch(binding.switchToggleShowGroupQrcodde, "showgroupqrcodde", "0", "1");
        bindSwitch(binding.switchToggleGroupMemberChat, "groupmemberchat", "0", "1");
        bindSwitch(binding.switchBanAll, "forbiddenflag", "1", "2");
        binding.rlBanList.setOnClickListener(v -> GroupMemberActivityV2.Companion.start(this, groupId,
                getIntent().getStringExtra(EXTRA_GROUP_TYPE)));
        load();
    }

    private void bindSwitch(SwitchMaterial sw, String key, String onValue, String offValue) {
        sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (showingServerValues) {
                return;
            }
            new GroupSettingReq(groupId, key, isChecked ? onValue : offValue).setCancelTag(this)
                    .post(new TioCallback<String>() {
                        @Override
                        public void onTioSuccess(String s) {
                        }

                        @Override
                        public void onTioError(String msg) {
                            TioToast.showShort(msg);
                            load();
                        }
                    });
        });
    }

    private void load() {
        new GroupInfoReq("1", groupId).setCancelTag(this).get(new TioCallback<GroupInfoResp>() {
            @Override
            public void onTioSuccess(GroupInfoResp resp) {
                if (resp == null || resp.group == null) {
                    return;
                }
                GroupInfoResp.Group g = resp.group;
                showingServerValues = true;
                binding.switchToggleAddFriend.setChecked(g.friendflag == 1);
                binding.switchToggleInviteMember.setChecked(g.applyflag == 1);
                binding.switchToggleShowGMember.setChecked(g.showgroupmember == 0);
                binding.switchToggleProhibitExit.setChecked(g.prohibitexitgroup != 0);
                binding.switchToggleShowGroupQrcodde.setChecked(g.showgroupqrcodde == 0);
                binding.switchToggleGroupMemberChat.setChecked(g.groupmemberchat == 0);
                binding.switchBanAll.setChecked(g.forbiddenflag == 1);
                showingServerValues = false;
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
            }
        });
    }
}
