/*
 * Creates query-layer geodata beans carrying an id and name, optionally with a static thematic
 * mapping built from a ThematicStyleGroup. applyExtent copies an envelope's bounds onto a
 * complete-geodata client.
 */
package com.tormerel.gui.builders2;

import com.tormerel.comm.beans.wocomm_cs.COMPLETE_GEODATA_Client;
import com.tormerel.comm.beans.wocomm_cs.QUERYLAYER_GEODATA_Client;
import com.tormerel.comm.beans.wocomm_cs.STATIC_THEMATIC_LAYER_Client;
import com.tormerel.comm.beans.wocomm_cs.STATIC_THEMATIC_MAPPING_Client;
import com.tormerel.functions.controller.lifecycle.builders.ThematicMappingLoader;
import com.tormerel.functions.impl.thematic.ThematicStyleGroup;
import com.tormerel.geom.EnvelopeSyn;

public class QueryLayerBuilder {
	
	private QueryLayerBuilder() {
	}

	public static QUERYLAYER_GEODATA_Client buildQueryLayer(String id, String name) {
		return buildThematicQueryLayer(id, name, null );
	}
	
	public static QUERYLAYER_GEODATA_Client buildThematicQueryLayer(String id, String name, ThematicStyleGroup<?> group) {
		QUERYLAYER_GEODATA_Client query = new QUERYLAYER_GEODATA_Client();
		query.setQuery_Id(id);
		query.setQuery_Name(name);
		

		// The mapping is attached only when the group produced at least one style; otherwise the
		// query carries no thematic mapping.
		if(group != null) {
			STATIC_THEMATIC_MAPPING_Client mapping_styles = new STATIC_THEMATIC_MAPPING_Client();
			STATIC_THEMATIC_LAYER_Client layers = ThematicMappingLoader.buildThematicLayer(group);
			if(!layers.getSTATIC_THEMATIC_STYLES().isEmpty()) {
				mapping_styles.getSTATIC_THEMATIC_LAYERS().add(layers);
				query.setSTATIC_THEMATIC_MAPPING(mapping_styles);
			}
		}
		
		return query;
	}

	public static void applyExtent(COMPLETE_GEODATA_Client client, EnvelopeSyn env) {
		// A null envelope leaves the client's extent fields untouched.
		if (env != null) {
			client.setXmin(env.getMin().getX());
			client.setYmin(env.getMin().getY());
			client.setXmax(env.getMax().getX());
			client.setYmax(env.getMax().getY());
		}
	}
}
