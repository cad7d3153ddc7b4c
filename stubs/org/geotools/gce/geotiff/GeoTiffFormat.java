/*
 * Stand-in for GeoTools' org.geotools.gce.geotiff.GeoTiffFormat (GeoTools is not served). Part of
 * the plain GeoTools stand-in in stubs/.
 */
package org.geotools.gce.geotiff;

import org.geotools.coverage.grid.io.AbstractGridFormat;
import org.geotools.parameter.ParameterGroup;
import org.opengis.parameter.ParameterValueGroup;

/**
 * The GeoTIFF format: its writer takes the ImageIO write parameters.
 */
public class GeoTiffFormat extends AbstractGridFormat {

	@Override
	public ParameterValueGroup getWriteParameters() {
		return new ParameterGroup(GEOTOOLS_WRITE_PARAMS);
	}
}
