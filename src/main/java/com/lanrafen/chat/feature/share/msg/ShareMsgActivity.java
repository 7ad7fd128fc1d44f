package com.lanrafen.chat.feature.share.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.share.msg.feature.result.model.ItemType;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.MailListReq;
import com.nortanex.httpclient.model.request.MsgForwardReq;
import com.nortanex.httpclient.model.response.MailListResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards a message: lists the user's friends and groups; tapping one forwards the message
 * there.
 */
public class ShareMsgActivity extends TioActivity {
    private static final String EXTRA_CHAT_LINK_ID = "chatLinkId";
    private static final String EXTRA_MID = "mid";

    private final List<Target> targets = new ArrayList<>();
    private String chatLinkId;
    private String mid;

    private static class Target {
        final ItemType type;
        final String id;
        final String name;
        final String avatar;

        Target(ItemType type, String id, String name, String avatar) {
            this.type = type;
            this.id = id;
            this.name = name;
            this.avatar = avatar;
        }
    }

    public static void start(Context context, String chatLinkId, String mid) {
        Intent intent = new Intent(context, ShareMsgActivity.class)
                .putExtra(EXTRA_CHAT_LINK_ID, chatLinkId)
                .putExtra(EXTRA_MID, mid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_friend_activity);
        chatLinkId = getIntent().getStringExtra(EXTRA_CHAT_LINK_ID);
        mid = getIntent().getStringExtra(EXTRA_MID);
        if (chatLinkId == null || mid == null) {
            finish();
            return;
        }
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        TargetAdapter adapter = new TargetAdapter();
        list.setAdapter(adapter);
        loadTargets("1", adapter);
        loadTargets("2", adapter);
    }

    private void loadTargets(String mode, TargetAdapter adapter) {
        new MailListReq(mode, null).setCancelTag(this).get(new TioCallback<MailListResp>() {
            @Override
            public void onTioSuccess(MailListResp resp) {
                if (resp != null && "1".equals(mode) && resp.fd != null) {
                    for (MailListResp.Friend f : resp.fd) {
                        String name = f.remarkname != null && !f.remarkname.isEmpty() ? f.remarkname : f.nick;
                        targets.add(new Target(ItemType.FRIEND, String.valueOf(f.uid), name, f.avatar));
                    }
                }
                if (resp != null && "2".equals(mode) && resp.group != null) {
                    for (MailListResp.Group g : resp.group) {
                        targets.add(new Target(ItemType.GROUP, g.groupid, g.name, g.avatar));
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
            }
        });
    }

    private void forward(Target target) {
        boolean friend = target.type == ItemType.FRIEND;
        new MsgForwardReq(chatLinkId, mid, friend ? target.id : null, friend ? null : target.id)
                .setCancelTag(this)
                .post(new TioCallback<String>() {
                    @Override
                    public void onTioSuccess(String s) {
                        TioToast.showShort(R.string.share_msg_forward);
                        finish();
                    }

                    @Override
                    public void onTioError(String msg) {
                        TioToast.showShort(msg);
                    }
                });
    }

    private class TargetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_friend_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Target target = targets.get(position);
            ((TioGlideImageView) holder.itemView.findViewById(R.id.sivAvatar)).loadAvatar(target.avatar, R.mipmap.ic_feixin);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(target.type.getText() + " · " + target.name);
            holder.itemView.setOnClickListener(v -> forward(target));
        }

        @Override
        public int getItemCount() {
            return targets.size();
        }
    }
}
