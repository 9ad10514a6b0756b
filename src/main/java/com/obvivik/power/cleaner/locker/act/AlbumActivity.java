/*
 * Shows hidden photos in a three-column grid, with an edit mode for selecting and deleting them.
 * Each onResume starts a worker thread that loads the list through AlbumManager and posts message
 * 0 to the handler. On the main thread, the handler switches between the empty and filled layouts,
 * builds a new AlbumAdapter and updates the Edit, Delete and Select-all buttons through
 * initMenuView. The adapter's edit flag is the shared state: the back key and the toolbar arrow
 * leave edit mode before they allow quit.
 */
package com.obvivik.power.cleaner.locker.act;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.supo.applock.activity.LockBaseActivity;
import com.supo.applock.adapter.AlbumAdapter;
import com.supo.applock.entity.AlbumInfo;
import com.supo.applock.service.LockerService;

import java.util.ArrayList;
import java.util.List;

import ns.AlbumManager;
import ns.AnalyticsTracker;
import ns.AppResource;
import ns.ConfirmDialog;

/**
 * 相册
 */
public class AlbumActivity extends LockBaseActivity implements View.OnClickListener {

    private RecyclerView rv_phtot;
    /**
     * Replaced as a whole by the worker thread in initValue, then read on the main thread by the
     * handler and the item listener.
     */
    private List<AlbumInfo> list = new ArrayList<>();
    /**
     * Null until the first load that finds a photo; while it is null, initMenuView hides all three
     * action buttons.
     */
    private AlbumAdapter adapter;
    private Toolbar toolbar;
    /**
     * rl_value and rl_novalue are the filled and empty layouts, and only one is visible at a time;
     * the other three are the action buttons that initMenuView and the edit-mode exits switch.
     */
    private RelativeLayout rl_check, rl_delete, rl_edit, rl_value, rl_novalue;
    private ImageView img_check, img_delete, img_edit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.layout.locker_activity_album);
        initView();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Runs for the launching intent and for each later one from onNewIntent, so each arrival logs
     * one page-view event; the intent's content is not read.
     */
    private void handleIntent(Intent intent) {

        AnalyticsTracker.getInstance().logEvent("app_lock_album_pv", "1");
    }

    /**
     * Handler控制
     */
    Handler handler = new Handler() {
        // The handler is created with no looper argument while the activity is being built, so it
        // runs on the main thread and may touch views; message 0 is the only one handled.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A filled list gets a fresh adapter instead of updating the old one. An empty
                    // list keeps any earlier adapter and only takes it out of edit mode, so
                    // initMenuView then takes its non-edit branch.
                    if (list.size() > 0) {
                        rl_novalue.setVisibility(View.GONE);
                        rl_value.setVisibility(View.VISIBLE);
                        adapter = new AlbumAdapter(getApplication(), list, new AlbumAdapter.AlbumItemListener() {
                            @Override
                            public void onItemEvent(int itemtype, int postion) {
                                if (itemtype == 1) { //选中所有
                                    img_check.setBackgroundResource(AppResource.drawable.locker_album_allcheck_true);
                                } else if (itemtype == 2) {  //不是全选
                                    img_check.setBackgroundResource(AppResource.drawable.locker_album_allcheck_false);
                                } else if (itemtype == 3) { //点击事件
                                    Intent intnet = new Intent();
                                    intnet.setClass(AlbumActivity.this, PhotoActivity.class);
                                    // postion indexes the activity's current list field; the path
                                    // and thumbnail path go to PhotoActivity as string extras.
                                    intnet.putExtra("path", list.get(postion).getPath());
                                    intnet.putExtra("thumbnailPath", list.get(postion).getThumbnailPath());
                                    // When PhotoActivity returns, onResume reloads the album.
                                    startActivityForResult(intnet, 1000);
                                }

                            }
                        });
                        rv_phtot.setAdapter(adapter);
                    } else {
                        rl_novalue.setVisibility(View.VISIBLE);
                        rl_value.setVisibility(View.GONE);
                        if (adapter != null) {
                            adapter.setEdit(false);
                        }
                    }
                    // Runs after both branches so the buttons match the adapter state the load
                    // left.
                    initMenuView();
                    break;
            }
        }
    };

    /**
     * 初始化值
     */
    public void initValue() {
        // Only the handler message touches views. Each call starts its own thread, so overlapping
        // calls (a resume and a delete confirm) each replace list and post a message, and the
        // thread that finishes last decides what is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                list = AlbumManager.getInstance().loadAlbums(AlbumActivity.this);
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initValue();
    }


    public void initView() {
        toolbar = (Toolbar) findViewById(AppResource.id.toolbar);
        img_check = (ImageView) findViewById(AppResource.id.img_check);
        img_delete = (ImageView) findViewById(AppResource.id.img_delete);
        img_edit = (ImageView) findViewById(AppResource.id.img_edit);
        rl_check = (RelativeLayout) findViewById(AppResource.id.rl_check);
        rl_delete = (RelativeLayout) findViewById(AppResource.id.rl_delete);
        rl_edit = (RelativeLayout) findViewById(AppResource.id.rl_edit);
        rl_novalue = (RelativeLayout) findViewById(AppResource.id.rl_novalue);
        rl_value = (RelativeLayout) findViewById(AppResource.id.rl_value);
        rv_phtot = (RecyclerView) findViewById(AppResource.id.rv_phtot);

        // With three columns, positions 0 to 2 form the first row, which the decoration below
        // treats specially.
        rv_phtot.setLayoutManager(new GridLayoutManager(this, 3));
        rv_phtot.setItemAnimator(new DefaultItemAnimator());
        rv_phtot.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first row gets album_recycle plus album_padding_right above it. Other rows
                // get half of album_recycle above, and every item gets half below. The int cast
                // comes before the division: an album_recycle of 11.6px becomes 11, and 11 / 2
                // gives 5.
                if (parent.getChildPosition(view) <= 2) {
                    outRect.top = (int) getResources().getDimension(AppResource.dimen.album_recycle) + (int) getResources().getDimension(AppResource.dimen.album_padding_right);
                } else {
                    outRect.top = (int) getResources().getDimension(AppResource.dimen.album_recycle) / 2;
                }
                outRect.bottom = (int) getResources().getDimension(AppResource.dimen.album_recycle) / 2;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same logic as the back key in onKeyDown: in edit mode the arrow only leaves edit
                // mode and restores the Edit button, and outside edit mode it quits.
                if (adapter != null && adapter.isEdit()) {
                    adapter.setEdit(false);
                    rl_edit.setVisibility(View.VISIBLE);
                    rl_delete.setVisibility(View.GONE);
                    rl_check.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    quit();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages already queued, so a queued load result is not delivered to views after
        // destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initMenuView() {
        if (adapter == null) {
            rl_edit.setVisibility(View.GONE);
            rl_delete.setVisibility(View.GONE);
            rl_check.setVisibility(View.GONE);
        } else if (adapter.isEdit()) {
            rl_edit.setVisibility(View.GONE);
            rl_delete.setVisibility(View.VISIBLE);
            rl_check.setVisibility(View.VISIBLE);
        } else {
            rl_edit.setVisibility(View.VISIBLE);
            rl_delete.setVisibility(View.GONE);
            rl_check.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResource.id.img_edit || id == AppResource.id.rl_edit) {
            if (adapter.isEdit()) {
                adapter.setEdit(false);
                img_edit.setVisibility(View.VISIBLE);
                rl_delete.setVisibility(View.GONE);
                rl_check.setVisibility(View.GONE);
            } else {
                // Entering edit mode starts with nothing selected: the select-all flag is cleared
                // and its icon reset before the grid redraws.
                adapter.setEdit(true);
                rl_edit.setVisibility(View.GONE);
                rl_delete.setVisibility(View.VISIBLE);
                rl_check.setVisibility(View.VISIBLE);
                img_check.setBackgroundResource(AppResource.drawable.locker_album_allcheck_false);
                adapter.setAllChecked(false);
                adapter.notifyDataSetChanged();
            }


        } else if (id == AppResource.id.img_delete || id == AppResource.id.rl_delete) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    // Runs only after the user confirms. The whole current list is handed to
                    // AlbumManager, then initValue reloads so the grid and the empty view reflect
                    // what remains.
                    AlbumManager.getInstance().deleteAlbums(AlbumActivity.this, list);
                    initValue();
                }
            });
            dialog.show();
        } else if (id == AppResource.id.img_check || id == AppResource.id.rl_check) {
            // Flips the select-all flag, redraws, then sets the icon from the flag's new value;
            // for example, a flag of true becomes false and the unchecked icon is shown.
            if (adapter.isAllChecked()) {
                adapter.setAllChecked(false);
            } else {
                adapter.setAllChecked(true);
            }
            adapter.notifyDataSetChanged();
            if (adapter.isAllChecked()) {
                img_check.setBackgroundResource(AppResource.drawable.locker_album_allcheck_true);
            } else {
                img_check.setBackgroundResource(AppResource.drawable.locker_album_allcheck_false);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key. In edit mode, back only leaves edit mode
                // and does not quit.
                if (adapter != null && adapter.isEdit()) {
                    adapter.setEdit(false);
                    rl_edit.setVisibility(View.VISIBLE);
                    rl_delete.setVisibility(View.GONE);
                    rl_check.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    quit();
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    private void quit() {
        // isFromOutLocker is inherited. When it is set, the screen finishes and LockerService is
        // sent ACTION_BACK_TO_LOCKER; otherwise the screen just finishes.
        if (isFromOutLocker) {
            finish();
            LockerService.sendAction(this, LockerService.ACTION_BACK_TO_LOCKER, null);
        } else {
            finish();
        }
    }

}
