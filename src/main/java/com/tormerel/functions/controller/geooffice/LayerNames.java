package com.tormerel.functions.controller.geooffice;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.controller.PARAM;
import com.tormerel.functions.impl.geodata.GeoDataPackageType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LayerNames {

	private LayerNames() {}

	/**
	 * Finds all shapefiles starting with given name without extension suffix or shape component suffix.
	 *
	 * @param objectName file name without extension
	 * @param entryNames archive content listing
	 * @return prefix (layer) names
	 */
	protected static Set<String> collectShapePrefixes(final String objectName, final List<String> entryNames) {
		
		// search every file in the archive to see which shape files are in this object
		final String regex = objectName + ".*";
		final Set<String> names = GeoDataPackageType.SHAPE.findFiles(regex, entryNames);

		final Set<String> prefixes = new HashSet<>();
		for (String file : names) {

			// find layer: everything before the first dot
			prefixes.add(file.substring(0, file.indexOf('.')));
		}

		return prefixes;
	}

	/**
	 * Splits a separator-joined list into distinct, non-void names; a void input yields an empty
	 * set, which callers read as no filter.
	 */
	protected static Set<String> splitNames(final String entryNames) {
		
		final Set<String> names = new HashSet<>();
		
		if (Objects.isVoid(entryNames)) {
			return names;
		}
		
		final String[] parts = PARAM.MULTIPLE_ITEMS_SEPARATOR_PATTERN.split(entryNames);
		for (String s : parts) {
			if (false == Objects.isVoid(s)) {
				names.add(s);
			}
		}
		
		return names;
	}

}
