package com.lanrafen.chat.feature.user.selectfriend;

import android.app.Activity;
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
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.MailListReq;
import com.nortanex.httpclient.model.response.MailListResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one friend (for a user card) or one group (for a group card) from the contact list and
 * hands it back to the chat.
 */
public class SelectFriendActivity extends TioActivity {
    public static final int REQUEST_CODE_FRIEND = 1001;
    public static final int RESULT_CODE_FRIEND = 1002;
    public static final String EXTRA_UID = "extra_uid";
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    private static final String EXTRA_MODE = "mode";

    /** mode "1": friends, "2": groups. */
    private String mode;
    private final List<Row> rows = new ArrayList<>();

    private static class Row {
        final String id;
        final String name;
        final String avatar;

        Row(String id, String name, String avatar) {
            this.id = id;
            this.name = name;
            this.avatar = avatar;
        }
    }

    /** Picks a friend; the uid comes back as extra_uid with result 1002 for request 1001. */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, SelectFriendActivity.class).putExtra(EXTRA_MODE, "1"),
                REQUEST_CODE_FRIEND);
    }

    /** Picks a group; its id comes back as extra_group_id with RESULT_OK. */
    public static void startForGroup(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, SelectFriendActivity.class).putExtra(EXTRA_MODE, "2"),
                requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_friend_activity);
        mode = "2".equals(getIntent().getStringExtra(EXTRA_MODE)) ? "2" : "1";
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        RowAdapter adapter = new RowAdapter();
        list.setAdapter(adapter);
        new MailListReq(mode, null).setCancelTag(this).get(new TioCallback<MailListResp>() {
            @Override
            public void onTioSuccess(MailListResp resp) {
                rows.clear();
                if (resp != null && "1".equals(mode) && resp.fd != null) {
                    for (MailListResp.Friend f : resp.fd) {
                        String name = f.remarkname != null && !f.remarkname.isEmpty() ? f.remarkname : f.nick;
                        rows.add(new Row(String.valueOf(f.uid), name, f.avatar));
                    }
                } else if (resp != null && "2".equals(mode) && resp.group != null) {
                    for (MailListResp.Group g : resp.group) {
                        rows.add(new Row(g.groupid, g.name, g.avatar));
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

    private void pick(Row row) {
        Intent data = new Intent();
        try {
            if ("1".equals(mode)) {
                data.putExtra(EXTRA_UID, Integer.parseInt(row.id));
                setResult(RESULT_CODE_FRIEND, data);
            } else {
                data.putExtra(EXTRA_GROUP_ID, Integer.parseInt(row.id));
                setResult(RESULT_OK, data);
            }
        } catch (NumberFormatException e) {
            return;
        }
        finish();
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_friend_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            ((TioGlideImageView) holder.itemView.findViewById(R.id.sivAvatar)).loadAvatar(row.avatar, R.mipmap.ic_feixin);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(row.name);
            holder.itemView.setOnClickListener(v -> pick(row));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
