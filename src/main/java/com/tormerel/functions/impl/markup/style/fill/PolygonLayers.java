/*
 * Stacks several polygon styles into one symbol. Painting hands the same path to each layer's
 * painter in list order, so later layers lie over earlier ones. The multilayer bean lists them in
 * reverse. The top layer supplies the outline.
 */
package com.tormerel.functions.impl.markup.style.fill;

import com.tormerel.comm.beans.esri.Enum_Geometry_Type;
import com.tormerel.comm.beans.ssc.Type_Markup_Elements;
import com.tormerel.comm.beans.ssc.Type_Symbol_Multilayer;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.impl.markup.style.Painter;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;
import com.tormerel.unit.IResolution;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Polygon symbol stacking several polygon styles; they are painted in list order, so later layers
 * lie over earlier ones.
 */
public class PolygonLayers implements PolygonStyle<Type_Symbol_Multilayer> {

	private final List<PolygonStyle> layers;

	/**
	 * A null or empty list is rejected, so the methods below can index the first and last layer.
	 * The list is copied, so later changes to the caller's list have no effect here.
	 */
	public PolygonLayers(final List<PolygonStyle> layers) {
		if (layers == null || layers.isEmpty()) {
			throw new IllegalArgumentException("layers must not be empty");
		}
		this.layers = new ArrayList<>(layers);
	}

	public List<PolygonStyle> getLayers() {
		// A read-only view of the internal copy.
		return Collections.unmodifiableList(layers);
	}

	/**
	 * The outline of the top layer.
	 */
	@Override
	public SimpleLineSymbol getOutline() {
		return layers.get(layers.size() - 1).getOutline();
	}

	@Override
	public boolean isMarkerEnabled() {
		// True as soon as one layer would be drawn.
		return layers.stream().anyMatch(PolygonStyle::isMarkerEnabled);
	}

	@Override
	public double getScale() {
		return 1;
	}

	/**
	 * The bean lists the layers top first, the reverse of the painting order.
	 */
	@Override
	public Type_Symbol_Multilayer getSymbol() {
		final Type_Symbol_Multilayer symbol = new Type_Symbol_Multilayer();
		symbol.setGeometryType(Enum_Geometry_Type.ESRI_GEOMETRY_POLYGON);
		// Walks from the last index down. For layers [A, B, C] the bean gets C, B, A.
		for (int i = layers.size() - 1; i >= 0; i--) {
			symbol.getLayers().add(layers.get(i).getSymbol());
		}
		return symbol;
	}

	@Override
	public void applyTo(final Type_Markup_Elements markup, final DisplayProfile display) {
		markup.setSymbol(getSymbol());
	}

	@Override
	public Painter<GeneralPath> createPainter(final IResolution resolution) {
		return new Painter<GeneralPath>() {
			@Override
			public IResolution getResolution() {
				return resolution;
			}

			@Override
			public void paint(final Graphics2D graphics) {
				// Only the first layer sets up the graphics here.
				layers.get(0).createPainter(resolution).paint(graphics);
			}

			@Override
			@SuppressWarnings("unchecked")
			public void paintWith(final Graphics2D graphics, final GeneralPath path) {
				for (PolygonStyle layer : layers) {
					// A new painter is created for each layer on every call, so each layer fills
					// and outlines the path over the ones painted before it.
					layer.createPainter(resolution).paintWith(graphics, path);
				}
			}
		};
	}
}
