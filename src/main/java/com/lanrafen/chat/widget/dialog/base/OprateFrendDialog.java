/*
 * Shows a bottom popup with one action button, whose label and click handler the caller supplies,
 * and a cancel button. The label is read only once, when onCreate binds the layout, so setBtnName
 * must be called before the popup is created. The click listener is read when the button is
 * tapped. The action button does not close the popup itself; it passes the dialog to the listener.
 */
package com.lanrafen.chat.widget.dialog.base;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BottomPopupView;
import com.lanrafen.chat.R;
import com.lanrafen.chat.databinding.TioBottomDialogFrendDetailBinding;

public class OprateFrendDialog  extends BottomPopupView {
    private TioBottomDialogFrendDetailBinding dialogBinding;
    private String btnName;
    private ClickBlackListListener blackListListener;
    public OprateFrendDialog(Context context) {
        super(context);
    }

    public interface ClickBlackListListener{
        void onBlackList(OprateFrendDialog dialog,View view);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binds to the view that XPopup inflated from getImplLayoutId.
        dialogBinding = TioBottomDialogFrendDetailBinding.bind(getPopupImplView());
        initViews();
    }

    private void initViews(){
        // The text is copied here only once, so a later setBtnName call does not change the label
        // already shown.
        dialogBinding.tvBlackList.setText(btnName);
        dialogBinding.tvBlackList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is passed so the listener can dismiss it, because this handler leaves
                // it open.
                blackListListener.onBlackList(OprateFrendDialog.this,v);
            }
        });

        dialogBinding.tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setBlackListListener(ClickBlackListListener blackListListener) {
        this.blackListListener = blackListListener;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.tio_bottom_dialog_frend_detail;
    }

}
