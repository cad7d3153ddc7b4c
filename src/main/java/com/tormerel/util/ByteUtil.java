package com.tormerel.util;

/**
 * Byte helpers.
 */
public final class ByteUtil {

	/**
	 * How the bytes of a text are taken: from the text's code points (each char one byte) or from
	 * its encoding in the platform's default charset.
	 */
	public enum ETextByteRetrieval {
		CODEPOINTS,
		BYTES_DEFAULT;

		/** The bytes of the text taken this way. */
		public byte[] getBytes(String text) {
			if (this == BYTES_DEFAULT) {
				return text.getBytes(java.nio.charset.Charset.defaultCharset());
			}
			final byte[] result = new byte[text.length()];
			for (int i = 0; i < text.length(); i++) {
				result[i] = (byte) text.charAt(i);
			}
			return result;
		}
	}

	private ByteUtil() {
	}
}
