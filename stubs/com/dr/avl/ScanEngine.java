/*
 * Stand-in for the AV engine SDK (com.dr.avl), which can't be had: it checks one file and flags it when
 * its content holds the EICAR anti-virus test string, the one signature it knows.
 */
package com.dr.avl;

import com.dr.avl.entity.info.AppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ScanEngine {

    public static final String EICAR_THREAT = "EICAR-Test-File";
    private static final byte[] EICAR =
            "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*".getBytes(StandardCharsets.US_ASCII);

    /** The file as a flagged AppInfo when it holds the signature, else null (also when it can't be read). */
    public static AppInfo scan(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // A window of the last bytes read, so a signature across two reads is found too.
            byte[] window = new byte[64 * 1024 + EICAR.length];
            int kept = 0;
            int n;
            while ((n = in.read(window, kept, window.length - kept)) > 0) {
                int end = kept + n;
                if (indexOf(window, end) >= 0) {
                    return new AppInfo(file.getAbsolutePath(), file.getName(), EICAR_THREAT);
                }
                kept = Math.min(EICAR.length - 1, end);
                System.arraycopy(window, end - kept, window, 0, kept);
            }
        } catch (IOException e) {
            // An unreadable file is passed over.
        }
        return null;
    }

    private static int indexOf(byte[] data, int end) {
        outer:
        for (int i = 0; i + EICAR.length <= end; i++) {
            for (int j = 0; j < EICAR.length; j++) {
                if (data[i + j] != EICAR[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
