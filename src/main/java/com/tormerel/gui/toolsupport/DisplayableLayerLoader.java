package com.tormerel.gui.toolsupport;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserLayerUtils;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;

import java.util.ArrayList;
import java.util.List;

public class DisplayableLayerLoader {

	private DisplayableLayerLoader() {
		//util class
	}
	
	/**
	 * Loads the displayable user layer of the current session user
	 * that matches the given layer mapping.
	 * 
	 * @param layerMapping contains information about structure of filter query
	 * @return the matching displayable layer for a user on a map
	 */
	public static AuthorizableUserLayer getDisplayableLayers(LayerMapping layerMapping) {
		// The map service picked for the mapping limits which session layers are considered.
		MapService mapService = MapServiceResolver.getMapService(layerMapping);
		// Throws when no user is bound to the session; only layers the user may DISPLAY are
		// returned.
		List<AuthorizableUserLayer> layersFiltered = SessionUsers.getCurrentOrThrow().getLayers(EAuthorizableAction.DISPLAY, mapService);
		
		// Copies the filtered layers into a new list before matching, so the matcher works on its
		// own list rather than the one returned by the session user.
		List<AuthorizableUserLayer> matchingLayers = new ArrayList<AuthorizableUserLayer>(); 
		for (AuthorizableUserLayer layer : layersFiltered) 
			matchingLayers.add(layer);
		
		// Returns a single matching layer, despite the plural method name.
		AuthorizableUserLayer matchingLayer = UserLayerUtils.findMatching(layerMapping, matchingLayers);
				
		return matchingLayer;
	}

}
