package org.nt.notifylib.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obvivik.power.cleaner.R;

import ns.PopViewListeners;

/**
 * The full-screen guide over the notification-access settings: it tells the user to turn on access
 * for this app; a tap dismisses it.
 */
public class PermissionToastView extends TextView implements View.OnClickListener {

    private PopViewListeners.OnDismissListener mListener;

    public PermissionToastView(Context context) {
        super(context);
        setText(context.getString(R.string.msg_access_guide, context.getString(R.string.app_name)));
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setTextSize(20);
        setBackgroundColor(0xCC000000);
        setOnClickListener(this);
    }

    public void setOnPopViewDimissListener(PopViewListeners.OnDismissListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onDismiss();
        }
    }
}
