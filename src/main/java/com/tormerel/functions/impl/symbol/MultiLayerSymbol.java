/*
 * Groups several line symbol layers into one symbol. The constructor stores the layers in reverse
 * order. The renderer uses that order to draw them one after another, and getMultilayerSymbol uses
 * it to build a polyline multilayer bean from each layer's own symbol.
 */
package com.tormerel.functions.impl.symbol;

import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.comm.beans.ssc.Type_Markup_Elements;
import com.tormerel.comm.beans.ssc.Type_Symbol_Multilayer;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.unit.IResolution;

import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MultiLayerSymbol
implements LineSymbolLayer<Type_Symbol>
{
	private final List<ResolvableSymbol<?, GeneralPath>> layers;

	public MultiLayerSymbol (List<ResolvableSymbol<?, GeneralPath>> styleLayers)
	{
		// A null list fails with NullPointerException and an empty one with
		// IllegalArgumentException, so layers always holds at least one entry.
		Objects.requireNonNull (styleLayers, "styleLayers must not be null");

		if (styleLayers.isEmpty())
			throw new IllegalArgumentException ("styleLayers must not be empty");

		// The caller's list is copied before reversing and is left unchanged; inputs A, B, C are
		// stored as C, B, A.
		List<ResolvableSymbol<?, GeneralPath>> symbols = new ArrayList<> (styleLayers);
		Collections.reverse (symbols);
		this.layers = symbols;
	}

	public List<ResolvableSymbol<?, GeneralPath>> getLayers()
	{
		return layers;
	}

	public Type_Symbol_Multilayer getMultilayerSymbol()
	{
		// A new bean is built on every call, including calls made through getSymbol and applyTo.
		Type_Symbol_Multilayer symbol = new Type_Symbol_Multilayer();
		symbol.setGeometryType (Enum_Geometry_Type.ESRI_GEOMETRY_POLYLINE);
		for (ResolvableSymbol<?, GeneralPath> l : layers)
			symbol.getLayers().add (l.getSymbol());

		return symbol;
	}

	@Override
	public void applyTo (final Type_Markup_Elements e, DisplayProfile displayProfile)
	{
		e.setSymbol (getMultilayerSymbol());
	}

	@Override
	public boolean isMarkerEnabled()
	{
		return true;
	}

	@Override
	public double getScale()
	{
		return 1;
	}

	@Override
	public Painter<GeneralPath> createPainter (IResolution resolution)
	{
		return new MultiLayerRenderer (resolution, this);
	}

	@Override
	public Type_Symbol getSymbol()
	{
		return getMultilayerSymbol();
	}
}
