package ns;

import android.content.Context;

import com.obvivik.power.cleaner.R;

/**
 * Says that new notifications will now be collected here.
 */
public class MsgTipsDialog extends TwoButtonDialog {

    public MsgTipsDialog(Context context) {
        super(context, 0, R.string.msg_tips, android.R.string.ok, 0);
    }

    @Override
    protected void onPositive() {
    }
}
