/*
 * Fragment that shows the user's groups in a RecyclerView with pull-to-refresh. After the activity
 * is created, it looks up its views, creates a GroupPresenter, sets up the refresh control and
 * adapter, starts a load, and observes two LiveData fields. groupsLiveData fills the adapter and
 * updates the shared group count. refreshingLiveData stops the spinner and may show an error
 * toast. Tapping a group opens its chat session, and a long press opens a group menu.
 */
package com.lanrafen.chat.feature.home.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.home.group.adapter.GroupAdapter;
import com.lanrafen.chat.feature.home.group.mvp.GroupContract;
import com.lanrafen.chat.feature.home.group.mvp.GroupPresenter;
import com.lanrafen.chat.feature.session.group.GroupSessionActivity;
import com.lanrafen.chat.util.SendData;
import com.lanrafen.chat.widget.TioRefreshView;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.model.response.MailListResp;

import java.util.List;

public class GroupFragment extends TioFragment implements GroupContract.View {

    /*
     * Views
     * */

    private RecyclerView recyclerView;
    private TioRefreshView refreshView;

    /**
     * Presenter
     */
    private GroupPresenter presenter;

    private GroupAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tio_group_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views must be found first, because initRefreshView and initRecyclerView use refreshView
        // and recyclerView.
        super.onActivityCreated(savedInstanceState);
        findViews();

        /*  创建 Presenter  */
        presenter = new GroupPresenter(this);

        initRefreshView();
        initRecyclerView();

        // Observers are attached right after the load starts, and they use getViewLifecycleOwner,
        // so they are removed when the view is destroyed.
        presenter.load();
        observeLiveData();

    }

    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.group_recycler_view);
        refreshView = (TioRefreshView) findViewById(R.id.refresh_view);
    }

    private void initRefreshView() {
        /*  设置 刷新事件    */
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull-to-refresh reloads the group list through the same presenter.
                presenter.load();
            }
        });
        /*  设置 可用    */
        refreshView.setEnabled(true);
    }

    private void initRecyclerView() {
        // The adapter receives the RecyclerView in its constructor.
        adapter = new GroupAdapter(recyclerView);
        /*  设置 列表 的点击事件和长按事件     */
        GroupListItemClickListener listener = new GroupListItemClickListener(new GroupListItemClickListener.ItemClickCallback() {
            @Override
            public void itemClickInvork(String groupId,String groupType) {
                // A tap on a group with an empty or null id is logged and ignored instead of
                // opening a session.
                if (TextUtils.isEmpty(groupId)) {
                    Log.e("TAG", "GroupFragment.itemClickInvork(): groupId参数为空");
                    return;
                }
                GroupSessionActivity.active(requireActivity(), groupId, groupType);
            }
        });
        // One listener instance handles both taps and long presses.
        adapter.setOnItemClickListener(listener);
        adapter.setOnItemLongClickListener(listener);
    }

    private void observeLiveData() {
        /*  获取 数据 列表    */
        presenter.groupsLiveData.observe(getViewLifecycleOwner(), new Observer<List<MailListResp.Group>>() {
            @Override
            public void onChanged(List<MailListResp.Group> list) {// 加载出 list 数据
                // A null list is ignored, and in that case this observer does not stop the
                // spinner.
                if (list == null) {
                    return;
                }
                /*  设置 群 的Size   */
                adapter.setGroupSize(list.size());
                /*  设置 群 的 List   */
                adapter.setNewData(list);
                /*  通知 刷新控件    */
                refreshView.setRefreshing(false);
                /*  同步 群数量  */
                SendData.getInstance().setGroupNum(list.size());
            }
        });

        /*  Loading 加载的 监听   */
        presenter.refreshingLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The spinner is stopped on every message, including the silent ones below.
                refreshView.setRefreshing(false);
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Neither an empty message nor the exact string "refreshingLiveData" produces a
                // toast; any other text is shown to the user.
                if("refreshingLiveData".equals(s)){
                    return;
                }
                /*  通知 显示错误 信息  */
                TioToast.showShort(s);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the view from the presenter when the fragment's view goes away.
        presenter.detachView();
    }

    public void onRefresh() {
        // presenter is null until onActivityCreated runs, so an earlier external refresh call does
        // nothing.
        if(presenter!=null){
            presenter.load();
        }
    }

}
