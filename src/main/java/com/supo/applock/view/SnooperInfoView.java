/*
 * Inflates its layout, sends clicks from five buttons to one handler, and loads the album on a
 * background thread. It then posts back to the main thread to show the first photo of the list.
 * Each click goes to the ISnooperInfoCallBack, which must be set before any click because it is
 * used without a null check.
 */
package com.supo.applock.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvivik.power.cleaner.R;
import com.supo.applock.Iterface.ISnooperInfoCallBack;
import com.supo.applock.entity.AlbumInfo;

import java.util.List;

import ns.AlbumManager;

/**
 * The newest intruder photo, with buttons for going back, the settings, the album, sharing the photo
 * and rating the app.
 */
public class SnooperInfoView extends LinearLayout implements View.OnClickListener {

    private ISnooperInfoCallBack mCallBack;
    private AlbumInfo mPhoto;

    public SnooperInfoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.locker_snooper_info_view, this);
        // All five buttons share this view as their listener; onClick tells them apart by id.
        for (int id : new int[]{R.id.snooper_back, R.id.snooper_settings, R.id.snooper_album, R.id.snooper_share,
                R.id.snooper_rate}) {
            findViewById(id).setOnClickListener(this);
        }
        // Bound to the main looper, so the loaded result can be applied where views may be
        // touched.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Listing files runs on this background thread.
                final List<AlbumInfo> albums = AlbumManager.getInstance().loadAlbums(getContext());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no photos, the image stays as the layout set it and mPhoto stays
                        // null.
                        if (!albums.isEmpty()) {
                            // Index 0 is the newest photo, because loadAlbums sorts by
                            // last-modified time, newest first.
                            mPhoto = albums.get(0);
                            ((ImageView) findViewById(R.id.snooper_photo))
                                    .setImageBitmap(BitmapFactory.decodeFile(mPhoto.getPath()));
                        }
                    }
                });
            }
        }).start();
    }

    public void setInterface(ISnooperInfoCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.snooper_back) {
            mCallBack.onBack();
        } else if (id == R.id.snooper_settings) {
            mCallBack.jumpToSet();
        } else if (id == R.id.snooper_album) {
            mCallBack.jumpToSnooperAlbum();
        } else if (id == R.id.snooper_share) {
            // Share does nothing until a photo has loaded.
            if (mPhoto != null) {
                mCallBack.shareSnooperInfo(mPhoto);
            }
        } else {
            // Any id not matched above is taken as the rate button, the only other one given this
            // listener.
            mCallBack.giveFiveStar();
        }
    }
}
