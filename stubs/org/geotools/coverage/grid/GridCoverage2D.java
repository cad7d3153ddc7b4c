/*
 * Stand-in for GeoTools' org.geotools.coverage.grid.GridCoverage2D (GeoTools is not served). Part of
 * the plain GeoTools stand-in in stubs/.
 */
package org.geotools.coverage.grid;

import java.awt.image.RenderedImage;

import org.geotools.geometry.jts.ReferencedEnvelope;

/**
 * An image placed on the ground by its envelope.
 */
public class GridCoverage2D {

	private final String name;
	private final RenderedImage image;
	private final ReferencedEnvelope envelope;

	GridCoverage2D(String name, RenderedImage image, ReferencedEnvelope envelope) {
		this.name = name;
		this.image = image;
		this.envelope = envelope;
	}

	@Override
	public String toString() {
		return name;
	}

	public RenderedImage getRenderedImage() {
		return image;
	}

	public ReferencedEnvelope getEnvelope() {
		return envelope;
	}
}
