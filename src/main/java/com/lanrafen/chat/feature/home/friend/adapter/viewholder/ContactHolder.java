/*
 * Binds one ContactItem row. It shows the contact's name, loads the avatar with a fallback image,
 * and shows the divider line on every row except the one the item marks as last.
 */
package com.lanrafen.chat.feature.home.friend.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.home.friend.adapter.BaseContactAdapter;
import com.lanrafen.chat.feature.home.friend.adapter.model.IContact;
import com.lanrafen.chat.feature.home.friend.adapter.model.item.ContactItem;
import com.lanrafen.chat.util.StringUtil;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;

/* 联系人 ViewHolder   */
public class ContactHolder extends BaseViewHolder<ContactItem> {
    @Override
    public int getLayoutId() {
        return R.layout.tio_contacts_item;
    }

    @Override
    public void convert(BaseContactAdapter adapter, int position, ContactItem data) {
        final IContact c = data.getContact();
        boolean lastPosition = data.isLastPosition();


        /*  设置联系人的 名字 */

        TextView textView = (TextView) findViewById(R.id.contacts_name);
        // nonNull keeps the TextView from receiving a null name.
        textView.setText(StringUtil.nonNull(c.getName()));

        /*  设置 联系人的 头像   */
        TioGlideImageView iv = (TioGlideImageView) findViewById(R.id.sivContactAvatar);
        // The avatar background is applied before loading, so it is in place while the image loads
        // or when the fallback is used.
        iv.applyAvatarBackground();
        iv.loadAvatar(c.getAvatar(), R.mipmap.ic_feixin);
        /*  设置 分割线 的显示，最后一项隐藏    */
        View divider = findViewById(R.id.v_divider);
        // INVISIBLE rather than GONE keeps the divider's space, so the last row has the same
        // height as the others.
        divider.setVisibility(lastPosition ? View.INVISIBLE : View.VISIBLE);
    }
}
