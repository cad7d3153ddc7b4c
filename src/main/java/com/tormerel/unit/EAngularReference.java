package com.tormerel.unit;

/**
 * Where an angle starts and which way it turns: POLAR counts counter-clockwise from east (the
 * x axis), NORTH_AZIMUTH clockwise from north.
 */
public enum EAngularReference {

	POLAR,
	NORTH_AZIMUTH;

	/** Converts a polar angle to this reference. */
	public IAngle fromPolar(IAngle polar) {
		if (this == POLAR) {
			return polar;
		}
		return com.tormerel.unit.angle.Angles.fromDegreeValue(90d - polar.getDegreeValue()).normalize();
	}

	/** Converts an angle of this reference to a polar angle. */
	public IAngle toPolar(IAngle angle) {
		if (this == POLAR) {
			return angle;
		}
		return com.tormerel.unit.angle.Angles.fromDegreeValue(90d - angle.getDegreeValue()).normalize();
	}
}
