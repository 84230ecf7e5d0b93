package et.song.tool;

/**
 * Hex text to bytes and back, for the IR codes passed around as text.
 */
public class ETTool {

	/**
	 * Two upper-case hex digits per byte, no separators: {0x0A, 0xFF} gives "0AFF".
	 */
	public static String BytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder();
		// Null gives the same empty string as an empty array.
		if (src == null) {
			return "";
		}
		for (int i = 0; i < src.length; i++) {
			// The mask keeps a negative byte to two digits: (byte) 0xFF gives "FF", not
			// "FFFFFFFF".
			String hv = Integer.toHexString(src[i] & 0xFF).toUpperCase();
			// A single digit is padded, so 0x0A gives "0A".
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/**
	 * Reads two hex digits per byte, either case; spaces are skipped. Throws on other characters.
	 */
	public static byte[] HexStringToBytes(String hex) {
		String text = hex.replace(" ", "");
		// An odd digit count drops the last digit: "ABC" gives the single byte 0xAB.
		byte[] bytes = new byte[text.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
