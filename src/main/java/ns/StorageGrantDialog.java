/*
 * Fills the shared two-button dialog with the storage-grant title, message, grant and cancel
 * labels, and forwards each button press to the IDialogCallBack given at construction.
 */
package ns;

import android.content.Context;

import com.anti.security.Iface.IDialogCallBack;
import com.obvivik.power.cleaner.R;

/**
 * Asks for access to the storage: grant calls onPostive, cancel onNegePostive.
 */
public class StorageGrantDialog extends TwoButtonDialog {

    /**
     * Both button handlers call it without a null check, so it must not be null.
     */
    private final IDialogCallBack mCallBack;

    public StorageGrantDialog(Context context, IDialogCallBack callBack) {
        super(context, R.string.storage_grant_title, R.string.storage_grant_message, R.string.storage_grant, R.string.cancel);
        mCallBack = callBack;
    }

    @Override
    protected void onPositive() {
        mCallBack.onPostive();
    }

    @Override
    protected void onNegative() {
        mCallBack.onNegePostive();
    }
}
