/*
 * Builds ProjectionSelections from the current session's map service. One form wraps a new
 * PROJECTION_Config and the service's spatial reference in a single-entry default. The other loads
 * the projections listed on a copy-centroid config element and preselects its referenced
 * projection.
 */
package com.tormerel.functions.impl.projection;

import com.tormerel.core.config.project.COPY_CENTROID_TO_CLIPBOARD_Config;
import com.tormerel.core.config.project.PROJECTION_Config;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.geom.ISpatialReference;

import java.util.Collections;
import java.util.List;

/**
 * default factory methods to create a ProjectionSelection
 *
 */
public class ProjectionSetFactory
{

	private ProjectionSetFactory()
	{
	}

	/**
	 * creates the default ProjectionSelection for the default configuration
	 */
	public static ProjectionSelection createDefault()
	{
		ISpatialReference spatialReference = MapServiceGroup.fromCurrentSession().getSpatialReference();

		ProjectionEntry selectedProjection = new ProjectionEntry( new PROJECTION_Config(), spatialReference );
		// The same instance is both selected and the sole list entry, so the selection always has
		// an identifier.
		return new DefaultProjectionSelection( selectedProjection, Collections.singletonList( selectedProjection ) );
	}

	/**
	 * extracts ProjectionSelection information from the given config element
	 *
	 * @param configElement the config element
	 */
	public static ProjectionSelection create( final COPY_CENTROID_TO_CLIPBOARD_Config configElement )
	{
		ProjectionResolver projectionService = MapServiceGroup.fromCurrentSession().getResolver();

		List<Projection> availableProjections = projectionService.loadProjections( configElement.getPROJECTIONS() );

		Projection defaultProjection = null;

		if( configElement.getRef_Projection() != null )
		{
			PROJECTION_Config defaultProjectionConfig = (PROJECTION_Config) configElement.getRef_Projection();

			for( Projection availableProjection : availableProjections )
			{
				// Comparison is by identity, so only a projection built on that very config object
				// matches. If several match, the last one wins.
				if( availableProjection.getConfig() == defaultProjectionConfig )
				{
					defaultProjection = availableProjection;
				}
			}
		}

		// When no reference is set or nothing matched, defaultProjection stays null and the
		// selection has no selected identifier.
		return new DefaultProjectionSelection( defaultProjection, availableProjections );
	}

}
