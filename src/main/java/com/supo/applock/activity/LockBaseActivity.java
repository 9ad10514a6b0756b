package com.supo.applock.activity;

import android.os.Bundle;

import com.supo.applock.constant.Constant;

/**
 * A locker screen that knows whether the out-of-app locker opened it (TYPE_FROM is FROM_OUT_RESET).
 */
public class LockBaseActivity extends ThemableActivity {

    protected boolean isFromOutLocker = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int from = getIntent().getIntExtra("TYPE_FROM", Constant.SET_PWD_FROM.FROME_NORAML.ordinal());
        isFromOutLocker = from == Constant.SET_PWD_FROM.FROM_OUT_RESET.ordinal();
    }
}
