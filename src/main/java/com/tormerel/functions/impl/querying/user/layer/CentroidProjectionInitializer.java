/*
 * Lazily builds the projection selection used for centroid extraction from a query configuration:
 * the commons-lang3 LazyInitializer base calls initialize on the first get, which delegates to
 * computeProjection and then buildProjection, and the base class keeps the result for later gets.
 */
package com.tormerel.functions.impl.querying.user.layer;

import com.tormerel.core.config.project.COPY_CENTROID_TO_CLIPBOARD_Config;
import com.tormerel.core.config.project.QUERY_Config;

import com.tormerel.functions.impl.projection.ProjectionSelection;
import com.tormerel.functions.impl.projection.ProjectionSetFactory;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

/**
 * a lazy initializer for a centroid projection 
 */
class CentroidProjectionInitializer extends LazyInitializer<ProjectionSelection>
{
	/**
	 * Query configuration the projection is derived from; it may be null.
	 */
	private final QUERY_Config query;
	
	/**
	 * a lazy centroid projection initializer
	 */
	public CentroidProjectionInitializer (QUERY_Config query)
	{
		this.query= query;
	}

	protected ProjectionSelection computeProjection () throws ConcurrentException
	{
		// Without a query there is nothing to derive a projection from, so the result is null
		// rather than the factory default.
		if (query == null) 
		{
			return null;
		}
		
		return buildProjection ();
	}
	
	/**
	 * compute projection for centroid extraction from the configured query
	 * @return a projection selection
	 */
	private ProjectionSelection buildProjection ()
	{
		COPY_CENTROID_TO_CLIPBOARD_Config cpt = this.query.getCOPY_CENTROID_TO_CLIPBOARD ();
	
		// An explicit copy-centroid setting on the query takes precedence; otherwise the factory
		// default is used.
		if (cpt != null)
			return ProjectionSetFactory.create (cpt);
		
		return ProjectionSetFactory.createDefault ();
	}

	@Override
	protected ProjectionSelection initialize () throws ConcurrentException
	{
		return computeProjection ();
	}
}
