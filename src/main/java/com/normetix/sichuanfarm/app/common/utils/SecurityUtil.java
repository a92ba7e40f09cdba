/*
 * Assorted text and byte transforms: a reversible per-character shift cipher keyed by a fixed
 * string, HMAC-SHA1 signatures in Base64, MD5 and SHA-1 digests as hex, AES with a 16-character
 * key, and hex conversions. The shift cipher relies on shared constants, KEY and the
 * ENCRYPT_ENABLED switch, which encryptData and decryptData check before changing the text. Most
 * methods log failures through Timber and return null, while SHA1 throws its checked exceptions to
 * the caller.
 */
package com.normetix.sichuanfarm.app.common.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

public class SecurityUtil {

    /**
     * Null or empty text, or a disabled switch, returns the text unchanged; otherwise
     * decryptPrivate shifts each character back by the matching key character.
     */
    public static String decryptData(String text) {
        if (text == null || text.length() <= 0) {
            return text;
        }
        if (!ENCRYPT_ENABLED) {
            return text;
        }
        return decryptPrivate(text);
    }

    /**
     * Subtracts the key character after adding 65535, so the sum stays positive. Example with key
     * value 70 and encrypted value 167: 167 + 65535 - 70 = 65632, which is above 65535, so the
     * modulo gives 97.
     */
    private static String decryptPrivate(String text) {
        char[] decodedText = new char[text.length()];
        int i = 0;
        int keyOffset = 0;
        while (i < text.length()) {
            // keyOffset cycles through the key and wraps to 0 after its last character, so a text
            // longer than the key reuses it from the start.
            if (keyOffset > KEY_LENGTH - 1) {
                keyOffset %= KEY_LENGTH;
            }
            int ascii = text.codePointAt(i) + 65535 - KEY.codePointAt(keyOffset);
            if (ascii > 65535) {
                ascii %= 65535;
            }
            decodedText[i] = (char) ascii;
            i++;
            keyOffset++;
        }
        return String.valueOf(decodedText);
    }

    public static String encryptData(String text) {
        if (text == null || text.length() <= 0) {
            return text;
        }
        if (!ENCRYPT_ENABLED) {
            return text;
        }
        return encryptPrivate(text);
    }

    /**
     * Adds the matching key character's code to each character, for example 97 + 70 = 167. Sums
     * above 65535 are reduced modulo 65535 before the narrowing to char. The output has the same
     * length as the input.
     */
    private static String encryptPrivate(String text) {
        char[] encodedText = new char[text.length()];
        int i = 0;
        int keyOffset = 0;
        while (i < text.length()) {
            if (keyOffset > KEY_LENGTH - 1) {
                keyOffset %= KEY_LENGTH;
            }
            int ascii = text.codePointAt(i) + KEY.codePointAt(keyOffset);
            if (ascii > 65535) {
                ascii %= 65535;
            }
            encodedText[i] = (char) ascii;
            i++;
            keyOffset++;
        }
        return String.valueOf(encodedText);
    }

    /**
     * HMAC-SHA1 of data keyed by key, with both strings converted in the platform default charset,
     * returned as single-line Base64. An empty key makes SecretKeySpec throw, which is caught and
     * gives null.
     */
    public static String doSHAR1(String key, String data) {
        String base64 = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance(keySpec.getAlgorithm());
            mac.init(keySpec);
            byte[] rawHmac = mac.doFinal(data.getBytes());
            base64 = new String(Base64.encode(rawHmac, Base64.NO_WRAP));
        } catch (Exception ex) {
            Timber.e(ex, "doSHAR1 error");
        }
        return base64;
    }

    /**
     * The same HMAC-SHA1 as doSHAR1, but over UTF-8 bytes and encoded with Base64.DEFAULT. DEFAULT
     * appends a newline, so the 20-byte digest becomes 28 characters plus a trailing line break.
     */
    public static String generateMacSignature(String key, String timestamp){
        String result = null;
        try {
            String type = "HmacSHA1";
            Mac mac = Mac.getInstance(type);
            SecretKeySpec spec = new SecretKeySpec(key.getBytes("utf-8"), type);
            mac.init(spec);
            //将此字符串进行hash运算以获取mac代码
            byte[] text = timestamp.getBytes("utf-8");
            byte[] digest = mac.doFinal(text);
            result = new String(Base64.encode(digest, Base64.DEFAULT));
        } catch (Exception e) {
            Timber.e(e, "generateMacSignature error");
        }
        return result;
    }

    /**
     * Changing this key makes previously encrypted strings decode to different text.
     */
    private static final String KEY = "FIELD...APP...SECURITY";
    private static final int KEY_LENGTH = KEY.length();
    /**
     * When false, encryptData and decryptData pass text through unchanged.
     */
    private static final boolean ENCRYPT_ENABLED = true;

    /**
     * Get the MD5 message digest code of a series of bytes
     *
     * @param bytes Input bytes
     * @return MD5 code
     */
    public static String getMD5(byte[] bytes) {
        // Produces 32 lowercase hex characters. Values below 0x10 get a leading zero because
        // toHexString omits it, so 0x0a becomes 0a rather than a.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte[] messageDigest = md.digest();
            StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
            for (byte aMessageDigest : messageDigest) {
                int value = aMessageDigest & 0xff;
                if (value < 0x10) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(value));
            }
            return hexString.toString();
        } catch (Exception ex) {
            Timber.e(ex, "getMD5 error");
        }
        return null;
    }

    /**
     * Get the more secured MD5 message digest code by adding public salt to a
     * series of bytes
     *
     * @param bytes       Input bytes
     * @param publicSalts Public salts
     * @return MD5 code
     */
    public static String getMD5(byte[] bytes, String publicSalts) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            // digest with an argument feeds the salt after the input before finishing, giving MD5
            // of the bytes followed by the salt; the salt uses the default charset.
            byte[] messageDigest = md.digest(publicSalts.getBytes());
            StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
            for (byte aMessageDigest : messageDigest) {
                int value = aMessageDigest & 0xff;
                if (value < 0x10) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(value));
            }
            return hexString.toString();
        } catch (Exception ex) {
            Timber.e(ex, "getMD5 error");
        }
        return null;
    }

    /**
     * The key must be exactly 16 characters, which gives a 128-bit key from its ASCII bytes. The
     * plain AES transformation uses the provider's default mode and padding, so only data
     * encrypted with the same defaults decrypts. Wrong keys, bad padding or null content are
     * logged and return null.
     */
    public static byte[] decryptByAES(byte[] content, String password) {
        if (password == null) {
            Timber.w("decryptByAES: key is null!");
            return null;
        } else if (password.length() != 16) {
            Timber.w("decryptByAES: key must be 16 bytes");
            return null;
        }

        try {
            byte[] keyData = password.getBytes("ASCII");
            SecretKey key = new SecretKeySpec(keyData, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(content);
        } catch (Exception ex) {
            Timber.e(ex, "decryptByAES error");
            return null;
        }
    }

    /**
     * Same checks as decryptByAES, but the key bytes come from the default charset; a 16-character
     * key with non-ASCII characters encodes to more than 16 bytes and fails init, which returns
     * null.
     */
    public static byte[] encryptByAES(byte[] content, String password) {
        if (password == null) {
            Timber.w("encryptByAES: key is null!");
            return null;
        } else if (password.length() != 16) {
            Timber.w("encryptByAES: key must be 16 bytes");
            return null;
        }

        try {
            byte[] keyData = password.getBytes();
            SecretKey key = new SecretKeySpec(keyData, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(content);
        } catch (Exception ex) {
            Timber.e(ex, "encryptByAES error");
            return null;
        }
    }

    /**
     * 转换16进字符串为二进制
     */
    public static byte[] hex2byte(String hex) {
        // Null or odd-length input returns null and empty input gives an empty array. Each
        // character pair becomes one byte, so ff parses to 255 and narrows to -1. A non-hex
        // character makes parseInt throw NumberFormatException.
        if (hex == null) return null;
        int len = hex.length();
        if (len % 2 != 0) return null;
        int size = len / 2;
        int offset = 0;
        char[] chars = hex.toCharArray();
        byte[] bytes = new byte[size];
        String s;
        for (int i = 0; i != size; ++i) {
            s = "" + chars[offset++] + chars[offset++];
            bytes[i] = (byte) Integer.parseInt(s, 16);
        }
        return bytes;
    }

    /**
     * SHA1加密
     * @param input
     * @return
     * @throws NoSuchAlgorithmException
     * @throws UnsupportedEncodingException
     */
    public static String SHA1(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // Hashes the UTF-8 bytes of input and returns 40 lowercase hex characters through
        // convertToHex.
        MessageDigest mDigest = MessageDigest.getInstance("SHA-1");
        byte[] bytes = input.getBytes("utf-8");
        mDigest.update(bytes, 0, bytes.length);
        return convertToHex(mDigest.digest());
    }

    /**
     * Uppercase digit table used only by bytes2Hex, unlike the lowercase output of getMD5 and
     * convertToHex.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    public static String bytes2Hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // The mask after the shift removes sign extension of negative bytes: (byte) 0xAB >> 4
            // is -6, and & 0x0f gives 10, the digit A.
            builder.append(HEX[(bytes[i] >> 4) & 0x0f]);
            builder.append(HEX[bytes[i] & 0x0f]);
        }
        return builder.toString();
    }

    /**
     * Converts a byte array to a lowercase hex string.
     *
     * @param bytes bytes to convert
     * @return hex string
     */
    private static String convertToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        for (byte b : bytes) {
            // The inner loop runs twice per byte, first for the high nibble and then, after digit
            // is reassigned, for the low nibble. 48 is the code of 0 and 97 of a, so 0xAB yields
            // ab.
            int digit = (b >>> 4) & 0x0f;

            for (int j = 0; j < 2; ++j) {
                if (digit >= 0 && digit <= 9) {
                    sb.append((char) (digit + 48));
                } else {
                    sb.append((char) (digit - 10 + 97));
                }

                digit = b & 0x0f;
            }
        }
        return sb.toString();
    }
}
