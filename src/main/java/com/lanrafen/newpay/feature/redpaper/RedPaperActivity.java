package com.lanrafen.newpay.feature.redpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanrafen.newpay.R;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.dialog.progress.SingletonProgressDialog;

/**
 * 发红包：the chat's red packet page for one session. EXTRA_IS_GROUP picks the form pages
 * (RedPacketFragmentAdapter's bussinessType: 1 group, 2 P2P), which read the session from
 * getRedPaperVo(); those pages are not in the build yet, so the page holds only its title bar.
 */
public class RedPaperActivity extends TioActivity {
    private static final String EXTRA_CHAT_LINK_ID = "chat_link_id";
    private static final String EXTRA_IS_GROUP = "is_group";

    private RedPaperVo redPaperVo;

    public static void start(Context context, String chatLinkId, boolean isGroup) {
        Intent intent = new Intent(context, RedPaperActivity.class);
        intent.putExtra(EXTRA_CHAT_LINK_ID, chatLinkId);
        intent.putExtra(EXTRA_IS_GROUP, isGroup);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_redpaper_activity);
        redPaperVo = new RedPaperVo(getIntent().getStringExtra(EXTRA_CHAT_LINK_ID));
    }

    public RedPaperVo getRedPaperVo() {
        return redPaperVo;
    }

    public void showProgressDialog() {
        SingletonProgressDialog.show_unCancel(this, null);
    }

    public void dismissProgressDialog() {
        SingletonProgressDialog.dismiss(this);
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    public static class RedPaperVo {
        /** The session's chat link id (a group's is "-" + group id). */
        public final String chatlinkid;

        public RedPaperVo(String chatlinkid) {
            this.chatlinkid = chatlinkid;
        }
    }
}
