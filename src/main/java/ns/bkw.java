package ns;

import android.content.Context;

import com.obvivik.power.cleaner.R;

/**
 * The app's server settings, read from resources.
 */
public class bkw {

    private final Context mContext;

    private bkw(Context context) {
        mContext = context.getApplicationContext();
    }

    public static bkw b(Context context) {
        return new bkw(context);
    }

    /** The feedback server's settings. */
    public a k() {
        return new a();
    }

    public class a {

        /** The address feedback is sent to. */
        public String c() {
            return mContext.getString(R.string.feedback_url);
        }
    }
}
