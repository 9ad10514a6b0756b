package ns;

/**
 * Whether fingerprint unlock can be offered.
 */
public class FingerprintHelper {

    private static final FingerprintHelper INSTANCE = new FingerprintHelper();

    public static FingerprintHelper getInstance() {
        return INSTANCE;
    }

    /** Fingerprint hardware is there and a fingerprint is enrolled. */
    public boolean isSupported() {
        FingerprintController controller = FingerprintController.getInstance();
        return controller.isHardwareDetected() && controller.hasEnrolledFingerprints();
    }
}
