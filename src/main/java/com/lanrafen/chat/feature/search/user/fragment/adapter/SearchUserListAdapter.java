/*
 * Shows user search results as rows with an avatar, the nickname with the search keyword
 * highlighted, and an add button. The constructor attaches the adapter to the given RecyclerView
 * with a vertical linear layout and adds a 12dp blank header. It also registers a row click
 * handler and an add-button click handler; each looks up the tapped item and passes it to an empty
 * hook method that subclasses override. Callers should load data through setNewData(data, keyword)
 * so that convert has the keyword to highlight.
 */
package com.lanrafen.chat.feature.search.user.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.util.KeywordUtil;
import com.lanrafen.chat.util.StringUtil;
import com.nortanex.androidutils.widget.imageview.TioGlideImageView;
import com.nortanex.httpclient.model.response.UserSearchResp;

import java.util.List;

public class SearchUserListAdapter extends BaseQuickAdapter<UserSearchResp.ListBean, BaseViewHolder> {
    /**
     * Keyword used by convert for highlighting; it stays null until the two-argument setNewData is
     * called.
     */
    private String keyWord;

    public SearchUserListAdapter(RecyclerView recyclerView) {
        super(R.layout.tio_user_search_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final UserSearchResp.ListBean item = ((SearchUserListAdapter) adapter).getData().get(position);
                int viewId = view.getId();
                // Only the add button is registered as a clickable child (in convert), so any
                // other child id is ignored here.
                if (viewId == R.id.tv_addBtn) {
                    onClickAddBtn(item, view);
                }
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final UserSearchResp.ListBean item = ((SearchUserListAdapter) adapter).getData().get(position);
                onClickItem(item);
            }
        });

        // 添加头部透明间隔
        View headerView = new View(recyclerView.getContext());
        // The header's height is 12dp converted to pixels by SizeUtils, giving a transparent gap
        // above the first row.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(12)));
        addHeaderView(headerView);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserSearchResp.ListBean item) {
        final TioGlideImageView avatarView = helper.getView(R.id.hiv_avatar);
        final TextView nameView = helper.getView(R.id.tv_name);
        final TextView addBtn = helper.getView(R.id.tv_addBtn);

        avatarView.loadAvatar(item.avatar, R.mipmap.ic_feixin);
        // Matches of keyWord in the nickname are colored blue; a null nick is passed through
        // StringUtil.nonNull before matching.
        nameView.setText(KeywordUtil.matcherSearchTitle(Utils.getApp().getResources().getColor(R.color.blue_4c94ff),
                StringUtil.nonNull(item.nick),
                keyWord));
        // Rows are recycled, so the button is re-enabled on every bind rather than keeping the
        // state a previous item left.
        addBtn.setEnabled(true);
        // Registering the child id sends taps on the add button to the child-click listener
        // instead of the row click listener.
        helper.addOnClickListener(addBtn.getId());
    }

    public void setNewData(List<UserSearchResp.ListBean> data, String keyword) {
        // The keyword is stored before the data is replaced, so rows rebound by setNewData already
        // see the new keyword.
        this.keyWord = keyword;
        setNewData(data);
    }

    /**
     * Empty hooks for subclasses; the click listeners set up in the constructor call them with the
     * tapped item.
     */
    protected void onClickAddBtn(UserSearchResp.ListBean data, View view) {

    }

    protected void onClickItem(UserSearchResp.ListBean data) {

    }
}
