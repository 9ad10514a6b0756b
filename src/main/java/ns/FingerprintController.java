/*
 * Singleton over the device's fingerprint hardware. Each query builds a FingerprintManagerCompat
 * from the app-wide context in AppContextHolder and asks it directly, and the on/off flag is held
 * separately.
 */
package ns;

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

/**
 * The device's fingerprint sensor, and whether fingerprint unlock is on.
 */
public class FingerprintController {

    private static final FingerprintController INSTANCE = new FingerprintController();

    /**
     * Starts as true; setEnabled only stores the new value.
     */
    private boolean mEnabled = true;

    public static FingerprintController getInstance() {
        return INSTANCE;
    }

    private FingerprintManagerCompat manager() {
        return FingerprintManagerCompat.from(AppContextHolder.getInstance().getContext());
    }

    public boolean isHardwareDetected() {
        return manager().isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        return manager().hasEnrolledFingerprints();
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
