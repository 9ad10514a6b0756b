package ns;

import android.content.Context;

/**
 * Holds the application context and the screens that CleanerApplication hands over at start.
 */
public class AppContextHolder {

    /** The app's main screen. */
    public static Class<?> mainActivityClass;

    /** The screen a clean starts. */
    public static Class<?> cleanTarget;

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private Context mContext;
    private Class<?> mResultActivityClass;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    /** The screen that shows a scan's or a clean's result. */
    public Class<?> getResultActivityClass() {
        return mResultActivityClass;
    }

    public void setResultActivityClass(Class<?> resultActivityClass) {
        mResultActivityClass = resultActivityClass;
    }
}
