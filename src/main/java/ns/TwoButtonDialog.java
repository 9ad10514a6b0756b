/*
 * Builds an AlertDialog from string resource ids and routes both buttons through its own onClick,
 * which calls onPositive for the positive button and onNegative for any other.
 */
package ns;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * An AlertDialog with a message and a positive and (unless 0) a negative button; the subclass says
 * what each does.
 */
public abstract class TwoButtonDialog extends AlertDialog implements DialogInterface.OnClickListener {

    protected TwoButtonDialog(Context context, int title, int message, int positive, int negative) {
        super(context);
        // A title id of 0 leaves the dialog untitled; the message and positive ids are always
        // resolved, so they must name real strings.
        if (title != 0) {
            setTitle(title);
        }
        setMessage(context.getString(message));
        setButton(BUTTON_POSITIVE, context.getString(positive), this);
        // A negative id of 0 gives a one-button dialog.
        if (negative != 0) {
            setButton(BUTTON_NEGATIVE, context.getString(negative), this);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            onPositive();
        } else {
            onNegative();
        }
    }

    protected abstract void onPositive();

    /**
     * Empty by default, so a subclass with no cancel action need not override it.
     */
    protected void onNegative() {
    }
}
