package com.example.administrator.moshui.utils;

import android.content.Context;
import android.util.Base64;

import com.github.lazylibrary.util.PreferencesUtils;

import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The parts of the request signature: nonce, device id and HMAC-SHA1.
 */
public class EncryptUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String createRandom(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * A random id made at the first request and kept, so it stays the same for this install.
     */
    public static String getDeviceUuid(Context context) {
        String uuid = PreferencesUtils.getString(context, "uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            PreferencesUtils.putString(context, "uuid", uuid);
        }
        return uuid;
    }

    /**
     * Base64 of the HMAC-SHA1 of data under key.
     */
    public static String hmacSha1(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
