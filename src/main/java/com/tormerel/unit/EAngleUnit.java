package com.tormerel.unit;

/**
 * The angle units offered to the client; each converts from and to radians.
 */
public enum EAngleUnit implements IUnitDefinition {

	DEG("Degree", "°", 360d),
	GON("Gon", "gon", 400d),
	RAD("Radian", "rad", 2 * Math.PI);

	private final String name;
	private final String label;
	private final double fullCircle;

	EAngleUnit(String name, String label, double fullCircle) {
		this.name = name;
		this.label = label;
		this.fullCircle = fullCircle;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getLabel() {
		return label;
	}

	/** Converts a radian value into this unit, e.g. 2&pi; gives 360 for degrees. */
	public double fromUnitValue(double radians) {
		return radians / (2 * Math.PI) * fullCircle;
	}


	/** The angle's value in this unit. */
	public double getValue(IAngle angle) {
		return fromUnitValue(angle.getRadianValue());
	}

	/** The angle's value in this unit (kept for callers that name it by degree). */
	public double getDegreeValue(IAngle angle) {
		return getValue(angle);
	}
}
