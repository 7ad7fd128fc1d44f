package com.lanrafen.newpay.feature.redpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanrafen.newpay.R;
import com.lanrafen.newpay.dialog.PaperPacketDialog;
import com.lanrafen.newpay.feature.redpaper.adapter.RedPacketFragmentAdapter;
import com.nortanex.androidutils.listener.TioSuccessCallback;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.dialog.progress.SingletonProgressDialog;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.model.request.PayInitRedPacketReq;

/**
 * 发红包：the chat's red packet page for one session. EXTRA_IS_GROUP picks the form pages
 * (RedPacketFragmentAdapter's bussinessType: 1 group, 2 P2P), which read the session from
 * getRedPaperVo().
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
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new RedPacketFragmentAdapter(getSupportFragmentManager(),
                getIntent().getBooleanExtra(EXTRA_IS_GROUP, false) ? 1 : 2));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    public RedPaperVo getRedPaperVo() {
        return redPaperVo;
    }

    /**
     * 下单（金额单位：分），成功后弹出支付框；支付完成后关闭本页。
     */
    public void sendRedPacket(PayInitRedPacketReq req, final String moneyFen) {
        showProgressDialog();
        req.setCancelTag(this).post(new TioSuccessCallback<Integer>() {
            @Override
            public void onTioSuccess(Integer serial) {
                dismissProgressDialog();
                final PaperPacketDialog dialog = new PaperPacketDialog(RedPaperActivity.this,
                        new PaperPacketDialog.DialogVo(moneyFen, serial + ""));
                dialog.setOnPayFinishListener(() -> {
                    dialog.dismiss();
                    finish();
                });
                dialog.show();
            }

            @Override
            public void onTioError(String msg) {
                dismissProgressDialog();
                super.onTioError(msg);
            }
        });
    }

    public void showProgressDialog() {
        SingletonProgressDialog.show_unCancel(this, null);
    }

    public void dismissProgressDialog() {
        SingletonProgressDialog.dismiss(this);
    }

    @Override
    protected void onDestroy() {
        TioHttpClient.cancel(this);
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
