/*
 * Adapts the wallet's iRedPaperDialog interface onto the newpay RedPaperDialog. The constructor
 * copies all six iRedPaperVo fields into a RedPaperDialog.RedPaperVo, and show and dismiss
 * delegate directly to the wrapped dialog.
 */
package com.lanrafen.commonwallet.newpay;

import android.content.Context;

import com.lanrafen.commonwallet.iRedPaperDialog;
import com.lanrafen.commonwallet.iRedPaperVo;
import com.lanrafen.newpay.dialog.RedPaperDialog;

public class NewPayRedPaperDialog implements iRedPaperDialog {
    private final RedPaperDialog redPaperDialog;

    public NewPayRedPaperDialog(Context context, iRedPaperVo vo) {
        RedPaperDialog.RedPaperVo newPayRedPaperVo = new RedPaperDialog.RedPaperVo(vo.avatar, vo.name, vo.gift, vo.isSendMsg, vo.serialNumber, vo.exclusiveTip);
        redPaperDialog = new RedPaperDialog(context, newPayRedPaperVo);
    }

    @Override
    public void setOnRedPaperListener(iRedPaperDialog.OnRedPaperListener listener) {
        // A null listener is passed on as null rather than wrapped in a method reference, which
        // would fail with an exception on a null target.
        redPaperDialog.setOnRedPaperListener(listener == null ? null : listener::onReceiveRedPaper);
    }

    @Override
    public void show() {
        redPaperDialog.show();
    }

    @Override
    public void dismiss() {
        redPaperDialog.dismiss();
    }
}
