package fr.lanvatia.moulon.utils;

/**
 * Base64 encoding and decoding of bytes, on java.util.Base64. Encoded text is one line, without
 * line breaks (HTTP Basic header values, URL parts, peak lists).
 */
public class Base64 {

	/**
	 * @param source the bytes to encode
	 * @return the Base64 text of source, on one line
	 */
	public static String encodeBytes(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}

	/**
	 * Line breaks and other characters outside the Base64 alphabet, as found in XML element text,
	 * are skipped.
	 * @param source the Base64 text, as bytes
	 * @return the decoded bytes
	 */
	public static byte[] decode(byte[] source) {
		return java.util.Base64.getMimeDecoder().decode(source);
	}
}
