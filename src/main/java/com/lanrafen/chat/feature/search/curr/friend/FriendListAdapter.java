/*
 * Binds friend rows in search results: convert hands each item to the static setItemData, which
 * loads the avatar, picks title texts from the remark name and nick, and runs them through
 * KeywordUtil.matcherSearchTitle with the keyword. It then hides any text view left empty. Because
 * setItemData is static, it works with any holder whose layout has these view ids.
 */
package com.lanrafen.chat.feature.search.curr.friend;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.util.KeywordUtil;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.httpclient.model.response.MailListResp;

import java.util.List;

/**
 * 搜索结果好友列表：显示头像+名称，关键词高亮。
 */
public class FriendListAdapter extends BaseQuickAdapter<MailListResp.Friend, BaseViewHolder> {
    /**
     * The constructor reads this public, mutable static field, so a change to it only affects
     * adapters created afterwards.
     */
    public static int layoutResId = R.layout.tio_search_friend_item;
    private final String keyWord;

    public FriendListAdapter(List<MailListResp.Friend> data, String keyWord) {
        super(layoutResId, data);
        this.keyWord = keyWord;
    }

    @Override
    protected void convert(BaseViewHolder helper, MailListResp.Friend item) {
        setItemData(helper, item, keyWord);
    }

    public static void setItemData(BaseViewHolder helper, MailListResp.Friend item, String keyWord) {
        // A null keyword becomes an empty string before matching.
        if (keyWord == null) keyWord = "";
        TioGlideImageView hivAvatar = helper.getView(R.id.hiv_avatar);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvSubtitle = helper.getView(R.id.tv_subtitle);

        // 头像
        hivAvatar.loadAvatar(item.avatar, R.mipmap.ic_feixin);

        // 有备注名时主标题显示备注名、副标题显示昵称，否则主标题显示昵称
        String mainTitle = null;
        String subtitle = null;
        // For example, remark "Al" with nick "Alice" gives the title "Al" and a subtitle built
        // from "Alice". A nick alone gives only a title. A remark with an empty nick leaves both
        // values null.
        if (!TextUtils.isEmpty(item.remarkname) && !TextUtils.isEmpty(item.nick)) {
            mainTitle = item.remarkname;
            subtitle = item.nick;
        } else if (!TextUtils.isEmpty(item.nick)) {
            mainTitle = item.nick;
        }

        tvName.setText(mainTitle != null ? KeywordUtil.matcherSearchTitle(Color.parseColor("#FF4C94FF"), mainTitle, keyWord) : "");
        // The subtitle is a string resource followed by the nick, and the keyword is matched
        // across the whole combined text.
        tvSubtitle.setText(subtitle != null ? KeywordUtil.matcherSearchTitle(Color.parseColor("#FF4C94FF"), StringUtils.getString(R.string.j653) + subtitle, keyWord) : "");

        // Visibility is set again on every bind, so a recycled row that was hidden before shows
        // its text once it has some.
        tvName.setVisibility(TextUtils.isEmpty(tvName.getText()) ? View.GONE : View.VISIBLE);
        tvSubtitle.setVisibility(TextUtils.isEmpty(tvSubtitle.getText()) ? View.GONE : View.VISIBLE);
    }
}
