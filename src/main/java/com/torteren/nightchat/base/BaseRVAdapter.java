/*
 * A generic RecyclerView adapter over a list of items. Subclasses supply a layout for each view
 * type and fill rows in onBind. This class inflates the row, wraps it in a BaseViewHolder and
 * reports the list size.
 */
package com.torteren.nightchat.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a shared list: rows inflate getLayoutId(viewType) and bind in onBind.
 */
public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected List<T> mList;

    public BaseRVAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void onBind(BaseViewHolder holder, int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself, while the parent
        // still supplies the layout parameters.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBind(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an adapter whose list is not yet set shows nothing.
        return mList == null ? 0 : mList.size();
    }

    public T getItem(int position) {
        // Only positions from 0 to size minus 1 are valid, and any other index makes the list
        // throw.
        return mList.get(position);
    }
}
