/*
 * Stand-in for GeoTools' org.geotools.coverage.grid.io.AbstractGridFormat (GeoTools is not served).
 * Part of the plain GeoTools stand-in in stubs/.
 */
package org.geotools.coverage.grid.io;

import javax.imageio.ImageWriteParam;

import org.geotools.parameter.DefaultParameterDescriptor;
import org.opengis.parameter.ParameterValueGroup;

/**
 * A grid coverage file format and the parameters its writer takes.
 */
public abstract class AbstractGridFormat {

	/** The ImageIO write parameters (compression) handed to the format's writer. */
	public static final DefaultParameterDescriptor<ImageWriteParam> GEOTOOLS_WRITE_PARAMS =
			new DefaultParameterDescriptor<>("WriteParameters", ImageWriteParam.class);

	/**
	 * @return a new group of the parameters the format's writer takes, all unset
	 */
	public abstract ParameterValueGroup getWriteParameters();
}
