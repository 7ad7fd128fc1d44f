package com.lanrafen.chat.feature.group.transfergroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanrafen.chat.feature.group.member.GroupMemberActivityV2;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.TransferGroupReq;

/**
 * Transfers the group: the owner picks a member in the member list, who becomes the owner.
 */
public class TransferGroupActivity extends TioActivity {
    private static final String EXTRA_GROUP_ID = "groupId";
    private static final int REQUEST_PICK_MEMBER = 0x7A01;

    private String groupId;

    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, TransferGroupActivity.class).putExtra(EXTRA_GROUP_ID, groupId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        if (groupId == null) {
            finish();
            return;
        }
        Intent pick = new Intent(this, GroupMemberActivityV2.class)
                .putExtra("groupId", groupId)
                .putExtra("extra_select_mode", true);
        if (savedInstanceState == null) {
            startActivityForResult(pick, REQUEST_PICK_MEMBER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String uid = data == null ? null : data.getStringExtra("redpaper_extra_uid");
        if (requestCode != REQUEST_PICK_MEMBER || resultCode != RESULT_OK || uid == null) {
            finish();
            return;
        }
        new TransferGroupReq(groupId, uid).setCancelTag(this).post(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String s) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
                finish();
            }
        });
    }
}
