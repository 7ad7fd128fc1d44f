package com.nortanex.androidutils.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List adapter that asks for older items when the top of the list is reached.
 */
public abstract class BaseFetchLoadAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected RequestFetchMoreListener fetchMoreListener;

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        this.fetchMoreListener = listener;
    }
}
