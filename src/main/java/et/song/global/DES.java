package et.song.global;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES for the records of the IR code database: each code blob is DES (ECB, PKCS5 padding)
 * encrypted with the first 8 bytes of the md5 text of the key.
 */
public class DES {

	/**
	 * 32 lower-case hex digits of the md5 of the text.
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// UTF-8 bytes, so the same text gives the same digest on every device.
			byte[] hash = digest.digest(text.getBytes("UTF-8"));
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < hash.length; i++) {
				String hv = Integer.toHexString(hash[i] & 0xFF);
				// Single-digit bytes get a leading 0, so 0x0a becomes "0a" and the result stays 32
				// digits.
				if (hv.length() < 2) {
					stringBuilder.append(0);
				}
				stringBuilder.append(hv);
			}
			return stringBuilder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// null when hashing fails.
			return null;
		}
	}

	/**
	 * Throws when data is null or was not encrypted with this key.
	 */
	public static byte[] decrypt(byte[] data, String key) throws Exception {
		// DESKeySpec uses only the first 8 bytes of the key and throws if there are fewer.
		DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
		// ECB with PKCS5 padding must match how the records were encrypted, or doFinal throws.
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		return cipher.doFinal(data);
	}
}
