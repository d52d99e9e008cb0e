/*
 * DES in CBC mode with PKCS5 padding, where the same key string supplies both the key and the IV.
 * Ciphertext is carried as Base64 text through the Base64 class, and both directions must be given
 * the same key.
 */
package vovo.sdk.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    public static String encryptDES(String encryptString, String encryptKey)
            throws Exception
    {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec接受一个byte数组作为构造参数。此数组必须至少8字节长。多于8字节的内容将被忽略。
        DESKeySpec desKeySpec = new DESKeySpec(encryptKey.getBytes("UTF-8"));
        // 创建secretKeyFactory。
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);

        // 向量
        IvParameterSpec iv = new IvParameterSpec(encryptKey.getBytes());
        // A DES CBC IV must be exactly 8 bytes, so the key string must encode to 8 bytes or init
        // throws.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

        byte[] encryptedData = cipher.doFinal(encryptString.getBytes("UTF-8"));
        return new String(Base64.encode(encryptedData));
    }

    public static String decryptDES(String decryptString, String decryptKey)
            throws Exception
    {
        IvParameterSpec iv = new IvParameterSpec(decryptKey.getBytes());

        // Key bytes here come from the default charset rather than UTF-8 as in encryptDES; an
        // ASCII key gives the same bytes either way.
        SecretKeySpec key = new SecretKeySpec(decryptKey.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] byteMi = Base64.decode(decryptString.toCharArray());
        byte[] decryptedData = cipher.doFinal(byteMi);
        return new String(decryptedData);
    }

}
