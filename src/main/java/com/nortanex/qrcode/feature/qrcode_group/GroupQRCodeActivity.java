package com.nortanex.qrcode.feature.qrcode_group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.nortanex.androidutils.listener.TioSuccessCallback;
import com.nortanex.androidutils.page.BindingActivity;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.model.request.GroupInfoReq;
import com.nortanex.httpclient.model.response.GroupInfoResp;
import com.nortanex.qrcode.R;
import com.nortanex.qrcode.databinding.ActivityQrcodeMyBinding;
import com.nortanex.qrcode.feature.qrcode_my.mvp.Presenter;

/**
 * A group's QR code page, drawn on the my-QR-code layout: <groupId><APP_KEY>_GQR<app package>.
 */
public class GroupQRCodeActivity extends BindingActivity<ActivityQrcodeMyBinding> {

    public static void start(Context context, String groupId, String app_cur_packagename, String groupType, String hostKey) {
        Intent intent = new Intent(context, GroupQRCodeActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("app_cur_packagename", app_cur_packagename);
        intent.putExtra("groupType", groupType);
        intent.putExtra("HostKey", hostKey);
        context.startActivity(intent);
    }

    @Override
    protected View statusBar_holder() {
        return binding.statusBar;
    }

    @Override
    protected Integer statusBar_color() {
        return Color.TRANSPARENT;
    }

    @Override
    protected Integer background_color() {
        return Color.parseColor("#498FF6");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_qrcode_my;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String groupId = getIntent().getStringExtra("groupId");
        binding.tvNick.setText("");
        binding.tvDownload.setOnClickListener(v -> Presenter.checkSavePermission(this, () ->
                TioToast.showShort(Presenter.saveView2Album(binding.clQrcode) != null
                        ? com.lanrafen.languagelib.R.string.j1062 : com.lanrafen.languagelib.R.string.j1005)));
        new GroupInfoReq("0", groupId).setCancelTag(this).get(new TioSuccessCallback<GroupInfoResp>() {
            @Override
            public void onTioSuccess(GroupInfoResp resp) {
                if (resp != null && resp.group != null && !isFinishing()) {
                    binding.tvNick.setText(StringUtils.null2Length0(resp.group.name));
                }
            }
        });
        String content = groupId + TioHttpClient.APP_KEY + "_GQR" + getIntent().getStringExtra("app_cur_packagename");
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                return QRCodeEncoder.syncEncodeQRCode(content, SizeUtils.dp2px(220));
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                if (!isFinishing()) {
                    binding.ivMyQRCode.setImageBitmap(bitmap);
                }
            }
        });
    }
}
