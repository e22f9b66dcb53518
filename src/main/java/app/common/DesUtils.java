/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using the class key and a
 * fixed 8-byte IV, and carries ciphertext as Base64 text. encrypt and decrypt wrap desEncrypt and
 * desDecrypt, catch any exception and return an empty string. Decryption needs the same key and IV
 * that encrypted the text.
 */
package app.common;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加解密（DES/CBC/PKCS5Padding，结果Base64编码）
 */
public class DesUtils {
    private static final String KEY="YOUR_KEY";
    // an initialization vector (IV)
    private static byte [] IV = { 1 , 2 , 3 , 4 , 5 , 6 , 7 , 8 };

    /**
     * des加密
     */
    public static String encrypt(String content) {
        try {
            // Any exception, such as a key the cipher rejects, prints a trace and gives "".
            return new String(desEncrypt(content, KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * des解密
     */
    public static String decrypt(String content) {
        try {
            // Bad Base64, a wrong key or bad padding all end here with "".
            return new String(desDecrypt(content, KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 加密转换
     */
    public static String desEncrypt ( String encryptString, String encryptKey) throws Exception {
        IvParameterSpec zeroIv = new IvParameterSpec(IV);
        // Key bytes come from the platform default charset, so both sides must share it.
        SecretKeySpec key = new SecretKeySpec(encryptKey.getBytes(), "DES");
        Cipher cipher = Cipher. getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher. ENCRYPT_MODE , key, zeroIv);
        // Base64.DEFAULT wraps long output with line breaks and ends it with a newline, and the
        // DEFAULT decode in desDecrypt accepts that form.
        return Base64.encodeToString(cipher.doFinal(encryptString.getBytes()), Base64. DEFAULT );
    }


    /**
     * 解密转换
     */
    public static String desDecrypt ( String decryptString, String decryptKey) throws Exception {
        byte [] byteMi = Base64.decode(decryptString.getBytes(), Base64. DEFAULT );
        IvParameterSpec zeroIv = new IvParameterSpec(IV);
        SecretKeySpec key = new SecretKeySpec(decryptKey.getBytes(), "DES");
        Cipher cipher = Cipher. getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher. DECRYPT_MODE , key, zeroIv);
        byte decryptedData[] = cipher.doFinal(byteMi);
        // Decrypted bytes become text in the platform default charset, the same charset encryption
        // used to read them.
        return new String(decryptedData);
    }
}
