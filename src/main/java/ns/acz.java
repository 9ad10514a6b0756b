package ns;

/**
 * Hears a progress view's progress (0-100).
 */
public interface acz {
    void onProcessChange(float progress);
}
