/*
 * Center popup inflated from layout_download_pop_view with a download view and a cancel view. Each
 * tap reports to the DownloadCallback, if one is set, and then dismisses the popup.
 */
package com.nortanex.androidutils.feature.player;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.nortanex.androidutils.R;

/**
 * 下载视频的pop view
 */
public class DownloadVideoPopView extends CenterPopupView {
    private TextView tvCancelPin;
    private TextView tvCancel;

    public DownloadVideoPopView(Context context) {
        super(context);
    }

    // 下载取消的回调
    private DownloadCallback downloadCallback;

    /**
     * One callback serves both buttons: tvDownload calls download() and tvCancel calls cancel(); a
     * null callback just dismisses.
     */
    public void setCancelPingCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_download_pop_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are looked up here, after the layout from getImplLayoutId has been inflated;
        // tvCancelPin is bound to R.id.tvDownload.
        tvCancelPin = findViewById(R.id.tvDownload);
        tvCancel = findViewById(R.id.tvCancel);
        tvCancelPin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadCallback != null) {
                    downloadCallback.download();
                }
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadCallback != null) {
                    downloadCallback.cancel();
                }
                dismiss();
            }
        });
    }

    public interface DownloadCallback {
         void download();
        void cancel();
    }
}
