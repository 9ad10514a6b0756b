/*
 * RecyclerView adapter for the album grid. It keeps the caller's own AlbumInfo list, so check
 * states set here are visible to the owner. Each cell decodes its thumbnail and shows a checkbox
 * only in edit mode. In edit mode a tap toggles that item and reports whether every item is now
 * checked; outside edit mode a tap only reports the position. setEdit and setAllChecked change
 * state without redrawing, so the caller must notify the adapter afterwards.
 */
package com.supo.applock.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.obvivik.power.cleaner.R;
import com.supo.applock.entity.AlbumInfo;

import java.util.List;

/**
 * The album's grid: a cell shows its photo and, in edit mode, whether it is checked. A tap reports 1
 * (edit mode, all now checked), 2 (edit mode, not all) or 3 (outside edit mode).
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {

    private final Context mContext;
    private final List<AlbumInfo> mList;
    private final AlbumItemListener mListener;
    private boolean mEdit = false;

    public AlbumAdapter(Context context, List<AlbumInfo> list, AlbumItemListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    public boolean isEdit() {
        return mEdit;
    }

    public void setEdit(boolean edit) {
        mEdit = edit;
    }

    /**
     * Returns true for an empty list.
     */
    public boolean isAllChecked() {
        for (AlbumInfo info : mList) {
            if (!info.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public void setAllChecked(boolean checked) {
        for (AlbumInfo info : mList) {
            info.setChecked(checked);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.locker_album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        AlbumInfo info = mList.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes a quarter of the width and height, about 1/16 of the pixels;
        // for example, 800x600 becomes 200x150.
        options.inSampleSize = 4;
        holder.photo.setImageBitmap(BitmapFactory.decodeFile(info.getThumbnailPath(), options));
        holder.check.setVisibility(mEdit ? View.VISIBLE : View.GONE);
        holder.check.setChecked(info.isChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, because the position given at bind time may be
                // stale after inserts or removals.
                int position = holder.getAdapterPosition();
                if (!mEdit) {
                    mListener.onItemEvent(3, position);
                    return;
                }
                AlbumInfo info = mList.get(position);
                info.setChecked(!info.isChecked());
                // Redraws only this cell so its checkbox shows the new state.
                notifyItemChanged(position);
                // Evaluated after the toggle, so checking the last unchecked item reports 1.
                mListener.onItemEvent(isAllChecked() ? 1 : 2, position);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.album_photo);
            check = (CheckBox) itemView.findViewById(R.id.album_check);
        }
    }

    public interface AlbumItemListener {
        void onItemEvent(int itemtype, int postion);
    }
}
