package com.obvivik.power.cleaner.locker.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

import ns.LockerLog;
import ns.AppResource;
import ns.ActivityStackManager;
import ns.AppContextHolder;
import ns.LockerViewManager;
import ns.LockerKeyHandler;
import ns.LockerContentView;
import ns.LockerWindowHelper;

/**
 * Function:锁屏显示的activity
 */

public class LockerTopActivity extends Activity {

    static String TAG="showLockerTopActivity";

    /**
     * Shared layout params so the attached locker view always fills the root layout.
     */
    public static final ViewGroup.LayoutParams LAYOUT_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    LockerContentView contentView=null;
    @Override
    protected void onResume() {
        super.onResume();
        LockerLog.log( TAG+" onResume LockerTopActivity");
    }


    /**
     * 显示锁屏窗
     */
    public static void show(){
        LockerLog.log(TAG+" showLockerTopActivity");
        Intent intent = new Intent(AppContextHolder.getInstance().getContext(), LockerTopActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppContextHolder.getInstance().getContext().startActivity(intent);
    }

    /**
     * 隐藏锁屏窗
     */
    public static void hide(){
        LockerLog.log(TAG+" hideLockerTopActivity");
        ActivityStackManager.getInstance().finishActivity(LockerTopActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rlt = true;
        switch (keyCode) {
            // Back is always consumed and handed to LockerKeyHandler, whether or not a content
            // view is attached.
            case KeyEvent.KEYCODE_BACK:
                if (contentView != null) {
                    LockerKeyHandler.handleBack(AppContextHolder.getInstance().getContext());
                }else{
                    LockerKeyHandler.handleBack(AppContextHolder.getInstance().getContext());
                }
                break;
            default:
                rlt = super.onKeyDown(keyCode, event);
                break;
        }
        return rlt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LockerWindowHelper.setupWindow(this);
        setContentView(AppResource.layout.activity_locker_top);
        ActivityStackManager.getInstance().addActivity(this);

        handleIntent(getIntent());
        LockerLog.log(TAG+" onCreate LockerTopActivity");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LockerLog.log(TAG+" onCreate onNewIntent");
        handleIntent(intent);

    }

    /**
     * Used by both onCreate and onNewIntent, so a new show() request re-attaches the current
     * locker view.
     */
    protected void handleIntent(Intent intent){
        contentView= LockerViewManager.getInstance().getLockerView();
        // With no locker view to display, the activity closes itself.
        if(contentView==null){
            hide();
        }else{
            // A view can only have one parent, so it is detached from its previous container
            // first. removeAllViews empties that whole container.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if(parent!=null)
                parent.removeAllViews();

            ViewGroup rootLayout = (ViewGroup) findViewById(AppResource.id.layout_root);
            if(rootLayout==null){
                finish();
            }
            rootLayout.addView(contentView, LAYOUT_PARAMS);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the shared locker view on destroy so it can be added to another window later,
        // unless a newer window already holds it.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if(parent!=null && parent==findViewById(AppResource.id.layout_root))
                parent.removeAllViews();
            contentView = null;
        }
    }
}
