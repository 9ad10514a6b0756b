package ns;

import android.content.Context;

import com.obvivik.power.cleaner.R;

/**
 * The app's server settings, read from resources.
 */
public class ServerConfig {

    private final Context mContext;

    private ServerConfig(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ServerConfig get(Context context) {
        return new ServerConfig(context);
    }

    /** The feedback server's settings. */
    public FeedbackConfig getFeedbackConfig() {
        return new FeedbackConfig();
    }

    public class FeedbackConfig {

        /** The address feedback is sent to. */
        public String getUrl() {
            return mContext.getString(R.string.feedback_url);
        }
    }
}
