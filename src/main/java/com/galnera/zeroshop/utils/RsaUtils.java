/*
 * Encrypts a string with an embedded RSA public key. The Base64 key text is decoded to X.509 bytes
 * and turned into a PublicKey, which encrypts the UTF-8 bytes with PKCS#1 v1.5 padding. The
 * ciphertext is returned Base64-encoded, and any failure yields null.
 */
package com.galnera.zeroshop.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

	private static final String pubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDrp50m+cs9W9pkfMT1c28OSeY2\r"
			+ "JI/hBxqQMFfj9JPJSNWgFJNecpOhKhQOYges9a0LXiSK4on10vSyj8lD/qhJ9Dyf\r"
			+ "QrlsOnoHAuJ58ELfxYXgVSNNhVgnjfHJXba2/WWlZd+6BUnjDjHe1I0ffl7S5qpV\r"
			+ "c6szCAqMiLe2fZP8xQIDAQAB";

	public static String encrypt(String s) {
		String text = null;
		try {
			PublicKey publicKey = generatePublicKey("RSA", pubKey);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// With PKCS#1 padding a single block holds at most the key length in bytes minus 11,
			// so longer input throws here and encrypt returns null.
			byte[] cipherText = cipher.doFinal(s.getBytes("UTF-8"));
			// Base64.DEFAULT wraps the output at 76 characters and ends it with a newline, which
			// stays in the returned text.
			text  = new String(Base64.encode(cipherText, Base64.DEFAULT));
		} catch (Exception e) {
		}		
		return text;
	}

	/**
	 * Decoding the key text gives the X.509 SubjectPublicKeyInfo bytes that X509EncodedKeySpec
	 * expects.
	 */
	private static PublicKey generatePublicKey(String algorithm, String key) throws NoSuchAlgorithmException,
			InvalidKeySpecException {
		byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
		return keyFactory.generatePublic(keySpec);
	}

}
