/*
 * Builds a selection request from name/value parameters, or returns null when none of its fields
 * would be set. The base fields are read first. The SelectionMode then decides whether geometry
 * and fidset are read, and isEmpty finally checks all six fields.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public final class SelectionBuilder {
	private SelectionBuilder() {
	}


	public static SELECTION_Client build(ParameterList params, SelectionMode mode) {
		if (params == null) {
			return null;
		}
		SELECTION_Client selection = buildSelection(params);
		if (mode.isGeometryIncluded()) {
			applyGeometry(params, selection);
		}
		if (mode.isFidsetIncluded()) {
			applyFidset(params, selection);
		}
		if (isEmpty(selection)) {
			return null;
		}
		return selection;
	}

	/** Same as {@link #build(ParameterList, SelectionMode)}. */
	public static SELECTION_Client buildSelection(ParameterList params, SelectionMode mode) {
		return build(params, mode);
	}

	/**
	 * Unlike GeoSelectionBuilder, a blank layerid is kept as given; repeated names keep the last
	 * value.
	 */
	private static SELECTION_Client buildSelection(ParameterList params) {
		SELECTION_Client client = new SELECTION_Client();
		for (NvParameter nvParameter : params) {
			if ("selection_type".equals(nvParameter.getName())) {
				client.setSelection_Type(Selection_Type_List.fromValue(nvParameter.getValue()));
			} else if ("layerid".equals(nvParameter.getName())) {
				client.setLayerid(nvParameter.getValue());
			} else if ("multilayer_select".equals(nvParameter.getName())) {
				client.setMulitlayer_Select(Boolean.valueOf(nvParameter.getValue()));
			}
		}
		return client;
	}

	/**
	 * The GEOMETRY is created only when a geometry or a non-ExtEdit type appears, so without
	 * either it stays null. A type of ExtEdit sets the ExtEdit flag instead. For example,
	 * type=ExtEdit with no geometry leaves GEOMETRY null but ExtEdit true, which alone keeps the
	 * selection from counting as empty.
	 */
	private static void applyGeometry(ParameterList params, SELECTION_Client client) {
		GEOMETRY geometry = null;
		for (NvParameter nvParameter : params) {
			if ("geometry".equals(nvParameter.getName())) {
				if (geometry == null) {
					geometry = new GEOMETRY();
				}
				geometry.setGeometry(nvParameter.getValue());
			} else if ("type".equals(nvParameter.getName())) {
				if ("ExtEdit".equals(nvParameter.getValue())) {
					client.setExtEdit(Boolean.TRUE);
				} else {
					if (geometry == null) {
						geometry = new GEOMETRY();
					}
					geometry.setType(Geometry_Type_List.fromValue(nvParameter.getValue()));
				}
			}
		}
		client.setGEOMETRY(geometry);
	}

	/**
	 * The first fidset entry wins, since the loop returns on it.
	 */
	private static void applyFidset(ParameterList params, SELECTION_Client selection) {
		for (NvParameter nvParameter : params) {
			if ("fidset".equals(nvParameter.getName())) {
				selection.setFidset(nvParameter.getValue());
				return;
			}
		}
	}

	/**
	 * Empty only when all six fields are null. multilayer_select=false still counts as set,
	 * because Boolean.valueOf yields FALSE, not null.
	 */
	private static boolean isEmpty(SELECTION_Client selection) {
		if (selection.getFidset() != null) {
			return false;
		}
		if (selection.isMulitlayer_Select() != null) {
			return false;
		}
		if (selection.getGEOMETRY() != null) {
			return false;
		}
		if (selection.getSelection_Type() != null) {
			return false;
		}
		if (selection.getLayerid() != null) {
			return false;
		}
		if (selection.isExtEdit() != null) {
			return false;
		}
		return true;
	}
}
