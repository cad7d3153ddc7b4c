/*
 * Wraps one location result from the Bing REST geocoder as an entity that can be queried by column
 * and sorted. The constructor converts the result's point and bounding box to WGS84 geometry. For
 * address results it also stores a feature description in the session's address cache, keyed by
 * formatted address. getFeatureDescription reads that entry back by identifier, which is the same
 * formatted address. compareTo sorts results by entity type precedence, then by identifier.
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.bing.display.FeatureTypeDescription;
import com.tormerel.functions.geoserver.bing.display.SessionDescriptionCache;
import com.tormerel.functions.geoserver.bing.rest.Address;
import com.tormerel.functions.geoserver.bing.rest.Location;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;

public class BingLocation extends AbstractBingEntity implements Comparable
{
	/**
	 * Precedence used by compareEntities: earlier entries sort first. An Address sorts before any
	 * postcode. Types not listed here, such as _Unknown, fall through to comparison by identifier.
	 */
	private static final BingEntityType[] SORTED_ENTITY_TYPES = new BingEntityType[] {
		BingEntityType.Address,
		BingEntityType.RoadBlock,
		BingEntityType.Postcode4,
		BingEntityType.Postcode3,
		BingEntityType.Postcode2,
		BingEntityType.Postcode1,
		BingEntityType.Postcode,
		BingEntityType.AdminDivision3,
		BingEntityType.AdminDivision2,
		BingEntityType.AdminDivision1,
		BingEntityType.AdministrativeDivision,
		BingEntityType.FormerAdministrativeDivision,
		BingEntityType.PoliticalUnit,
		BingEntityType.CountryRegion,
		BingEntityType.Sovereign,
		BingEntityType.FormerPoliticalUnit
	};

	private final BingEntityType entityType;
	private final Address address;
	private final IPointCollSinglepoint point;
	private final EnvelopeSyn boundingBox;

	 BingLocation(Location location)
	 {
		 super(location.getBoundingBox(), location.getPoint());
		 this.entityType = parseEntityType(location);
		 this.address = location.getAddress();
		 ISpatialReference sr = SpatialReferenceRegistry.wgs84Reference();
		 // Longitude becomes x and latitude becomes y, in the WGS84 reference fetched above. The
		 // bounding box uses the same reference.
		 this.point = PointCollPoint.singlepart(Coordinate.xy(location.getPoint().getLongitude(), location.getPoint().getLatitude()),  sr);
		 final Double minX = location.getBoundingBox().getWestLongitude();
		 final Double minY = location.getBoundingBox().getSouthLatitude();
		 final Double maxX = location.getBoundingBox().getEastLongitude();
		 final Double maxY = location.getBoundingBox().getNorthLatitude();
		 // West and south form the lower-left corner; east and north form the upper-right one.
		 ICoordinate lowerLeft = Coordinate.xy(minX, minY);
		 ICoordinate upperRight = Coordinate.xy(maxX, maxY);

		 this.boundingBox = new EnvelopeSyn(lowerLeft, upperRight, sr);

		 // address results are cached by their formatted address
		if (entityType == BingEntityType.Address)
		{
			FeatureTypeDescription descriptionCache = findAddressCache();

			// Only the first result with a given formatted address is stored; a later duplicate
			// leaves the entry unchanged. Without an address cache nothing is stored.
			if (descriptionCache != null && !descriptionCache.hasFeatureDescription(getFormattedAddress()))
				descriptionCache.addFeatureDescription(getFormattedAddress(), point, boundingBox, GeometryMode.EXACT_GEOMETRY);
		}
	 }


	/**
	 * A void name returns _Unknown without logging. A name with no matching constant is logged
	 * with the FAILOVER code and also yields _Unknown, so construction does not fail on the type.
	 */
	protected static BingEntityType parseEntityType(Location l)
	{
		String s = l.getEntityType();

		try
		{
			if (!Objects.isVoid(s))  return BingEntityType.valueOf(s);
		}
		catch (IllegalArgumentException e)
		{
			ThrowableUtil.wrapWithCode("unknown Bing location entity type: " + s,e, LOG_ERROR_CODE.FAILOVER).log();
		}

		return BingEntityType._Unknown;
	}

	 private static FeatureTypeDescription findAddressCache() {
		return SessionDescriptionCache.getInstance().getTypeDescription(BingGeocoder.ADDRESS);
	}

	/**
	 * Uses getIdentifier as the key because it equals the formatted address the constructor cached
	 * under. Returns null when no cache exists or nothing was cached, as for non-address results.
	 */
	FeatureDescription getFeatureDescription()
	{
		FeatureTypeDescription d = findAddressCache();
		return d == null ? null : d.getFeatureDescription(getIdentifier());
	}


	@Override
	public Object evaluate(DataColumn column)
	{
		// The label point column returns the cached centroid even without an address. Any other
		// column is mapped to the BingAddressField constant whose name matches the column name.
		BingAddressField field = null;

		if (column instanceof BingAddressField) field = (BingAddressField) column;
		else if (column.getColumnName().equals(FakeFieldConstants.LABEL_POINT_FIELD.getColumnName())) 
		{
			FeatureDescription description = getFeatureDescription();
			return description == null ? null : description.getCentroid();
		}
		else field = BingAddressField.valueOf(column.getColumnName());

		if (field != null && address != null) return getAddressField(field);

		return null;
	}

	/**
	 * Reads the single Address getter matching the field; a field with no case here yields null.
	 */
	private Object getAddressField(BingAddressField field)
	{
		 String value = null;

		 switch (field)
		 {
			case addressLine:
				value = address.getAddressLine();
				break;
			case adminDistrict:
				value = address.getAdminDistrict();
				break;
			case adminDistrict2:
				value = address.getAdminDistrict2();
				break;
			case countryRegion:
				value = address.getCountryRegion();
				break;
			case formattedAddress:
				value = address.getFormattedAddress();
				break;
			case locality:
				value = address.getLocality();
				break;
			case postalCode:
				value = address.getPostalCode();
				break;
		 }

		 return value;
	 }

	@Override
	public String getIdentifier()
	{
		return getFormattedAddress();
	}

	private String getFormattedAddress()
	{
		if (address != null) return  address.getFormattedAddress();
		else return "";
	}

	BingEntityType getEntityType()
	{
		return entityType;
	}

	IPointCollSinglepoint getPoint()
	{
		return point;
	}

	EnvelopeSyn getBoundingBox()
	{
		return boundingBox;
	}

	/**
	 * Stops at the first list entry that matches either side. It returns -1 if only this matches,
	 * 1 if only the other matches, and breaks to compare identifiers if both match. Example:
	 * Address against Postcode2 gives -1 at the first entry, while two Address results compare by
	 * formatted address.
	 */
	public int compareEntities(BingLocation other)
	{

		// orders by the precedence of the entity type first, then by identifier
		for (BingEntityType en : SORTED_ENTITY_TYPES)
			if (this.entityType == en) if (other.entityType != en) return -1;
			else break;
			else if (other.entityType == en) return 1;

		return this.getIdentifier().compareTo(other.getIdentifier());
	 }

	 @Override
	public String toString()
	 {
		 return new StringBuilder(getEntityType().name()).append(" <").append(super.toString()).append(">").toString();
	 }


	@Override
	public int compareTo(Object other)
	{
		return compareEntities((BingLocation) other);
	}

}
