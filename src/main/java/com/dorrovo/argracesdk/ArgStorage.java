/*
 * Encrypts strings with AES-GCM and stores them in a private preferences file, using either an
 * AndroidKeyStore key or a software key kept in the same file. saveEncryptData writes the
 * "iv:ciphertext" record that getDecrytData splits on its first colon; Base64 output never
 * contains a colon, so the split is unambiguous. keyStoreAvailable picks the key source on every
 * call, and a record decrypts only with the key source it was written under.
 */
package com.dorrovo.argracesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.Utils;
import com.dorrovo.argracesdk.utils.Decryptor;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密的键值存储: 值用 AES/GCM 加密后以 "iv:密文" (Base64) 存进私有 SharedPreferences.
 * 密钥放在 AndroidKeyStore 中 (别名 KEY_ALIAS), 解密由 Decryptor 完成.
 * 没有 AndroidKeyStore 的宿主 (JVM 上的 Robolectric 测试) 改用软件生成的 AES 密钥, 存在同一个
 * 私有文件里: 这时数据只是不以明文存放, 并没有硬件密钥的保护.
 */
public class ArgStorage {
    private static final String PREFS_NAME = "arg_encrypt_storage";
    private static final String KEY_ALIAS = "ArgStorageKey";
    private static final String SOFTWARE_KEY = "__arg_storage_key";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private final SharedPreferences preferences;

    public ArgStorage() {
        // Prefers the context from the session's system settings and falls back to the application
        // from Utils.
        Context context = ArgSessionManager.sharedInstance().systemSettings.context;
        if (context == null) {
            context = Utils.getApp();
        }
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveEncryptData(String key, String value) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // No IV is passed, so the cipher generates a fresh one on each save. getIV reads it
            // afterwards, which is why it is stored with the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, keyStoreAvailable() ? keyStoreKey() : softwareKey());
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            String stored = Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(encrypted, Base64.NO_WRAP);
            // apply writes to disk asynchronously, but the in-memory value is visible to
            // getDecrytData at once.
            preferences.edit().putString(key, stored).apply();
        } catch (GeneralSecurityException | java.io.IOException e) {
            // Key and cipher failures surface as an unchecked exception instead of being skipped.
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    /**
     * 没有该键或无法解密时返回 null
     */
    public String getDecrytData(String key) {
        String stored = preferences.getString(key, null);
        // Missing values, empty strings and records without a colon all read as absent.
        if (TextUtils.isEmpty(stored) || !stored.contains(":")) {
            return null;
        }
        byte[] iv = Base64.decode(stored.substring(0, stored.indexOf(':')), Base64.NO_WRAP);
        byte[] encrypted = Base64.decode(stored.substring(stored.indexOf(':') + 1), Base64.NO_WRAP);
        try {
            if (keyStoreAvailable()) {
                return new Decryptor().decryptData(KEY_ALIAS, encrypted, iv);
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Expects a 128-bit authentication tag. A changed record or a different key makes
            // doFinal throw, and the catch turns that into null.
            cipher.init(Cipher.DECRYPT_MODE, softwareKey(), new GCMParameterSpec(128, iv));
            return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public void deleteEncryptData(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * KeyStore.getInstance throws when no provider of that name is installed, as on a plain JVM.
     * The store is not loaded here.
     */
    private static boolean keyStoreAvailable() {
        try {
            KeyStore.getInstance(ANDROID_KEY_STORE);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    private SecretKey keyStoreKey() throws GeneralSecurityException, java.io.IOException {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        // The AndroidKeyStore must be loaded, with a null parameter, before aliases can be
        // queried.
        keyStore.load(null);
        // Reuses the key under KEY_ALIAS, so every save after the first uses the same key.
        if (keyStore.containsAlias(KEY_ALIAS)) {
            return ((KeyStore.SecretKeyEntry) keyStore.getEntry(KEY_ALIAS, null)).getSecretKey();
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // GCM with no padding, for both encrypting and decrypting, to match TRANSFORMATION.
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build());
        }
        return keyGenerator.generateKey();
    }

    /**
     * Synchronized so that two threads cannot each create and store a different key.
     */
    private synchronized SecretKey softwareKey() throws GeneralSecurityException {
        String encoded = preferences.getString(SOFTWARE_KEY, null);
        if (encoded == null) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256);
            encoded = Base64.encodeToString(keyGenerator.generateKey().getEncoded(), Base64.NO_WRAP);
            // A 256-bit key stored Base64-encoded. commit writes synchronously, so the key is on
            // disk before any value encrypted with it is saved.
            preferences.edit().putString(SOFTWARE_KEY, encoded).commit();
        }
        return new SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES");
    }
}
