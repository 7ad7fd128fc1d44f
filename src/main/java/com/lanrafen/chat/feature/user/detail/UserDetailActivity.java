package com.lanrafen.chat.feature.user.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.p2p.P2PSessionActivity;
import com.lanrafen.chat.feature.user.detail.feature.DetailFragment;
import com.lanrafen.chat.feature.user.detail.mvp.UserContract;
import com.lanrafen.chat.feature.user.detail.mvp.UserPresenter;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;
import com.nortanex.httpclient.preferences.HttpPreferences;

/**
 * A user's page: the user id and, for a friend (or oneself), the way into the chat.
 */
public class UserDetailActivity extends TioActivity implements UserContract.View {
    private static final String EXTRA_UID = "uid";

    private UserPresenter presenter;
    private String uid;

    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_detail_activity);
        uid = getIntent().getStringExtra(EXTRA_UID);
        if (TextUtils.isEmpty(uid)) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvUid)).setText(uid);
        findViewById(R.id.tvSendMsg).setOnClickListener(v -> P2PSessionActivity.active(this, uid));
        presenter = new UserPresenter(this);
        presenter.updateUI(uid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onIsFriendResp(boolean isFriend) {
        boolean self = String.valueOf(HttpPreferences.getCurrUid()).equals(uid);
        findViewById(R.id.tvSendMsg).setVisibility(isFriend && !self ? View.VISIBLE : View.GONE);
        // a friend's page offers blocking and unblocking (the friend operations dialog)
        ImageView more = ((WtTitleBar) findViewById(R.id.titleBar)).getIvRight();
        more.setImageResource(R.drawable.group_member_more);
        more.setVisibility(isFriend && !self ? View.VISIBLE : View.GONE);
        more.setOnClickListener(v -> DetailFragment.showOprateFrendDialog(this, uid,
                type -> findViewById(R.id.tvBlocked).setVisibility(type)));
        ((TextView) findViewById(R.id.tvFriendState)).setText(isFriend ? R.string.user_detail_friend : R.string.user_detail_not_friend);
    }
}
