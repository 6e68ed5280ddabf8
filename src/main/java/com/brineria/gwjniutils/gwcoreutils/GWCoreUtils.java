package com.brineria.gwjniutils.gwcoreutils;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public class GWCoreUtils {

    // The user id sent with each ad request: a CRC32 of the device's identifying build fields.
    public static String getDeviceCRC() {
        // The same build fields always give the same id. The value is 32 bits, so the decimal lies
        // between 0 and 4294967295 and two devices can share it.
        CRC32 crc = new CRC32();
        String device = Build.BRAND + Build.MANUFACTURER + Build.MODEL + Build.DEVICE + Build.PRODUCT
                + Build.BOARD + Build.HARDWARE + Build.FINGERPRINT;
        crc.update(device.getBytes(StandardCharsets.UTF_8));
        return String.valueOf(crc.getValue());
    }
}
