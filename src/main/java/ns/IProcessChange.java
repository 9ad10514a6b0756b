package ns;

/**
 * Hears a progress view's progress (0-100).
 */
public interface IProcessChange {
    void onProcessChange(float progress);
}
