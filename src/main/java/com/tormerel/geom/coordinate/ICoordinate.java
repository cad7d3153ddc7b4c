package com.tormerel.geom.coordinate;

import com.tormerel.geom.EAxis;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.pointcoll.ICoordFormat;

/**
 * A coordinate: x and y, and where present a height (z), a measure (m) and an identifier.
 *
 * @param <T> the number type of the values (Double for world, Integer for pixel coordinates)
 */
public interface ICoordinate<T extends Number> extends IAxisAware {

	T getX();

	T getY();

	/** The z value, null if the coordinate has none. */
	T getZ();

	/** The m value, null if the coordinate has none. */
	T getM();

	/** The value on the given axis, null if the coordinate has none there. */
	T getValue(EAxis axis);

	/** The identifier of the coordinate (a vertex id), null if it has none. */
	Integer getIdentifier();

	ICoordinate<T> copy();

	/** True when the coordinate has an m value. */
	boolean hasAxisM();

	/** True when the coordinate has a z value. */
	boolean hasAxisZ();

	/** The same coordinate without its m value. */
	ICoordinate<T> withoutM();

	/** The value on the axis written by the format, "" if the coordinate has none there. */
	String getValueString(EAxis axis, ICoordFormat format);

	/** The values present, in the order x, y, z, m. */
	java.util.List<T> getValues();

	/** True when the coordinate has a position (x and y are set and are numbers). */
	boolean isSet();

	/** True for the null coordinate (no position). */
	boolean isNull();

	/**
	 * Writes the coordinate as "x y" (or "y x" for {@link ECoordRefSystem#YX}), followed by z and
	 * m where present, each value written by the format and separated by a space.
	 */
	String toCoordString(ECoordRefSystem system, ICoordFormat format);
}
