package com.tormerel.util;

import com.tormerel.log.ELogCode;

/**
 * Maps errors to the codes the map server logs them with.
 */
public final class TrackingUtil {

	private TrackingUtil() {
	}

	/**
	 * The log code of the error: out of memory gives ERROR_MEMORY, any other error ERROR_DATA, no
	 * error OK.
	 */
	public static int getEsriCode(Throwable throwable) {
		if (throwable == null) {
			return ELogCode.OK.getEsriCode();
		}
		Throwable t = throwable;
		while (t != null) {
			if (t instanceof OutOfMemoryError) {
				return ELogCode.ERROR_MEMORY.getEsriCode();
			}
			t = t.getCause() == t ? null : t.getCause();
		}
		return ELogCode.ERROR_DATA.getEsriCode();
	}
}
