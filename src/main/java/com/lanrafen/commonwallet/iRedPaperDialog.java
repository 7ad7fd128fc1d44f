package com.lanrafen.commonwallet;

/**
 * 拆红包弹窗（与具体钱包实现无关的接口）。
 */
public interface iRedPaperDialog {
    interface OnRedPaperListener {
        void onReceiveRedPaper();
    }

    void setOnRedPaperListener(OnRedPaperListener listener);

    void show();

    void dismiss();
}
