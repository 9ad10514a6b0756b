/*
 * Settings screen with a single switch bound to the message locker flag in PreferenceManager.
 * onCreate shows the stored value, and each toggle writes the new value back at once, so there is
 * no separate save step and leaving the screen keeps the change.
 */
package com.obvivik.power.cleaner.locker.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.supo.applock.activity.ThemableActivity;
import com.supo.applock.mgr.PreferenceManager;

import ns.AppResource;

/**
 * One switch: whether the collected messages are behind the password.
 */
public class MsgSettingActivity extends ThemableActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MsgSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.layout.switch_layout);
        ((TextView) findViewById(AppResource.id.tv_title)).setText(AppResource.string.msg_setting_protect);
        SwitchCompat protect = (SwitchCompat) findViewById(AppResource.id.switchCompat);
        // The switch is set before its listener is attached, so loading the stored value does not
        // trigger a write back.
        protect.setChecked(PreferenceManager.getInstance().isMsgLockerEnabled());
        protect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceManager.getInstance().setMsgLockerEnabled(isChecked);
            }
        });
    }
}
