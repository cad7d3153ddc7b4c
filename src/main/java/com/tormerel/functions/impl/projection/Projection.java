package com.tormerel.functions.impl.projection;

import com.tormerel.core.config.project.PROJECTION_Config;
import com.tormerel.core.util.Identifiable;
import com.tormerel.geom.ISpatialReference;

/**
 * a Projection wraps the used output spatialReference and the configured id_Projection
 *
 */
public interface Projection extends Identifiable
{

	/**
	 * the underlying Projection config
	 *
	 * @return the Projection
	 */
	public PROJECTION_Config getConfig();

	/**
	 * the output spatial reference for this projection
	 *
	 * @return {@link ISpatialReference}
	 */
	public ISpatialReference getSpatialReference();

	/**
	 * The code the projection is selected by in the projection lists: its identifier (the id of
	 * the projection configuration), as {@link #getIdentifier()}.
	 *
	 * @return the projection code
	 */
	public default String getCode()
	{
		return getIdentifier();
	}

}
