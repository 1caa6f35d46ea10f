/*
 * Encrypts and decrypts text with AES under a key derived from appKey, so text sealed with an
 * appKey opens with the same appKey. Ciphertext is carried as Base64 with no line breaks. Each
 * call builds its own Cipher, so an instance holds no state between calls.
 */
package com.vellalin.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存的密码用appKey做AES加密
 */
public class PasswordCipher {

	public String encrypt(String text, String appKey) throws GeneralSecurityException {
		byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, appKey).doFinal(text.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	public String decrypt(String text, String appKey) throws GeneralSecurityException {
		// Reverses encrypt step by step: Base64-decode, AES-decrypt, then read the bytes as UTF-8.
		byte[] decrypted = cipher(Cipher.DECRYPT_MODE, appKey).doFinal(Base64.decode(text, Base64.NO_WRAP));
		return new String(decrypted, StandardCharsets.UTF_8);
	}

	private Cipher cipher(int mode, String appKey) throws GeneralSecurityException {
		// The 16-byte MD5 digest is exactly the size of an AES-128 key.
		byte[] key = MessageDigest.getInstance("MD5").digest(appKey.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher;
	}
}
