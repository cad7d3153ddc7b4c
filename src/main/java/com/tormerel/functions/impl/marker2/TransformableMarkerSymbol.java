package com.tormerel.functions.impl.marker2;

import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.IAngle;

/**
 * Marker symbol that returns a new instance when its offset or angle changes.
 */
public interface TransformableMarkerSymbol<S extends Type_Symbol> extends ResolvableSymbol<S, IPointCollSinglepoint> {

	TransformableMarkerSymbol<S> withOffset(double offset);

	TransformableMarkerSymbol<S> withAngle(IAngle angle);

	/**
	 * Builds the symbol bean of the marker.
	 */
	S createSymbol();

	/**
	 * The symbol bean of the marker, see {@link #createSymbol()}.
	 */
	@Override
	default S getSymbol() {
		return createSymbol();
	}
}
