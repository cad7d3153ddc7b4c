/*
 * Stand-in for GeoTools' org.geotools.coverage.grid.GridCoverageFactory (GeoTools is not served).
 * Part of the plain GeoTools stand-in in stubs/.
 */
package org.geotools.coverage.grid;

import java.awt.image.RenderedImage;

import org.geotools.geometry.jts.ReferencedEnvelope;

/**
 * Creates grid coverages.
 */
public class GridCoverageFactory {

	public GridCoverage2D create(CharSequence name, RenderedImage image, ReferencedEnvelope envelope) {
		return new GridCoverage2D(name.toString(), image, envelope);
	}
}
