package com.tormerel.log;

/**
 * The codes that the map server extension reports its results with: 0 for success, the others
 * for the kind of failure.
 */
public enum ELogCode implements ILogCode {

	OK(0),
	ERROR_DATA(1),
	ERROR_MEMORY(2);

	private final int esriCode;

	ELogCode(int esriCode) {
		this.esriCode = esriCode;
	}

	@Override
	public int getEsriCode() {
		return esriCode;
	}

	/** The code with the given number, null if there is none. */
	public static ELogCode fromEsriCode(Integer code) {
		if (code == null) {
			return null;
		}
		for (ELogCode c : values()) {
			if (c.esriCode == code) {
				return c;
			}
		}
		return null;
	}
}
