/*
 * Hour-of-day keys, each holding its number parsed from its own name.
 */
package com.tormerel.functions.impl.keys;

public enum HourOfDay {
	H00, H01, H02, H03, H04, H05, H06, H07, H08, H09, H10, H11, H12, H13, H14, H15, H16, H17, H18, H19, H20, H21, H22, H23;

	private final int hourValue;

	/**
	 * H07 becomes "07", then "7", so hourValue is 7; H00 ends as "0", giving 0.
	 */
	HourOfDay() {
		String name = name().substring(1);
		if (name.startsWith("0")) {
			name = name.substring(1);
		}
		hourValue = Integer.parseInt(name);
	}

	/**
	 * Linear search; any value outside 0 to 23 returns null.
	 */
	public static HourOfDay fromValue(int intValue) {
		for (HourOfDay hod : values()) {
			if (hod.hourValue == intValue) {
				return hod;
			}
		}
		return null;
	}
}
