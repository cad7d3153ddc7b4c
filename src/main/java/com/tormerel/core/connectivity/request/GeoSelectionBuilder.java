/*
 * Builds a geographic selection request from name/value parameters, or returns null when the
 * parameters do not describe a usable one. build first reads the selection type, layer id and
 * multilayer flag. Only if NumberFormatter.xorAll accepts the pair "layer id present" and
 * "multilayer true" does it read a plain geometry and a lat/lon geometry. Both geometry readers
 * use the same type parameter, and a second xorAll check on which geometries exist decides whether
 * the selection is returned.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY_LATLON;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_GEO_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.NumberFormatter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public final class GeoSelectionBuilder {
	private GeoSelectionBuilder() {
	}

	public static SELECTION_GEO_Client build(ParameterList params) {
		SELECTION_GEO_Client selection = buildSelection(params);
		// A missing or blank layerid counts as false here, because buildSelection stores blank ids
		// as null. An absent or non-true multilayer_select also counts as false, because isTrue
		// treats null as false.
		if (NumberFormatter.xorAll(new boolean[]{selection.getLayerid() != null,
				BooleanUtils.isTrue(selection.isMultilayer_Select())})) {
			selection.setGEOMETRY(buildGeometry(params));
			selection.setGEOMETRY_LATLON(buildGeometryLatlon(params));
			// Each geometry is null unless both its value and the type were given, so a lone type
			// parameter yields neither and build ends with null.
			if (NumberFormatter.xorAll(new boolean[]{selection.getGEOMETRY() != null,
					selection.getGEOMETRY_LATLON() != null})) {
				return selection;
			}
		}
		return null;
	}

	private static SELECTION_GEO_Client buildSelection(ParameterList params) {
		SELECTION_GEO_Client client = new SELECTION_GEO_Client();
		for (NvParameter param : params) {
			if (param == null) {
				continue;
			}
			if ("selection_type".equals(param.getName())) {
				client.setSelection_Type(Selection_Type_List.fromValue(param.getValue()));
			} else if ("layerid".equals(param.getName())) {
				// Blank layer ids become null, so the presence check in build ignores them.
				client.setLayerid(StringUtils.isBlank(param.getValue()) ? null : param.getValue());
			} else if ("multilayer_select".equals(param.getName())) {
				client.setMultilayer_Select(Boolean.valueOf(param.getValue()));
			}
		}
		return client;
	}

	private static GEOMETRY buildGeometry(ParameterList params) {
		String geometry = null;
		Geometry_Type_List type = null;
		for (NvParameter param : params) {
			if (param == null) {
				continue;
			}
			if ("geometry".equals(param.getName())) {
				geometry = StringUtils.isBlank(param.getValue()) ? null : param.getValue();
			} else if ("type".equals(param.getName()) && StringUtils.isNotBlank(param.getValue())) {
				type = Geometry_Type_List.fromValue(param.getValue());
			}
		}
		// If either part is missing or blank, there is no geometry. The last non-blank type in the
		// list wins, and the same type also feeds buildGeometryLatlon.
		if (geometry == null || type == null) {
			return null;
		}
		GEOMETRY gargh = new GEOMETRY();
		gargh.setGeometry(geometry);
		gargh.setType(type);
		return gargh;
	}

	private static GEOMETRY_LATLON buildGeometryLatlon(ParameterList params) {
		String latlon = null;
		Geometry_Type_List type = null;
		for (NvParameter param : params) {
			if (param == null) {
				continue;
			}
			if ("latlon".equals(param.getName())) {
				latlon = StringUtils.isBlank(param.getValue()) ? null : param.getValue();
			} else if ("type".equals(param.getName()) && StringUtils.isNotBlank(param.getValue())) {
				type = Geometry_Type_List.fromValue(param.getValue());
			}
		}
		if (latlon == null || type == null) {
			return null;
		}
		GEOMETRY_LATLON gargh = new GEOMETRY_LATLON();
		gargh.setLatlon(latlon);
		gargh.setType(type);
		return gargh;
	}
}
