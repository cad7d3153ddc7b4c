package com.tormerel.functions.impl.projection;

import com.tormerel.core.config.project.PROJECTION_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.GeoTransformation.TransformDirection;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.ProjectedSpatialReference;
import com.tormerel.geom.IGeographicCoordinateSystem;
import com.tormerel.geom.ISpatialReference;

/**
 * Holds a spatialReference and a according {@link GeoTransformation} between it and the
 * underlying geographic coordinate system.
 * <p>
 * Additionally holds a configuration.
 *
 * @deprecated use {@link ProjectionEntry}
 */
@Deprecated
public class ProjectionTransformation implements Projection
{
	/** configured Projection Settings */
	private final PROJECTION_Config projectionConfig;

	/** spatialReference one of the same of the respective geographic coordinate system */
	private final ISpatialReference referenceA;

	/** spatialReference other than the respective geographic coordinate system */
	private final ISpatialReference referenceB;

	/** projection transformation, may be null */
	private final GeoTransformation transformation;

	/**
	 * Create a new ProjectionTransformation. Because the two given spatialReferences can be unknown, we need
	 * to figure out, which one specifies the same spatialReference as the transformations geographic coordinate
	 * system. A ProjectionTransformation's transform direction is FORWARD for the geographic coordinate
	 * spatialReference.
	 *
	 * @param projectionConfig corresponding to the ProjectionTransformation
	 * @param spatialReferenceA See <class>#spatialReferenceA</class>.
	 * @param spatialReferenceB See <class>#spatialReferenceA</class>.
	 * @param transformation See <class>#transformation</class> (set to null to ignore).
	 */
	public ProjectionTransformation(
			final PROJECTION_Config projectionConfig,
			final ISpatialReference spatialReferenceA,
			final ISpatialReference spatialReferenceB,
			final GeoTransformation transformation)
	{
		this.projectionConfig = projectionConfig;
		this.transformation = transformation;

		if (this.transformation != null)
		{
			IGeographicCoordinateSystem sourceCoordinateSystem = this.transformation.getSourceCoordinateSystem(TransformDirection.FORWARD);

			// Swaps the references so referenceA is the one whose system equals the forward
			// source, either directly or, for a projected reference, through its geographic
			// system. If A matches neither way, B is taken as referenceA without being checked.
			if (!sourceCoordinateSystem.equals(spatialReferenceA)
				&& (!(spatialReferenceA instanceof ProjectedSpatialReference) || !sourceCoordinateSystem.equals(spatialReferenceA.getGeographicCoordinateSystem())))
			{
				this.referenceA = spatialReferenceB;
				this.referenceB = spatialReferenceA;
			}
			else
			{
				this.referenceA = spatialReferenceA;
				this.referenceB = spatialReferenceB;
			}
		}
		else
		{
			this.referenceA = spatialReferenceA;
			this.referenceB = spatialReferenceB;
		}
	}

	@Override
	public String getIdentifier()
	{
		// A null id yields the string "null"; without a config the identifier is empty.
		if (projectionConfig == null)
		{
			return "";
		}
		return String.valueOf(projectionConfig.getId_Projection());
	}

	/**
	 * Directions are relative to referenceA. From referenceB they are inverted, e.g. FORWARD
	 * becomes BACKWARD. Other direction values throw, and so does a reference equal to neither A
	 * nor B.
	 */
	public TransformDirection getDirection(ISpatialReference spatialReference, TransformDirection configuredDirection) {
		if (spatialReference.equals(this.referenceA)) {
			if (configuredDirection == TransformDirection.FORWARD || configuredDirection == TransformDirection.BACKWARD)
			{
				return configuredDirection;
			} else {
				throw ThrowableUtil.wrap("invalid direction value (" + configuredDirection + ")", null);
			}
		} else if (spatialReference.equals(this.referenceB)){
			if (configuredDirection == TransformDirection.FORWARD)
			{
				return TransformDirection.BACKWARD;
			} else if (configuredDirection == TransformDirection.BACKWARD)
			{
				return TransformDirection.FORWARD;
			} else {
				throw ThrowableUtil.wrap("invalid direction value (" + configuredDirection + ")", null);
			}
		} else {
			String spatialReferenceString = spatialReference.toString();
			String spatialReferenceAString = this.referenceA.toString();
			String spatialReferenceBString = this.referenceB.toString();
			throw ThrowableUtil.wrap("get transform direction could not be evaluated because the spatialReference's geographic coordinate system (" +
									 spatialReferenceString + ") does not correspond to spatialReferenceA ("+ spatialReferenceAString +") or " +
									 "spatialReferenceB (" + spatialReferenceBString + ")", null);
		}
	}

	@Override
	public PROJECTION_Config getConfig()
	{
		return this.projectionConfig;
	}

	public GeoTransformation getTransformation()
	{
		return this.transformation;
	}

	/**
	 * FORWARD runs from referenceA to referenceB; BACKWARD runs the reverse.
	 */
	public ISpatialReference getSourceReference(TransformDirection direction) {
		if (direction == TransformDirection.FORWARD) {
			return this.referenceA;
		} else if (direction == TransformDirection.BACKWARD) {
			return this.referenceB;
		} else {
			throw ThrowableUtil.wrap("invalid direction value (" + direction + ")", null);
		}
	}
	public ISpatialReference getTargetReference(TransformDirection direction) {
		if (direction == TransformDirection.FORWARD) {
			return this.referenceB;
		} else if (direction == TransformDirection.BACKWARD) {
			return this.referenceA;
		} else {
			throw ThrowableUtil.wrap("invalid direction value (" + direction + ")", null);
		}
	}

	@Override
	public ISpatialReference getSpatialReference() {

		MapServiceGroup<?> mapService = MapServiceGroup.fromCurrentSession();

		ISpatialReference serviceReference = mapService.getSpatialReference();

		// Example: if the service reference equals referenceA, the direction is FORWARD and
		// referenceB is returned; if it equals referenceB, the direction is BACKWARD and
		// referenceA is returned.
		TransformDirection activeTransform = this.getDirection(serviceReference, TransformDirection.FORWARD);

		return this.getTargetReference(activeTransform);
	}

	@Override
	public String toString()
	{
		String id = "";
		// Without a config the projection_id part is empty.
		if (this.getConfig() != null)
		{
			id = String.valueOf(this.projectionConfig.getIdentifier());
		}

		return "SRS_A=" + this.referenceA.getName() + ", SRS_B=" + this.referenceB.getName() + ", projection_id=" + id;
	}

}
