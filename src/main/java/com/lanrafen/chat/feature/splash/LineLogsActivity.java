/*
 * Lists the line log entries held in LauncherPresenter.linesDataArr in a RecyclerView. onCreate
 * inflates the layout and binds the views. It then sets a title that includes the app version and
 * attaches a LineLogsListAdapter fed directly from that static list.
 */
package com.lanrafen.chat.feature.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.chat.R;
import com.lanrafen.chat.mvp.launcher.LauncherPresenter;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;
import com.nortanex.imclient.utils.DeviceUtils;

public class LineLogsActivity extends TioActivity {
    private WtTitleBar titleBar;
    private RecyclerView rv_linelogsList;
    private LineLogsListAdapter listAdapter;
    
    // ------------------------------------------------------------
    // 界面相关
    // ------------------------------------------------------------
    
    public static void start(Context context) {
        Intent intent = new Intent(context, LineLogsActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tio_line_logs_activity);
        
        initViews();
        initComponents();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    private void initViews() {
        titleBar = findViewById(R.id.titleBar);
        rv_linelogsList = findViewById(R.id.linelogs_recycler_view);
    }
    
    private void initComponents() {
        // The title string resource takes the app version as its format argument.
        titleBar.setTitle(getString(R.string.j1191, DeviceUtils.getAppVersion(this)));
        
        // linelogs_recycler_view
        rv_linelogsList.setLayoutManager(new LinearLayoutManager(rv_linelogsList.getContext()));
        // Rows are display-only, because the item click listener has an empty body.
        listAdapter = new LineLogsListAdapter();
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
        // 设置数据
        listAdapter.setNewData(LauncherPresenter.linesDataArr);
        // The data is the presenter's static list itself rather than anything passed in the
        // Intent, so this screen depends on that shared state having been filled earlier in the
        // launch flow.
        rv_linelogsList.setAdapter(listAdapter);
    }
    
    // 获得Activity
    @Override
    public TioActivity getActivity() {
        return this;
    }
}
