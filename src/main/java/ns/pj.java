package ns;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.anti.security.Iface.IDialogCallBack;
import com.obvivik.power.cleaner.R;

/**
 * Asks for access to the storage: grant calls onPostive, cancel onNegePostive.
 */
public class pj extends AlertDialog {

    public pj(Context context, final IDialogCallBack callBack) {
        super(context);
        setTitle(R.string.storage_grant_title);
        setMessage(context.getString(R.string.storage_grant_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.storage_grant), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onPostive();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onNegePostive();
            }
        });
    }
}
