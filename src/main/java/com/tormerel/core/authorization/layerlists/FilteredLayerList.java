/*
 * Builds the list of user layers for a project, an action and an optional exact layer name, all
 * set through chained setters before getLayers is called. It takes the current temporary feature
 * layers, drops those without spatial geometry when the action needs it, and for IDENTIFY also
 * adds the layers of the user's table of contents. Without a project, or without a map config in
 * the project, the result is empty.
 */
package com.tormerel.core.authorization.layerlists;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.ConfigurableLayer;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class FilteredLayerList implements UserTocServiceLocator {
	
	private GroupProject project;
	private EAuthorizableAction action;
	private String filterText;

	public FilteredLayerList setProject(GroupProject project) {
		this.project = project;
		return this;
	}

	public FilteredLayerList setAction(EAuthorizableAction action) {
		this.action = action;
		return this;
	}

	public FilteredLayerList setFilterText(String filterText) {
		this.filterText = filterText;
		return this;
	}

	/**
	 * Each call builds a new list, so the result reflects the temporary layers and table of
	 * contents as they are at that moment.
	 */
	public List<AuthorizableUserLayer> getLayers() {
		if (project == null) {
			return Collections.emptyList();
		}
		List<AuthorizableUserLayer> featureLayers = new ArrayList<>();
		if (project.getProject().getMapConfig() != null) {
			featureLayers.addAll(
					TemporaryLayers.current().getFeatureLayers()
					.stream()
					.filter(this::supportsGeometry)
					.map(AuthorizableUserLayer.class::cast)
					.filter(this::matchesName)
					.collect(Collectors.toList())
					);
			// Table-of-contents layers are only name-filtered; they skip the geometry check
			// applied to the temporary layers.
			if (action == EAuthorizableAction.IDENTIFY) {
				featureLayers.addAll(
						getUserTocService().getToc().getUserLayers()
						.stream()
						.map(AuthorizableUserLayer.class::cast)
						.filter(this::matchesName)
						.collect(Collectors.toList())
						);
			}
		}
		return featureLayers;
	}

	protected boolean matchesName(AuthorizableUserLayer layer) {
		// A null or empty filter matches every layer; otherwise the name must match exactly and
		// case-sensitively, so the filter "Roads" does not match a layer named "roads".
		return StringUtils.isEmpty(filterText) || filterText.equals(layer.getName());
	}

	protected boolean supportsGeometry(ConfigurableLayer<?> fl) {
		// Only SELECT_SPATIAL and IDENTIFY require spatial geometry, and a layer without a
		// geometry type fails them; every other action, including a null action, keeps the layer.
		if (action == EAuthorizableAction.SELECT_SPATIAL ||
				action == EAuthorizableAction.IDENTIFY) {
			return fl.getGeometryType() != null
					&& fl.getGeometryType().isSpatial();
		}
		return true;
	}
}
