/*
 * Static, null-aware checks on Transparency values: whether two differ and whether one is unset.
 * Each check is also available under a shorter alias.
 */
package com.tormerel.functions.geoserver;

public final class ComparisonUtil {

	private ComparisonUtil() { }

	public static boolean isDifferentTransparency(Transparency pTransparency1, Transparency pTransparency2) {

		// Two nulls count as equal, and a null on exactly one side counts as a difference. So
		// equals is reached only with both values non-null.
		if ((null == pTransparency1) && (null == pTransparency2)) return false;
		if ((null != pTransparency1) && (null == pTransparency2)) return true;
		if (null == pTransparency1) return true;

		return !pTransparency1.equals(pTransparency2);
	}

	/**
	 * Whether the two transparencies differ, as {@link #isDifferentTransparency(Transparency, Transparency)}.
	 */
	public static boolean isDifferent(Transparency pTransparency1, Transparency pTransparency2) {
		return isDifferentTransparency(pTransparency1, pTransparency2);
	}

	/**
	 * Same as {@link #isDefaultTransparency(Transparency)}.
	 */
	public static boolean isDefault(Transparency pValue) {
		return isDefaultTransparency(pValue);
	}

	public static boolean isDefaultTransparency(Transparency pValue) {
		// Null is treated the same as Transparency.UNSET.
		return ((null == pValue) || pValue.equals(Transparency.UNSET));
	}

}
