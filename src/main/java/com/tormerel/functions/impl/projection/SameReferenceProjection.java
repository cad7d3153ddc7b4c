package com.tormerel.functions.impl.projection;

import com.tormerel.geom.ISpatialReference;

/**
 * Used if a spatialReference is not known.
 *
 * @deprecated use {@link ProjectionEntry}
 */
@Deprecated
public class SameReferenceProjection extends ProjectionTransformation
{
	/**
	 * Create a new SameReferenceProjection with the same spatialReference
	 * as the underlying geographic coordinate system.
	 *
	 * @param commonSpatialReference shared by underlying geographic coordinate system and projected spatialReference
	 */
	public SameReferenceProjection(ISpatialReference commonSpatialReference)
	{
		// The config and transformation are null, and both references are the same object.
		// getDirection therefore always takes the referenceA branch, and getSpatialReference
		// returns this reference.
		super(null, commonSpatialReference, commonSpatialReference, null);
	}
}
