package com.tormerel.functions.impl.enums;

/**
 * Object codes related to the processing via backend (GeoOffice online)
 */
public enum ObjectCode {
	// Object codes
	GDBEZ(1), GDBADR(2), GDBGST(4), GDBDKM(8), GDBEIG(16), GDBVEK(32), FIRCOM(64), FIRBEZ(256), FIRNUM(512), FIRUKS(
			2150), FIRUKP(2151), GDBPEZ(1024), GDBLIE(1100), GDBHEZ(2048), GDBUKS(2060), GDBUKP(2061), GDBUKL(2065), FIRPER(
			2110), GDBPER(2200), GDBTB(2210), GDBVHW(2220), GDBGP(2230), GDBGPXY(2240), GDBEP(2250), GDBEPXY(2260), GDBTP(
			2270), GDBTPXY(2280), GDBEZK(2290), BEVPOS(2400), BEVADR(2410), BEVVEK(2420), BEVEZ(2430),
	// Unknown object
	UNKNOWN(0);

	private final int value;

	private ObjectCode(int inputValue) {
		this.value = inputValue;
	}

	public int getValue() {
		return value;
	}

	/**
	 * This is a linear scan over all constants, and the first match wins. A long that does not
	 * equal any int code yields UNKNOWN, never null.
	 */
	public static ObjectCode fromValue(final long inputValue) {
		// Compare against all defined objects
		for (ObjectCode action : values()) {
			if (action.getValue() == inputValue)
				return action;
		}
		// Object not found, return unknown
		return UNKNOWN;
	}

}
