package ns;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.obvivik.power.cleaner.R;

/**
 * Asks whether to delete the checked photos.
 */
public class ConfirmDialog extends AlertDialog {

    private ConfirmListener mListener;

    public ConfirmDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.album_delete_confirm));
        setButton(BUTTON_POSITIVE, context.getString(R.string.delete), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mListener.onConfirm();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mListener.onCancel();
            }
        });
    }

    public void setListener(ConfirmListener listener) {
        mListener = listener;
    }

    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }
}
