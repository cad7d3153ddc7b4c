/*
 * Turns request parameters into a table-of-contents state change request. Subaction parameters are
 * held as constant name/value pairs and matched against the whole list with
 * ParameterList.contains. When the list holds subaction set_toc_modus, build fills only a MODUS
 * block. Otherwise it fills a LAYER from id, visibility and expanded, then picks a subaction and,
 * for some subactions, an extra properties block. In both cases a FILTER is attached last, so the
 * returned request always carries one.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.FILTER;
import com.tormerel.comm.beans.wocomm_cs.LAYER;
import com.tormerel.comm.beans.wocomm_cs.MODUS;
import com.tormerel.comm.beans.wocomm_cs.PORTAL_ITEM_PROPERTIES;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_PROPERTIES;
import com.tormerel.comm.beans.wocomm_cs.SET_TOC_STATECHANGE_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

import java.math.BigInteger;

public class TocStateChangeBuilder {

	/**
	 * Each constant is a subaction entry that build looks for with ParameterList.contains, rather
	 * than walking the list for the subaction name.
	 */
	private static final NvParameter setTocModus = subactionParam("set_toc_modus");
	private static final NvParameter setCacheState = subactionParam("set_cachestate");
	private static final NvParameter setDynamicState = subactionParam("set_dynamicstate");
	private static final NvParameter portalItemPosUp = subactionParam("portal_item_pos_up");
	private static final NvParameter portalItemPosDown = subactionParam("portal_item_pos_down");
	private static final NvParameter portalItemPosTop = subactionParam("portal_item_pos_top");
	private static final NvParameter portalItemPosBottom = subactionParam("portal_item_pos_bottom");
	private static final NvParameter portalItemProperties = subactionParam("portal_item_properties");
	private static final NvParameter servicegroupPosUp = subactionParam("servicegroup_pos_up");
	private static final NvParameter servicegroupPosDown = subactionParam("servicegroup_pos_down");
	private static final NvParameter servicegroupPosTop = subactionParam("servicegroup_pos_top");
	private static final NvParameter servicegroupPosBottom = subactionParam("servicegroup_pos_bottom");
	private static final NvParameter servicePosUp = subactionParam("service_pos_up");
	private static final NvParameter servicePosDown = subactionParam("service_pos_down");
	private static final NvParameter servicePosTop = subactionParam("service_pos_top");
	private static final NvParameter servicePosBottom = subactionParam("service_pos_bottom");
	private static final NvParameter serviceProperties = subactionParam("service_properties");
	private static final NvParameter layerPosUp = subactionParam("layer_pos_up");
	private static final NvParameter layerPosDown = subactionParam("layer_pos_down");
	private static final NvParameter layerPosTop = subactionParam("layer_pos_top");
	private static final NvParameter layerPosBottom = subactionParam("layer_pos_bottom");
	private static final NvParameter layerSymbology = subactionParam("layersymbology");
	private static final NvParameter expandCollapse = subactionParam("expand_collapse");
	private static final NvParameter reveal = subactionParam("reveal");
	private static final NvParameter setTocLayersVisibility = subactionParam("set_toc_layers_visibility");

	private TocStateChangeBuilder() {
	}

	private static NvParameter subactionParam(String subactionValue) {
		return new NvParameter("subaction", subactionValue);
	}

	static SET_TOC_STATECHANGE_Client build(ParameterList params) {
		SET_TOC_STATECHANGE_Client client = new SET_TOC_STATECHANGE_Client();
		// set_toc_modus takes precedence: when it is present, no LAYER, properties or other
		// subaction is read, even if those parameters are there.
		if (!params.contains(setTocModus)) {
			LAYER layer = new LAYER();
			// Unknown names are ignored; visibility and expanded become true only for "true" in
			// any letter case.
			for (NvParameter NvParameter : params) {
				if ("id".equals(NvParameter.getName())) {
					layer.setJsxid(NvParameter.getValue());
				} else if ("visibility".equals(NvParameter.getName())) {
					layer.setVisible(Boolean.valueOf(NvParameter.getValue()));
				} else if ("expanded".equals(NvParameter.getName())) {
					layer.setExpanded(Boolean.valueOf(NvParameter.getValue()));
				}
			}
			// The layer is attached now, but the set_toc_layers_visibility step below can still
			// change its jsxid through the same object.
			client.setLAYER(layer);
			// These checks do not stop at the first match: each present subaction overwrites the
			// previous one, so the last matching check decides. For example,
			// subaction=layer_pos_up together with subaction=reveal yields REVEAL.
			// servicegroup_pos_bottom with servicegroup_pos_top yields TOP, because top is checked
			// after bottom.
			if (params.contains(setCacheState)) {
				client.setSubaction(Subaction_List.SET___CACHESTATE);
			}
			if (params.contains(setDynamicState)) {
				client.setSubaction(Subaction_List.SET___DYNAMICSTATE);
			}
			if (params.contains(portalItemPosUp)) {
				client.setSubaction(Subaction_List.PORTAL___ITEM___POS___UP);
			}
			if (params.contains(portalItemPosDown)) {
				client.setSubaction(Subaction_List.PORTAL___ITEM___POS___DOWN);
			}
			if (params.contains(portalItemPosTop)) {
				client.setSubaction(Subaction_List.PORTAL___ITEM___POS___TOP);
			}
			if (params.contains(portalItemPosBottom)) {
				client.setSubaction(Subaction_List.PORTAL___ITEM___POS___BOTTOM);
			}
			if (params.contains(servicegroupPosUp)) {
				client.setSubaction(Subaction_List.SERVICEGROUP___POS___UP);
			}
			if (params.contains(servicegroupPosDown)) {
				client.setSubaction(Subaction_List.SERVICEGROUP___POS___DOWN);
			}
			if (params.contains(servicegroupPosBottom)) {
				client.setSubaction(Subaction_List.SERVICEGROUP___POS___BOTTOM);
			}
			if (params.contains(servicegroupPosTop)) {
				client.setSubaction(Subaction_List.SERVICEGROUP___POS___TOP);
			}
			if (params.contains(servicePosUp)) {
				client.setSubaction(Subaction_List.SERVICE___POS___UP);
			}
			if (params.contains(servicePosDown)) {
				client.setSubaction(Subaction_List.SERVICE___POS___DOWN);
			}
			if (params.contains(servicePosBottom)) {
				client.setSubaction(Subaction_List.SERVICE___POS___BOTTOM);
			}
			if (params.contains(servicePosTop)) {
				client.setSubaction(Subaction_List.SERVICE___POS___TOP);
			}
			if (params.contains(layerPosUp)) {
				client.setSubaction(Subaction_List.LAYER___POS___UP);
			}
			if (params.contains(layerPosDown)) {
				client.setSubaction(Subaction_List.LAYER___POS___DOWN);
			}
			if (params.contains(layerPosBottom)) {
				client.setSubaction(Subaction_List.LAYER___POS___BOTTOM);
			}
			if (params.contains(layerPosTop)) {
				client.setSubaction(Subaction_List.LAYER___POS___TOP);
			}
			if (params.contains(layerSymbology)) {
				client.setSubaction(Subaction_List.LAYERSYMBOLOGY);
			}
			if (params.contains(expandCollapse)) {
				client.setSubaction(Subaction_List.EXPAND___COLLAPSE);
			}
			if (params.contains(reveal)) {
				client.setSubaction(Subaction_List.REVEAL);
			}
			// The portal item and service property blocks both take transparency from the same
			// entry. new BigInteger throws NumberFormatException when that value is not a whole
			// number, such as "50.5".
			if (params.contains(portalItemProperties)) {
				client.setSubaction(Subaction_List.PORTAL___ITEM___PROPERTIES);
				PORTAL_ITEM_PROPERTIES PORTAL_ITEMPROPERTIES = new PORTAL_ITEM_PROPERTIES();
				for (NvParameter nvParameter : params) {
					if ("transparency".equals(nvParameter.getName())) {
						PORTAL_ITEMPROPERTIES.setTransparency(new BigInteger(nvParameter.getValue()));
					}
				}
				client.setPORTAL_ITEM_PROPERTIES(PORTAL_ITEMPROPERTIES);
			}
			// Timeout is parsed like transparency, and transparent_background is true only for
			// "true" in any case. Fields without a parameter stay null.
			if (params.contains(serviceProperties)) {
				client.setSubaction(Subaction_List.SERVICE___PROPERTIES);
				SERVICE_PROPERTIES SERVICE_PROPERTIES = new SERVICE_PROPERTIES();
				for (NvParameter nvParameter : params) {
					if ("transparency".equals(nvParameter.getName())) {
						SERVICE_PROPERTIES.setTransparency(new BigInteger(nvParameter.getValue()));
					} else if ("transparent_background".equals(nvParameter.getName())) {
						SERVICE_PROPERTIES.setTransparent_Background(Boolean.valueOf(nvParameter.getValue()));
					} else if ("timeout".equals(nvParameter.getName())) {
						SERVICE_PROPERTIES.setTimeout(new BigInteger(nvParameter.getValue()));
					}
				}
				client.setSERVICE_PROPERTIES(SERVICE_PROPERTIES);
			}
			// The jsxid taken from id is replaced by the toc_layers_visibility value, the last
			// such entry winning; with none, the id value stays.
			if (params.contains(setTocLayersVisibility)) {
				client.setSubaction(Subaction_List.SET___TOC___LAYERS___VISIBILITY);
				for (NvParameter NvParameter : params) {
					if ("toc_layers_visibility".equals(NvParameter.getName())) {
						layer.setJsxid(NvParameter.getValue());
					}
				}
			}
		} else {
			// Only the dynamic parameter is read in this branch, and the subaction is then fixed
			// to SET___TOC___MODUS.
			MODUS MODUS = new MODUS();
			for (NvParameter nvParameter : params) {
				if ("dynamic".equals(nvParameter.getName())) {
					MODUS.setDynamic(Boolean.valueOf(nvParameter.getValue()));
				}
			}
			client.setMODUS(MODUS);
			client.setSubaction(Subaction_List.SET___TOC___MODUS);
		}
		// Built for both branches; active stays null when is_filter_toc is absent and otherwise
		// follows Boolean.valueOf.
		FILTER FILTER = new FILTER();
		for (NvParameter nvParameter : params) {
			if ("is_filter_toc".equals(nvParameter.getName())) {
				FILTER.setActive(Boolean.valueOf(nvParameter.getValue()));
			}
		}
		client.setFILTER(FILTER);
		return client;
	}
}
