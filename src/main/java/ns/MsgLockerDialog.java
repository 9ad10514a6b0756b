package ns;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.supo.applock.Iterface.ILockerInterface;

/**
 * Asks for the password with the locker's pad; closing it without the password tells the listener
 * onDestroyView.
 */
public class MsgLockerDialog extends AlertDialog {

    public MsgLockerDialog(Context context, final ILockerInterface listener) {
        super(context);
        setView(new LockerContentView(context, listener));
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onDestroyView();
            }
        });
    }
}
