package com.tormerel.geom;

/**
 * Something that tells whether its coordinates carry z values, m values and identifiers.
 */
public interface IAxisAware {

	/**
	 * Whether the values of one axis are present.
	 */
	enum EGeometryStatus {
		/** Every coordinate has a value. */
		HAS_COMPLETE_VALUES,
		/** Some coordinates have a value, others not. */
		HAS_PARTIAL_VALUES,
		/** No coordinate has a value. */
		HAS_NO_VALUES,
		/** Not known. */
		UNKNOWN;

		/** True when at least one coordinate has a value. */
		public static boolean hasSomeValues(EGeometryStatus status) {
			return status == HAS_COMPLETE_VALUES || status == HAS_PARTIAL_VALUES;
		}
	}

	EGeometryStatus getZStatus();

	EGeometryStatus getMStatus();

	EGeometryStatus getIDStatus();
}
