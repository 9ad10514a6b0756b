package ns;

import android.app.Application;

/**
 * The user business handler that the feedback screen makes; it keeps the application.
 */
public class UserBizHandler {

    private final Application mApplication;

    public UserBizHandler(Application application) {
        mApplication = application;
    }
}
