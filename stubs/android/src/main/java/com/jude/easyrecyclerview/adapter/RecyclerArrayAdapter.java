// Stand-in for EasyRecyclerView's RecyclerArrayAdapter
// (com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter), written from the app's callers: a list
// of items with one footer row after them. With setMore, a page that brings items shows the "more"
// footer, and binding that footer (the list scrolled to its end) calls onLoadMore once; a page that
// brings nothing, or any page when no more-listener is set, shows the setNoMore footer. clear()
// drops the items and the footer until the next addAll.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int NONE = 0, MORE = 1, LOADING = 2, NO_MORE = 3;
    private final List<T> items = new ArrayList<>();
    private int moreLayout, noMoreLayout, footer = NONE;
    private OnLoadMoreListener moreListener;

    /**
     * The context is dropped here, while the library's RecyclerArrayAdapter keeps it and returns
     * it from getContext().
     */
    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder<T> OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setMore(@LayoutRes int layout, OnLoadMoreListener listener) {
        moreLayout = layout;
        moreListener = listener;
    }

    public void setNoMore(@LayoutRes int layout) {
        noMoreLayout = layout;
    }

    public void addAll(Collection<? extends T> collection) {
        items.addAll(collection);
        footer = moreListener != null && !collection.isEmpty() ? MORE : NO_MORE;
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        footer = NONE;
        notifyDataSetChanged();
    }

    // The number of items, without the footer.
    public int getCount() {
        return items.size();
    }

    private int footerLayout() {
        return footer == MORE || footer == LOADING ? moreLayout : footer == NO_MORE ? noMoreLayout : 0;
    }

    @Override
    public int getItemCount() {
        return items.size() + (footerLayout() != 0 ? 1 : 0);
    }

    // Items take view type 0 (the app's holders ignore it); the footer's type is its layout id.
    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? 0 : footerLayout();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) return OnCreateViewHolder(parent, viewType);
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false)) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < items.size()) {
            ((BaseViewHolder<T>) holder).setData(items.get(position));
        } else if (footer == MORE) {
            footer = LOADING;
            moreListener.onLoadMore();
        }
    }
}
