/*
 * Adds a sign entry to the request parameter map in place, computed from the other entries; send
 * the map only after this call.
 */
package com.norralia.green_apple.utils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：除 sign 外值不为 null 的参数按 key 排序，写成 key=value 用 & 连接，取 UTF-8 的 MD5（小写十六进制）
 */
public class SecretUtils {

    public static void createSign(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Skipping any existing sign means that running this twice on the same map gives the
            // same value.
            if (!"sign".equals(entry.getKey()) && entry.getValue() != null) {
                sorted.put(entry.getKey(), entry.getValue());
            }
        }
        StringBuilder sb = new StringBuilder();
        // Example: {b=2, a=1} becomes the text "a=1&b=2"; keys and values are joined as they are,
        // with no escaping.
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        params.put("sign", md5(sb.toString()));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff stops negative bytes from sign-extending, so each byte prints as
                // exactly two hex digits and the result has 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 must be present on every Java platform, so this path is not expected
            // to run.
            throw new RuntimeException(e);
        }
    }
}
