/*
 * Screen that introduces the message locker. Its open button marks the locker as opened in
 * PreferenceManager, starts MessageLockActivity with false as the second argument, and finishes.
 */
package com.obvivik.power.cleaner.locker.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.supo.applock.activity.ThemableActivity;
import com.supo.applock.mgr.PreferenceManager;

import ns.AppResource;

/**
 * Explains the message locker; its button opens it.
 */
public class MsgLockerRecommendActivity extends ThemableActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MsgLockerRecommendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.layout.msg_locker_recommend);
        findViewById(AppResource.id.recommend_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.getInstance().setMsgLockerOpened(true);
                MessageLockActivity.start(MsgLockerRecommendActivity.this, false);
                // Finishing keeps this screen off the back stack once the locker is open.
                finish();
            }
        });
    }
}
