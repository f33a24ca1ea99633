package app.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

import b.b.k.AppHelper;

/**
 * The device id sent with the collection requests, and the one-way hash they send it as.
 */
public class DeviceIdHelper {

    /**
     * The device's ANDROID_ID; where the system gives none, a random id made once and kept in the
     * app's preferences.
     */
    public static String getId() {
        String id = Settings.Secure.getString(AppHelper.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls through to the stored id.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = AppHelper.appContext.getSharedPreferences("cn.twowin.sdk.shell.prefData", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        // Made once and then reused from preferences; clearing the app's data makes a new one.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /**
     * The MD5 of value's UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String encrypt(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // The 0xff mask and %02x keep every byte at two digits: byte -1 becomes ff and 10
                // becomes 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // A null value also ends up here, as the NullPointerException from getBytes.
            throw new IllegalStateException(e);
        }
    }
}
