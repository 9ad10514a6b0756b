/*
 * RecyclerView adapter that shows each AppInfo as a single platform text row, with the app's label
 * and its icon on the left.
 */
package com.supo.applock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.supo.applock.entity.AppInfo;

import java.util.List;

/**
 * Rows of apps: icon and label.
 */
public class SuccessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<AppInfo> mList;

    public SuccessAdapter(Context context, List<AppInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract. The
        // row's root view is itself the TextView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext)
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        AppInfo app = mList.get(position);
        row.setText(app.getAppLabel());
        // The icon keeps its intrinsic size, and the null slots leave the other sides empty.
        row.setCompoundDrawablesWithIntrinsicBounds(app.getAppIcon(), null, null, null);
    }
}
