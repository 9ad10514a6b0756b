/*
 * Holds the callback a pop-up view calls when it should close.
 */
package ns;

public class PopViewListeners {

    public interface OnDismissListener {
        void onDismiss();
    }
}
