package com.lanrafen.chat.feature.session.common.adapter.viewholder;

import android.view.View;

import com.nortanex.imclient.model.body.wx.msg.InnerMsgImage;

/**
 * Receives taps on picture cells. MsgPictureAdapter passes the cell's index on a tap and -1 on a
 * long press.
 */
public interface MsgPictureItemCallback {

    /**
     * 图片的点击事件
     * @param position
     * @param data
     */
    void callback(int position, InnerMsgImage data);


    /**
     * 图片 长按事件
     * @param view
     * @param position
     * @param data
     */
    void callbackLongClick(View view, int position, InnerMsgImage data);

}
