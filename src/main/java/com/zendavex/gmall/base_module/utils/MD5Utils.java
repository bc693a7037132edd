package com.zendavex.gmall.base_module.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    /**
     * 将字节数组换成16进制字符串
     *
     * @param bytes 字节数组
     * @return 返回字符串
     */
    private static String toHexString(byte[] bytes, String separator) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            // The mask keeps negative bytes from sign-extending. Bytes below 0x10 get a leading zero,
            // e.g. 0x0a adds "0a".
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex).append(separator);
        }
        return hexString.toString();
    }

    /****
     * MD5算法
     *
     * @param bytes 字节数组
     * @return 字符串
     */
    public static String Md5(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(bytes);
            byte[] resultByteArray = messageDigest.digest();
            return toHexString(resultByteArray, "");
        } catch (NoSuchAlgorithmException e) {
            // Unchecked because every Java platform must provide MD5.
            throw new RuntimeException(e);
        }
    }

    /**
     * md5　加密
     *
     * @param data 待加密字符串
     * @return String
     */
    public static String encrypt(String data) {
        char hexDigits[] = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        try {
            // Uses the platform default charset, so non-ASCII input hashes by that encoding.
            byte[] btInput = data.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte becomes two lowercase hex digits, high nibble first. For 0xAB this is
                // "a" then "b", giving 32 characters for a 16-byte digest.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Any failure, including a null input, returns null.
            return null;
        }
    }
}
