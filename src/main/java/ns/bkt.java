package ns;

import android.app.Application;

/**
 * The user business handler that the feedback screen makes; it keeps the application.
 */
public class bkt {

    private final Application mApplication;

    public bkt(Application application) {
        mApplication = application;
    }
}
