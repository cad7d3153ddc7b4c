package com.tormerel.functions.impl.projection;

import com.tormerel.core.config.project.PROJECTION_Config;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.util.StringUtil;

/**
 * concrete implementation of {@link Projection}
 *
 */
public class ProjectionEntry implements Projection
{

	private final PROJECTION_Config config;
	private final ISpatialReference spatialReference;
	private final String identifier;

	/**
	 * Create a new ProjectionEntry for the given PROJECTION_Config and output spatialReference
	 *
	 * @param config the config
	 * @param spatialReference the output spatialReference
	 */
	public ProjectionEntry( final PROJECTION_Config config, final ISpatialReference spatialReference )
	{
		this.config = config;
		this.spatialReference = spatialReference;
		// A config without an id gets a generated UID so the identifier is never null. The UID is
		// per instance, so two entries built from the same id-less config differ.
		identifier = this.config.getId_Projection() != null ? String.valueOf( this.config.getId_Projection() ) : StringUtil.createUID();
	}

	@Override
	public String getIdentifier()
	{
		return identifier;
	}

	@Override
	public PROJECTION_Config getConfig()
	{
		return config;
	}

	@Override
	public ISpatialReference getSpatialReference()
	{
		return spatialReference;
	}
}
