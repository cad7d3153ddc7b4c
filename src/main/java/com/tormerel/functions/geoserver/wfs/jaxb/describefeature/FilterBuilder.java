package com.tormerel.functions.geoserver.wfs.jaxb.describefeature;

import java.util.ArrayList;
import java.util.List;

import net.opengis.wfs.v_1_1_0.ogc_simple.Filter;
import net.opengis.wfs.v_1_1_0.ogc_simple.GmlObjectId;

/**
 * Builder for Filter objects.
 */
public class FilterBuilder {
	/**
	 * Constructor.
	 */
	private FilterBuilder() {
		// empty on purpose
	}

	/**
	 * Builds a WFS Filter.
	 *
	 * @param featureIds
	 *            List of Feature Ids
	 * @return Filter
	 */
	public static Filter createFilter(List<String> featureIds) {
		// An empty id list yields a filter with no GmlObjectId entries rather than an error.
		Filter filter = new Filter();
		filter.getGmlObjectIds().addAll(toGmlObjectIds(featureIds));
		return filter;
	}

	/**
	 * Converts a list of feature ids to GML object ids.
	 *
	 * @param ids
	 *            Feature Ids
	 * @return List of Geo Object Ids
	 */
	static List<GmlObjectId> toGmlObjectIds(List<String> ids) {
		// Each id keeps its position and duplicates are kept; a null list throws
		// NullPointerException.
		List<GmlObjectId> geoIds = new ArrayList<GmlObjectId>(ids.size());
		for (String id : ids) {
			geoIds.add(toGmlObjectId(id));
		}
		return geoIds;
	}

	/**
	 * @param id
	 *            Feature Id
	 * @return GML Object Id
	 */
	static GmlObjectId toGmlObjectId(String id) {
		GmlObjectId geoId = new GmlObjectId();
		geoId.setId(id);
		return geoId;
	}

}
