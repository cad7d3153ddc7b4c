/*
 * Resolves a projection id against the current session's map service resolver. It searches three
 * lists in fixed priority: coordinate-search projections, then edit projections, then the
 * getAgdaProjections list. The first match in the earliest list wins. An UncheckedException raised
 * while getting the session, the resolver or a list is logged as a controller warning and reported
 * as not found.
 */
package com.tormerel.functions.impl.projection;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.collections.CollectionUtils;

/**
 * algorithm for Projection id -> Projection resolving
 *
 */
public final class ProjectionLookup
{

	private ProjectionLookup()
	{
	}

	/**
	 * Tries to find the projection corresponding to the specified id within the scope of the
	 * current subsession.
	 *
	 * @param id_Projection the id
	 * @return the projection or <code>Optional.empty()</code> if the projection was not found
	 */
	public static Optional<Projection> findProjection( final String id_Projection )
	{
		try
		{
			Optional<Projection> projection = Optional.empty();

			ProjectionResolver resolver = MapServiceGroup.fromCurrentSession().getResolver();

			List<Projection> configuredCoordinateProjectionSearchsProjections = resolver.getCoordSearchProjections();
			// An empty or null coordinate-search list is skipped here; the later lists are only
			// null-checked, and an empty list simply finds nothing.
			if( CollectionUtils.isNotEmpty( configuredCoordinateProjectionSearchsProjections ) )
			{
				// findFirst returns the earliest matching entry, so duplicate ids later in the
				// list are never returned.
				projection = configuredCoordinateProjectionSearchsProjections.stream().filter( projectionIdPredicate( id_Projection ) ).findFirst();
			}

			// A later list is consulted only while nothing has been found, so an id present in two
			// lists resolves from the earlier one.
			if( ! projection.isPresent() )
			{
				List<Projection> configuredProjectionEditProjections = resolver.getEditProjections();
				if( configuredProjectionEditProjections != null )
				{
					projection = configuredProjectionEditProjections.stream().filter( projectionIdPredicate( id_Projection ) ).findFirst();
				}
			}

			if( ! projection.isPresent() )
			{
				List<Projection> configuredAgdaProjections = resolver.getAgdaProjections();
				if( configuredAgdaProjections != null )
				{
					projection = configuredAgdaProjections.stream().filter( projectionIdPredicate( id_Projection ) ).findFirst();
				}
			}

			return projection;
		}
		catch ( final UncheckedException uncheckedException )
		{
			Logs.CONTROLLER.warn( String.format( "FAILED :: to get the configured projection, id %s: %s", id_Projection, uncheckedException ) );
			return Optional.empty();
		}
	}

	private static Predicate<Projection> projectionIdPredicate( final String id_Projection )
	{
		// Matching compares the config's id_Projection, not the projection's getIdentifier value.
		return projection -> projection.getConfig().getId_Projection().equals( id_Projection );
	}

}
