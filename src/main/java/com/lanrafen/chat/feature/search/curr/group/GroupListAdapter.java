/*
 * Binds group rows in search results: convert passes each item to the static setItemData, which
 * loads the avatar and runs the group name through KeywordUtil.matcherSearchTitle with the
 * keyword. It also formats the member count into a string resource for the subtitle and passes
 * that through the same matcher.
 */
package com.lanrafen.chat.feature.search.curr.group;

import android.graphics.Color;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.util.KeywordUtil;
import com.lanrafen.chat.util.StringUtil;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.httpclient.model.response.MailListResp;

import java.util.List;
import java.util.Locale;

/**
 * 搜索结果群聊列表：显示群头像+名称+人数，关键词高亮。
 */
public class GroupListAdapter extends BaseQuickAdapter<MailListResp.Group, BaseViewHolder> {
    private final String keyWord;

    public GroupListAdapter(List<MailListResp.Group> data, String keyWord) {
        super(R.layout.tio_search_group_item, data);
        this.keyWord = keyWord;
    }

    @Override
    protected void convert(BaseViewHolder helper, MailListResp.Group item) {
        setItemData(helper, item, keyWord);
    }

    /**
     * Unlike the friend adapter, this passes keyWord on unchanged, null included, and never hides
     * either text view.
     */
    public static void setItemData(BaseViewHolder helper, MailListResp.Group item, String keyWord) {
        TioGlideImageView hivAvatar = helper.getView(R.id.hiv_avatar);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvSubtitle = helper.getView(R.id.tv_subtitle);

        // 头像
        hivAvatar.loadAvatar(item.avatar, R.mipmap.ic_feixin);

        // 群名称
        tvName.setText(KeywordUtil.matcherSearchTitle(Color.parseColor("#FF4C94FF"), StringUtil.nonNull(item.name), keyWord));

        // 群人数
        tvSubtitle.setText(KeywordUtil.matcherSearchTitle(Color.parseColor("#FF4C94FF"), String.format(Locale.getDefault(), StringUtils.getString(R.string.j137), item.joinnum), keyWord));
    }
}
