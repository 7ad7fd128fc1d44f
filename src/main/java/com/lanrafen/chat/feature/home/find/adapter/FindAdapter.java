/*
 * Binds web site entries to list rows that show a logo image and a title, and can look up a
 * drawable resource id by name. The constructor gives the RecyclerView a vertical linear layout
 * manager and sets itself as its adapter, so creating it is enough to display whatever is later
 * passed to setNewData. getResource caches only the last looked-up name and its id, in two fields.
 */
package com.lanrafen.chat.feature.home.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.util.StringUtil;
import com.lanrafen.chat.util.TioImageBrowser;
import com.nortanex.httpclient.model.response.FindListResp;

import java.util.List;

public class FindAdapter extends BaseQuickAdapter<FindListResp.WebSite, BaseViewHolder> {
    private int resIdPackage = -100;
    private String resNamePackage;
    private Context mContext;

    public FindAdapter(RecyclerView findRecyclerView,Context mContext) {
        super(R.layout.tio_find_list_item);
        // The context is kept for the layout manager and for the resource lookups in getResource.
        this.mContext = mContext;
        findRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        findRecyclerView.setAdapter(this);
    }

    @Override
    public void setNewData(List<FindListResp.WebSite> data) {
        // Only delegates to the base adapter, which replaces the whole item list.
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindListResp.WebSite item) {
        ImageView sivFindAvatar = helper.getView(R.id.sivFindAvatar);
        TextView findName = helper.getView(R.id.find_name);
        // The logo is loaded through the shared TioImageBrowser instance. The title passes through
        // StringUtil.nonNull before display.
        TioImageBrowser.getInstance().loadImageView(sivFindAvatar, item.logo);
        findName.setText(StringUtil.nonNull(item.title));
    }

    /**
     * 获取drawable文件的id
     */
    public int getResource(String resName) {
        // -100 marks that no lookup has happened yet. The result is cached for the last name looked
        // up and returned while the same name is asked for again, and it is 0 when no drawable matches.
        if (resIdPackage == -100 || !TextUtils.equals(resName, resNamePackage)) {
            resIdPackage = mContext.getResources().getIdentifier(resName, "drawable", mContext.getPackageName());
            resNamePackage = resName;
        }
        return resIdPackage;
    }
}
