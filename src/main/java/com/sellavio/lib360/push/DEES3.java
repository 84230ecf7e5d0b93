package com.sellavio.lib360.push;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple DES as the push server's login asks for it: the key, account and password are sent
 * encrypted with the 24-byte key and written as hex.
 */
public class DEES3 {
	public static byte[] encrypt_3des(byte[] key, byte[] data) {
		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
			// ECB with PKCS5 padding rounds the output up to the next multiple of 8 bytes: 10
			// bytes give 16, and 16 give 24.
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			// DESedeKeySpec uses the key's first 24 bytes; a shorter key throws and the result is
			// an empty array.
			cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESedeKeySpec(key)));
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			// Callers get an empty array on any failure, never null.
			return new byte[0];
		}
	}

	public static String byte2Hex(byte[] b) {
		StringBuilder hs = new StringBuilder();
		for (int n = 0; n < b.length; n++) {
			String stmp = Integer.toHexString(b[n] & 0xFF);
			// Each byte becomes two characters, so 0x0A is written "0A" and not "A".
			if (stmp.length() == 1) {
				hs.append('0');
			}
			hs.append(stmp);
		}
		return hs.toString().toUpperCase();
	}
}
