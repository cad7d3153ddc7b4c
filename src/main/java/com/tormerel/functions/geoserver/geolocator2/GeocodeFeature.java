/*
 * Holds one geocoding result as a map from geolocator fields to values, built either from a
 * reverse-geocode response or from one JSON candidate of a locator service. Both constructors fill
 * the map, build an identifier string from the point coordinates (plus match level and an address
 * hash), and then add fields parsed from the address text. Reads go through evaluate, which also
 * answers label-point and envelope pseudo-columns from the locator's cached feature description,
 * looked up by that identifier. Features sort by match level, then score, then identifier.
 */
package com.tormerel.functions.geoserver.geolocator2;

import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.comm.beans.esri.Type_Response_GeocodeReverse;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.BuildInfo;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.PostalCountry;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.cache.CachedObject.CacheScope;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.geolocator.Address2;
import com.tormerel.functions.geoserver.geolocator.LocatorCategory;
import com.tormerel.functions.geoserver.geolocator.LocatorStatus;
import com.tormerel.functions.geoserver.geolocator.ParsedAddress;
import com.tormerel.functions.geoserver.geolocator.SingleLineAddress;
import com.tormerel.functions.geoserver.geolocator.description.GeolocatorDescriptionCache;
import com.tormerel.functions.geoserver.geolocator.description.GeolocatorFeatureTypeDescription;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;

import java.util.EnumMap;
import java.util.regex.Pattern;

/**
 * Feature returned by a geolocator
 *
 */
@CachedObject(scope = CacheScope.SESSION, name = "Geolocator features")
public class GeocodeFeature implements ValueSource, Comparable {

	/**
	 * Joins the coordinate part and the match level inside the identifier built by the JSON
	 * constructor.
	 */
	public static final String SEPARATOR = "_";
	/**
	 * An underscore is not a regex metacharacter, so this pattern matches the separator literally.
	 */
	public static final Pattern SEPARATOR_PATTERN = Pattern.compile(SEPARATOR);
	/**
	 * A field missing from this map reads as null through evaluate.
	 */
	private final EnumMap<GeolocatorField, Object> attributes;
	private final Geolocator locator;

	/**
	 * Builds a feature from a reverse-geocode response. A response without an address gives a
	 * location-only feature; the location must be present.
	 */
	GeocodeFeature(final Type_Response_GeocodeReverse jsonObject, final Geolocator locator) {
		// The response's location must be non-null: its coordinates are read unconditionally for
		// the identifier and the point geometry.
		this.locator = locator;
		this.attributes = new EnumMap<GeolocatorField, Object>(GeolocatorField.class);
		StringBuilder geoPart = new StringBuilder();
		geoPart.append("x").append(jsonObject.getLocation().getX());
		geoPart.append("y").append(jsonObject.getLocation().getY());
		if (jsonObject.getAddress() != null) {
			// The address hash follows the coordinates with no separator, e.g. x=2.5, y=48.1 gives
			// "x2.5y48.1" plus the hash digits.
			geoPart.append(jsonObject.getAddress().hashCode());
		}
		attributes.put(GeolocatorField.identifier, geoPart.toString());
		if (jsonObject.getAddress() != null) {
			attributes.put(GeolocatorField.address, jsonObject.getAddress().getAddress());
			attributes.put(GeolocatorField.city, jsonObject.getAddress().getCity());
			attributes.put(GeolocatorField.postalCode, jsonObject.getAddress().getPostal());
			if (jsonObject.getAddress().getCountryCode() != null) {
				// The country code is stored as a country name, not as the raw code.
				attributes.put(GeolocatorField.country, PostalCountry.getCountryName(String.valueOf(jsonObject.getAddress().getCountryCode())));
			}
			attributes.put(GeolocatorField.region, jsonObject.getAddress().getRegion());
			attributes.put(GeolocatorField.objectType, jsonObject.getAddress().getLoc_Name());
		}
		IPointColl coll = GeometryRestUtil.toPointColl(jsonObject.getLocation());
		attributes.put(GeolocatorField.location, coll);
		attributes.put(GeolocatorField.extent, coll.getEnvelope());
		ParsedAddress parsedAddress = jsonObject.getAddress() != null ? ParsedAddress.parse(jsonObject.getAddress().getAddress()) : null;
		// Parsed values only fill fields the response left empty; a differing value is only
		// traced, and only in debug builds.
		if (parsedAddress != null) {
			EnumMap<GeolocatorField, Object> parseResult = new EnumMap<>(GeolocatorField.class);
			parsedAddress.fillFields(parseResult);
			for (GeolocatorField field : GeolocatorField.values()) {
				Object parsed = parseResult.get(field);
				if (parsed != null) {
					Object jsonValue = attributes.get(field);
					if (jsonValue == null) {
						attributes.put(field, parsed);
					} else if (BuildInfo.isDebugBuild() && !jsonValue.equals(parsed)) {
						Logs.GEOSERVER.trace("Geoserver parsing of the property " + field.name()
								+ ": received '" + jsonValue + "', parsed '" + parsed + "'");
					}
				}
			}
		}
	}

	/**
	 * Reads each non-calculated field from a locator JSON candidate, converting match level,
	 * score, address, extent, location and country to typed values, then builds the identifier and
	 * enriches street and parsed address fields.
	 */
	public GeocodeFeature(final JSONObject jsonObject, Geolocator locator) {
		this.locator = locator;
		attributes = new EnumMap<GeolocatorField, Object>(GeolocatorField.class);
		LocatorCategory matchLevelCat = null;
		IPointCollSinglepoint location = null;
		String addressLatLong = null;
		// Extent and location geometries are always built in WGS84, whatever reference the service
		// uses.
		ISpatialReference spatialReference = SpatialReferenceRegistry.wgs84Reference();
		for (GeolocatorField field : GeolocatorField.values()) {
			try {
				if (!field.isCalculated()) {
					// How a field is read depends on the locator service version.
					Object value = field.extractValue(jsonObject, locator.getService().getServiceVersion());
					if (value != null) {
						if (field == GeolocatorField.matchLevel) {
							try {
								if (!Objects.isVoid(value)) {
									// matchLevelCat is set only when the name is a known category;
									// an unsupported level leaves it null, so the identifier
									// carries no level and the single-line parser is used later.
									value = matchLevelCat = LocatorCategory.valueOf(String.valueOf(value));
								}
							} catch (Exception ex) {
								ThrowableUtil.wrapWithCode("Unsupported locator match level: " + value, ex, LOG_ERROR_CODE.FAILOVER).log();
								value = LocatorCategory.unsupported;
							}
						} else if (field == GeolocatorField.score) {
							// Score is stored rounded to two decimals as a Double; compareMatch
							// unboxes it.
							value = NumberFormatter.parseRoundedDouble(String.valueOf(value), 2);
						} else if (field == GeolocatorField.address) {
							// The address string is kept for the identifier hash and for address
							// parsing below.
							value = addressLatLong = String.valueOf(value);
						} else if (field == GeolocatorField.extent) {
							JSONObject extentJSON = (JSONObject) value;
							Double xmin = extentJSON.getDouble("xmin");
							Double ymin = extentJSON.getDouble("ymin");
							Double xmax = extentJSON.getDouble("xmax");
							Double ymax = extentJSON.getDouble("ymax");
							ICoordinate min = Coordinate.xy(xmin, ymin);
							ICoordinate max = Coordinate.xy(xmax, ymax);
							value = new EnvelopeSyn(min, max, spatialReference);
						} else if (field == GeolocatorField.location) {
							JSONObject pointJSON = (JSONObject) value;
							location = PointCollPoint.singlepart(Coordinate.xy(pointJSON.getDouble("x"), pointJSON.getDouble("y")), spatialReference);
							value = location;
						} else if (field == GeolocatorField.country) {
							value = PostalCountry.getCountryName(String.valueOf(value));
						}
						attributes.put(field, value);
					}
				}
			} catch (Exception ex) {
				// A field that fails to parse is logged and left out of the map; the loop
				// continues with the next field.
				ThrowableUtil.wrapWithCode("Failed to parse the field " + field.name() + " from the JSON object " + jsonObject.toString(), ex, LOG_ERROR_CODE.FAILOVER).log();
			}

		}
		//swap X and Y for LatLong matches
		if (matchLevelCat == LocatorCategory.LatLong && location != null) {
			// LatLong matches get x and y swapped; the identifier below is built after the swap,
			// so it uses the swapped coordinates.
			location = PointCollPoint.singlepart(Coordinate.xy(location.getFirstNode().getY(), location.getFirstNode().getX()), spatialReference);
			attributes.put(GeolocatorField.location, location);
		}
		//geocode identifier
		if (location != null) {
			StringBuilder geoPart = new StringBuilder();
			ICoordinate coord = location.getCoordinate();
			geoPart.append("x").append(coord.getX());
			geoPart.append("y").append(coord.getY());
			if (matchLevelCat != null) {
				// geoPart always holds the coordinates here, so the separator is always written
				// when a level is known, e.g. "x2.35y48.85_PointAddress" followed by the address
				// hash.
				if (geoPart.length() > 0) {
					geoPart.append(SEPARATOR);
				}
				geoPart.append(matchLevelCat.toString());
			}
			if (addressLatLong != null) {
				geoPart.append(addressLatLong.hashCode());
			}
			attributes.put(GeolocatorField.identifier, geoPart.toString());
		}
		//parse address
		if (addressLatLong != null) {
			LocatorStatus status = locator.getService().getServiceVersion();
			Object streetType = attributes.get(GeolocatorField.streetType);
			if (streetType != null) {
				Object street = attributes.get(GeolocatorField.street);
				String newStreet;
				if (street == null) {
					newStreet = streetType.toString();
				} else {
					// Street type is appended with no space, so street "Main" and type "St" give
					// "MainSt"; with no street the type alone becomes the street.
					newStreet = street.toString() + streetType.toString();
				}
				attributes.put(GeolocatorField.street, newStreet);
			}
			//apply custom parser
			if (status != LocatorStatus._10_05) {
				Address2 parsed = null;
				if (matchLevelCat != null) {
					// Any other match level leaves parsed null, so no parsed fields are added.
					switch (matchLevelCat) {
					case BuildingName:
					case PointAddress:
					case StreetAddress:
					case StreetName:
						parsed = applyLocatorParser(addressLatLong);
					}
				} else {
					parsed = SingleLineAddress.parse(addressLatLong);
				}
				if (parsed != null && matchLevelCat == null) {
					// Only the single-line parser result is filled here; applyLocatorParser has
					// already added its missing values.
					parsed.fillFields(attributes);
				}
			}
		}
	}

	/**
	 * Parse the single-line address and add the parsed values that are still missing
	 *
	 * @param addressString input single-line address
	 * @return parsed address
	 */
	private Address2 applyLocatorParser(final String addressString) {
		// A null parser result adds nothing and is returned as is.
		Address2 parsed = ParsedAddress.parse(addressString);
		if (parsed == null) {
			return null;
		}
		EnumMap<GeolocatorField, Object> parsedMap = new EnumMap<>(GeolocatorField.class);
		parsed.fillFields(parsedMap);
		// Values already in attributes win; only absent fields take the parsed value.
		for (GeolocatorField field : GeolocatorField.values()) {
			Object parsedValue = parsedMap.get(field);
			if (parsedValue != null) {
				Object jsonValue = attributes.get(field);
				if (jsonValue == null) {
					attributes.put(field, parsedValue);
				} else if (BuildInfo.isDebugBuild() && !jsonValue.equals(parsedValue)) {
					Logs.GEOSERVER.trace("Geoserver parsing of the property " + field.name()
							+ ": received '" + jsonValue + "', parsed '" + parsedValue + "'");
				}
			}
		}
		return parsed;
	}

	GeolocatorFeatureTypeDescription getFeatureSource() {
		// The description comes from a shared cache keyed by this feature's locator.
		return GeolocatorDescriptionCache.getInstance().getDescription(locator);
	}

	FeatureDescription getFeatureDescription() {
		GeolocatorFeatureTypeDescription source = getFeatureSource();
		// With no cached description for the locator, no feature description is available.
		if (source == null) {
			return null;
		}
		return source.getFeatureDescription(getIdentifier());
	}

	@Override
	public String getIdentifier() {
		return (String) evaluate(GeolocatorField.identifier);
	}

	IPointCollSinglepoint getLocation() {
		return (IPointCollSinglepoint) evaluate(GeolocatorField.location);
	}

	EnvelopeSyn getExtent() {
		return (EnvelopeSyn) evaluate(GeolocatorField.extent);
	}

	@Override
	public Object evaluate(final DataColumn column) {
		GeolocatorField field;
		if (column instanceof GeolocatorField) {
			field = (GeolocatorField) column;
		} else {
			// Pseudo-columns are matched by name: label point and envelope come from the feature
			// description found by this feature's identifier.
			if (column.getName9().equals(FakeFieldConstants.LABEL_POINT_FIELD.getName9())) {
				return getFeatureDescription().getCentroid();
			} else if (column.getName9().equals(FakeFieldConstants.ENVELOPE_FIELD.getName9())) {
				return getFeatureDescription().getBounds();
			}
			// Any other column name must equal a GeolocatorField constant name, otherwise valueOf
			// throws IllegalArgumentException.
			field = GeolocatorField.valueOf(column.getName9());
		}
		return attributes.get(field);
	}

	//comparing by match level/geocoding score
	//also comparing by identifier
	public int compareMatch(GeocodeFeature aFeature) {
		LocatorCategory levelInternal = (LocatorCategory) evaluate(GeolocatorField.matchLevel);
		LocatorCategory levelOther = (LocatorCategory) aFeature.evaluate(GeolocatorField.matchLevel);
		if (levelInternal == levelOther) {
			// Both features must hold a score when their levels are equal, since the Double is
			// unboxed.
			double scoreInternal = (Double) evaluate(GeolocatorField.score);
			double scoreOther = (Double) aFeature.evaluate(GeolocatorField.score);
			if (NumberFormatter.approxEquals(scoreInternal, scoreOther)) {
				//equal - comparing by identifier
				return getIdentifier().compareTo(aFeature.getIdentifier());
			} else if (scoreInternal < scoreOther) {
				// A lower score sorts later, e.g. 80 against 90 returns +1, so higher scores come
				// first in ascending order.
				return +1;
			}
			return -1;
		}
		//different levels: the level declared earlier in the enum sorts last
		for (LocatorCategory value : LocatorCategory.values()) {
			if (levelInternal == value) {
				return +1;
			} else if (levelOther == value) {
				return -1;
			}
		}
		throw UncheckedException.thisShouldNeverHappen(levelInternal + " / " + levelOther);
	}

	@Override
	public String toString() {
		// Produces e.g. "<PointAddress 95.5 1 Main St>", falling back to the identifier when there
		// is no address.
		StringBuilder sb = new StringBuilder("<");
		Object level = evaluate(GeolocatorField.matchLevel);
		if (level != null) {
			sb.append(level.toString()).append(" ");
		}
		Object score = evaluate(GeolocatorField.score);
		if (score != null) {
			sb.append(score.toString()).append(" ");
		}
		Object address = evaluate(GeolocatorField.address);
		if (address != null) {
			sb.append(address.toString());
		} else {
			sb.append(getIdentifier());
		}
		sb.append(">");
		return sb.toString();
	}

	@Override
	public int compareTo(Object that) {
		// Any argument that is not a GeocodeFeature throws ClassCastException.
		return compareMatch((GeocodeFeature) that);
	}

}
