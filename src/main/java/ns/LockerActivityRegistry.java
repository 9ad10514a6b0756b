/*
 * Singleton that passes register, unregister and post straight to EventBus's default instance.
 */
package ns;

import de.greenrobot.event.EventBus;

/**
 * Hands events to the registered screens (their onEventMainThread methods) through EventBus.
 */
public class LockerActivityRegistry {

    private static final LockerActivityRegistry INSTANCE = new LockerActivityRegistry();

    public static LockerActivityRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * Delivered only to subscribers registered at the time of posting that have a handler for this
     * event's type.
     */
    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
