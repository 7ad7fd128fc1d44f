/*
 * Lists join applicants as avatar and nickname rows and opens a tapped applicant's user detail
 * page; the adapter is its own click listener, so taps read the bound list by position.
 */
package com.lanrafen.session.feature.join_group_apply_info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.session.R;
import com.lanrafen.session.TioSession;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.httpclient.model.response.GroupApplyInfoResp;

class ListAdapter extends BaseQuickAdapter<GroupApplyInfoResp.ItemsBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    public ListAdapter() {
        super(R.layout.session_join_group_apply_info_item);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, @NonNull GroupApplyInfoResp.ItemsBean item) {
        TioGlideImageView sivAvatar = helper.getView(R.id.iv_avatar);
        TextView tvNick = helper.getView(R.id.tv_nick);

        // 绑定头像昵称
        sivAvatar.loadAvatar(item.getAvatar());
        // A null nickname is shown as an empty string.
        tvNick.setText(StringUtils.null2Length0(item.getNick()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int uid = getData().get(position).getUid();
        // Without a context no activity can be started, so the tap is ignored.
        if (mContext == null) {
            return;
        }
        // A uid of 0 is treated as no user, so the tap does nothing.
        if (uid == 0) {
            return;
        }
        // The numeric uid is passed as text, e.g. 1024 becomes "1024".
        TioSession.getBridge().startUserDetailActivity(mContext, uid + "", null);
    }
}
