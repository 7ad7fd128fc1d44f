package com.lanrafen.session.feature.join_group_apply_info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanrafen.session.R;
import com.lanrafen.session.databinding.SessionJoinGroupApplyInfoActivityBinding;
import com.lanrafen.session.databinding.SessionJoinGroupApplyInfoHeaderBinding;
import com.nortanex.androidutils.page.BindingActivity;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.GroupApplyInfoReq;
import com.nortanex.httpclient.model.response.GroupApplyInfoResp;

/**
 * 入群申请详情: the applicant (avatar, nick, the reason given) above the users the application
 * would bring into the group; a user's row opens that user.
 */
public class JoinGroupApplyInfoActivity extends BindingActivity<SessionJoinGroupApplyInfoActivityBinding> {
    private static final String EXTRA_APPLY_ID = "applyId";

    private SessionJoinGroupApplyInfoHeaderBinding header;
    private ListAdapter adapter;

    /** Opens the application of a join-group application message (its apply's id). */
    public static void start(Context context, String applyId) {
        Intent intent = new Intent(context, JoinGroupApplyInfoActivity.class).putExtra(EXTRA_APPLY_ID, applyId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.session_join_group_apply_info_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.titleBar.setTitle(R.string.session_join_group_apply_title);
        header = SessionJoinGroupApplyInfoHeaderBinding.inflate(getLayoutInflater());
        header.tvExplainTitle.setText(R.string.session_join_group_apply_reason);
        adapter = new ListAdapter();
        adapter.addHeaderView(header.getRoot());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        load();
    }

    private void load() {
        new GroupApplyInfoReq(getIntent().getStringExtra(EXTRA_APPLY_ID)).setCancelTag(this).get(new TioCallback<GroupApplyInfoResp>() {
            @Override
            public void onTioSuccess(GroupApplyInfoResp resp) {
                if (resp == null) {
                    return;
                }
                header.ivAvatar.loadAvatar(resp.getAvatar());
                header.tvNick.setText(resp.getNick());
                header.tvExplainContent.setText(resp.getApplymsg());
                adapter.setNewData(resp.getItems());
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
            }
        });
    }
}
