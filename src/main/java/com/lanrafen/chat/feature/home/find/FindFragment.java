/*
 * Shows a pull-to-refresh list of web sites and opens the tapped one in a web view.
 * onActivityCreated binds the views, creates the presenter, wires the refresh gesture and the
 * list, and then asks the presenter to load. The presenter must exist before initRefreshView and
 * initRecyclerView, because both reference it. Results come back through two presenter LiveData
 * fields: groupsLiveData replaces the adapter's items, and refreshLiveData drives the spinner and
 * an optional toast. onDestroyView detaches the presenter from this view.
 */
package com.lanrafen.chat.feature.home.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.browser.ShowWebViewActivity;
import com.lanrafen.chat.feature.home.find.adapter.FindAdapter;
import com.lanrafen.chat.feature.home.find.mvp.FindContract;
import com.lanrafen.chat.feature.home.find.mvp.FindPresenter;
import com.lanrafen.chat.widget.TioRefreshView;
import com.nortanex.androidutils.page.TioFragment;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.model.response.FindListResp;

import java.util.List;

public class FindFragment extends TioFragment implements FindContract.View{

    private RecyclerView recyclerView;
    private TioRefreshView refreshView;
    private FindAdapter adapter;
    private FindPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tio_find_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        presenter = new FindPresenter(this);
        initRefreshView();
        initRecyclerView();

        // presenter：加载数据
        presenter.load();
    }

    private void findViews(){
        recyclerView = (RecyclerView)findViewById(R.id.find_recycler_view);
        refreshView = (TioRefreshView)findViewById(R.id.refresh_view);
    }


    private void initRefreshView() {
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each swipe repeats the same load as the first one, and its result arrives
                // through the same observers.
                presenter.load();
            }
        });
        refreshView.setEnabled(true);
    }

    private void initRecyclerView(){
        adapter = new FindAdapter(recyclerView,requireActivity());
        //条目点击
        ListItemClickListener onItemClickListener = new ListItemClickListener(new ListItemClickListener.ItemClickCallback() {
            @Override
            public void itemClickInvork(String url, String name) {
                // Taps on entries with an empty url or title are ignored.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)){
                    ShowWebViewActivity.active(requireActivity(), url, name, "1");
                }
            }
        });

        adapter.setOnItemClickListener(onItemClickListener);

        //监听
        presenter.groupsLiveData.observe(getViewLifecycleOwner(), new Observer<List<FindListResp.WebSite>>() {
            @Override
            public void onChanged(List<FindListResp.WebSite> webSites) {
                adapter.setNewData(webSites);
            }
        });

        presenter.refreshLiveData.observe(getViewLifecycleOwner(), new Observer<RefreshMsg>() {
            @Override
            public void onChanged(RefreshMsg refreshMsg) {
                // A null message changes nothing, not even the spinner.
                if (refreshMsg == null) {
                    return;
                }
                refreshView.setRefreshing(refreshMsg.refresh);
                // An empty msg only updates the spinner state, with no toast.
                if (!TextUtils.isEmpty(refreshMsg.msg)) {
                    TioToast.showShort(refreshMsg.msg);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    public void onRefresh() {

    }
}
