/*
 * Process-wide singleton cache of app icons keyed by package name.
 */
package ns;

import android.graphics.drawable.Drawable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App icons by package name.
 */
public class IconCache {

    private static final IconCache INSTANCE = new IconCache();

    private final Map<String, Drawable> mCache = new ConcurrentHashMap<String, Drawable>();

    public static IconCache getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live concurrent map, so callers read and write it directly; it rejects null keys
     * and values.
     */
    public Map<String, Drawable> getCache() {
        return mCache;
    }
}
