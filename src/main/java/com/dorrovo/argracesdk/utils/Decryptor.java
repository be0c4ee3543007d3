/*
 * Decrypts AES-GCM ciphertext with a secret key held in the Android Keystore under an alias chosen
 * by the caller. The constructor loads the keystore once into the keyStore field. decryptData then
 * fetches the key for the alias, initialises a cipher with the caller's IV and returns the
 * plaintext decoded as UTF-8. createSecretKey generates a keystore AES key under an alias for GCM
 * encryption and decryption.
 */
package com.dorrovo.argracesdk.utils;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class Decryptor {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    private KeyStore keyStore;

    public Decryptor() throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
        initKeyStore();
    }

    private void initKeyStore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        // The AndroidKeyStore provider needs no stream or password, so load(null) only makes its
        // existing entries readable.
        keyStore.load(null);
    }

    public String decryptData(String alias, byte[] encryptedData, byte[] encryptionIv) throws UnrecoverableEntryException,
            NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException, NoSuchPaddingException,
            InvalidKeyException, IOException, BadPaddingException, IllegalBlockSizeException,
            InvalidAlgorithmParameterException {
        final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A 128-bit authentication tag is expected, and the IV must be the one produced at
            // encryption; otherwise doFinal fails tag verification with AEADBadTagException.
            final GCMParameterSpec spec = new GCMParameterSpec(128, encryptionIv);
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(alias), spec);
        }

        return new String(cipher.doFinal(encryptedData), "UTF-8");
    }

    private SecretKey getSecretKey(String alias) throws NoSuchAlgorithmException, UnrecoverableEntryException,
            KeyStoreException {
        // The entry is fetched with no protection parameter; an unknown alias returns null, so the
        // next line throws NullPointerException, and a non-secret-key entry fails the cast.
        final KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
        return secretKeyEntry.getSecretKey();
    }

    private SecretKey createSecretKey(String alias) throws NoSuchAlgorithmException, NoSuchProviderException,
            InvalidAlgorithmParameterException {
        final KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the generated key is stored under the alias and restricted to GCM with
            // no padding, matching TRANSFORMATION.
            keyGenerator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT
                    | KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE).build());
        }

        return keyGenerator.generateKey();
    }

}
