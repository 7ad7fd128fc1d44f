/*
 * Binds each LineLogsListResp to a row built from the tio_line_logs_item layout, putting its time,
 * name and content into three TextViews. Each field passes through StringUtil.nonNull before
 * display.
 */
package com.lanrafen.chat.feature.splash;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.chat.R;
import com.lanrafen.chat.util.StringUtil;

public class LineLogsListAdapter extends BaseQuickAdapter<LineLogsListResp, BaseViewHolder> {
    
    public LineLogsListAdapter() {
        super(R.layout.tio_line_logs_item);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, LineLogsListResp item) {
        // The row views are looked up by id through the holder on every bind.
        TextView logsTimeTextView = helper.getView(R.id.logs_time);
        TextView logsNameTextView = helper.getView(R.id.logs_name);
        TextView linelogsTextView = helper.getView(R.id.logs_content);
        logsTimeTextView.setText(StringUtil.nonNull(item.time));
        logsNameTextView.setText(StringUtil.nonNull(item.name));
        linelogsTextView.setText(StringUtil.nonNull(item.content));
    }
}
