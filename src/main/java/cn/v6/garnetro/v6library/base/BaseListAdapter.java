/*
 * ListView adapter holding a List of T. getCount, getItem and getItemId read that list, while
 * subclasses supply getView using the shared LayoutInflater and mContext.
 */
package cn.v6.garnetro.v6library.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of T; subclasses build the rows in getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private List<T> list;
    private final LayoutInflater layoutInflater;

    public BaseListAdapter(Context context, List<T> list) {
        this.mContext = context;
        // A null list becomes an empty list, so getCount is 0 and never throws; a non-null list is
        // held by reference, so outside changes show after notifyDataSetChanged.
        this.list = list == null ? new ArrayList<T>() : list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows; the caller calls notifyDataSetChanged.
     */
    public void setData(List<T> list) {
        // The same null rule as the constructor; the caller must call notifyDataSetChanged itself.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public List<T> getList() {
        return list;
    }

    public Context getmContext() {
        return mContext;
    }

    protected LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when rows move.
        return position;
    }
}
