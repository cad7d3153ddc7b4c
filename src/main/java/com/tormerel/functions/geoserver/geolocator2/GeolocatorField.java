/*
 * Lists the columns of a geolocator result, how each is read from a JSON response and how it is
 * described as a DataColumn. Each constant holds two colon-separated paths that the constructor
 * splits once: extractValue uses the first by default and the second when the locator status is
 * _10_05. The remaining methods derive type, length and flags from the constant itself.
 */
package com.tormerel.functions.geoserver.geolocator2;

import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.values.DescribedBoolean;
import com.tormerel.functions.geoserver.geolocator.Address2;
import com.tormerel.functions.geoserver.geolocator.LocatorStatus;

import javax.xml.namespace.QName;

public enum GeolocatorField implements DataColumn {

	/**
	 * No path in either form, so extractValue reads the key 'identifier' directly from the
	 * top-level document.
	 */
	identifier(null, null),
	address("name", "address"),
	x("feature:geometry:x", "location:x"),
	y("feature:geometry:y", "location:y"),
	objectType("feature:attributes:Type", "attributes:Type"),
	street("feature:attributes:StName", "attributes:StName"),
	streetType("feature:attributes:StType", "attributes:StType"),
	houseNumber("feature:attributes:AddNum", "attributes:AddNum"),
	postalCode("feature:attributes:Postal", "attributes:Postal"),
	city("feature:attributes:City", "attributes:City"),
	region("feature:attributes:Region", "attributes:Region"),
	country("feature:attributes:Country", "attributes:Country"),
	matchLevel("feature:attributes:Addr_type", "attributes:Addr_type"),
	score("feature:attributes:Score", "score"),
	/**
	 * There is no alternate path, so for _10_05 the value is read under 'extent' at the top level.
	 */
	extent("extent", null),
	location("feature:geometry", "location");

	private final String[] jsonPath;
	private final String[] altJsonPath;

	/**
	 * @param jsonPathSpec optional path expressed as multiple jsonIds split by ':'
	 */
	private GeolocatorField(final String jsonPathSpec, final String alternateJsonPathSpec) {
		if (jsonPathSpec == null) {
			jsonPath = null;
		} else {
			jsonPath = jsonPathSpec.split(":");
		}
		if (alternateJsonPathSpec == null) {
			altJsonPath = null;
		} else {
			altJsonPath = alternateJsonPathSpec.split(":");
		}
	}

	@Override
	public String getIdentifier() {
		return getName9();
	}

	@Override
	public QName getQName() {
		throw UncheckedException.ni("no QName identifier defined here, maybe call getIdentifier() instead?");
	}

	@Override
	public String getName9() {
		return name();
	}

	/**
	 * @param document the document to use.
	 * @return the requested value of that document or null
	 */
	Object extractValue(JSONObject document, final LocatorStatus locatorStatus) {
		Object ret = null;
		String lastId = null;
		String[] pathToUse = jsonPath;
		if (locatorStatus == LocatorStatus._10_05) {
			pathToUse = altJsonPath;
		}
		if (pathToUse == null) {

			if (document != null) {
				lastId = getName9();
			}
		} else {
			// Every segment but the last must be a nested object, and a missing one makes the
			// result null. For example, x walks 'feature' then 'geometry' and reads 'x'.
			for (int i = 0; i < pathToUse.length - 1; i++) {
				if (document != null) {
					document = document.optJSONObject(pathToUse[i]);
				}
			}
			lastId = pathToUse[pathToUse.length - 1];
		}
		if (document != null && lastId != null) {
			ret = document.opt(lastId);
		}
		return ret;
	}

	@Override
	public int getColumnLength() {
		switch (this) {
		case country:
			return Address2.maxNameLength;
		case postalCode:
			return Address2.maxCodeLength;
		default:
			return -1;
		}
	}

	@Override
	public EGenericType getGenericType2() {
		switch (this) {
		case location:
		case extent:
			return EGenericType.BINARY;
		case x:
		case y:
		case score:
			return EGenericType.NUMBER_FLOATING;
		default:
			return EGenericType.STRING;
		}
	}

	@Override
	public boolean isNullable() {
		return true;
	}

	@Override
	public boolean isIndexed() {
		return false;
	}

	@Override
	public boolean isReadOnly() {
		return this == address || this == x || this == y;
	}

	@Override
	public DescribedBoolean getDomain() {
		return DescribedBoolean.FALSE;
	}

	@Override
	public boolean isCalculated() {
		return this == identifier;
	}

	@Override
	public boolean isSearchable() {
		// Binary fields, identifier and streetType are searchable; every other field is not.
		return getGenericType() == EGenericType.BINARY || this == identifier || this == streetType;
	}

}
