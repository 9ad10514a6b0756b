/*
 * Process-wide store of notifications collected from other apps, kept in a concurrent map with one
 * NotiMsgInfo per package. The map is handed out by reference to callers such as the message list.
 * enableMsgLock only turns the collecting switch on in the applock preferences.
 */
package ns;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.supo.applock.entity.MsgDetailInfo;
import com.supo.applock.entity.NotiMsgInfo;
import com.supo.applock.mgr.PreferenceManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The notifications collected from other apps, by package.
 */
public class NotificationMsgStore {

    private static final NotificationMsgStore INSTANCE = new NotificationMsgStore();

    private final Map<String, NotiMsgInfo> mMessages = new ConcurrentHashMap<String, NotiMsgInfo>();

    public static NotificationMsgStore getInstance() {
        return INSTANCE;
    }

    public Map<String, NotiMsgInfo> getMessages() {
        return mMessages;
    }

    /** Keeps a message of the app pkgName. */
    public synchronized void addMessage(String pkgName, String appName, Drawable appIcon, MsgDetailInfo detail) {
        NotiMsgInfo info = mMessages.get(pkgName);
        if (info == null) {
            info = new NotiMsgInfo();
            info.setPkgName(pkgName);
            mMessages.put(pkgName, info);
        }
        // The app name and icon are overwritten on every message, so the latest values are kept.
        info.setAppName(appName);
        info.setAppIcon(appIcon);
        // Inserting at index 0 keeps each app's messages newest first in order of arrival.
        info.getMsgDetailInfos().add(0, detail);
    }

    public void clearMessages() {
        mMessages.clear();
    }

    /** Switches collecting on. */
    public void enableMsgLock(Context context) {
        // The context is not used; only the preference switch changes.
        PreferenceManager.getInstance().setMsgLockSwitchOn(true);
    }
}
