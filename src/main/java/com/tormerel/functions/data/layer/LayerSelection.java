package com.tormerel.functions.data.layer;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * Layer selection related functionality; acquires the layers to display for selection purposes.
 *
 */
public class LayerSelection implements UserTocServiceLocator {

	/**
	 * Return a list of choices for spatial selection.
	 * The choices are the layers authorized for spatial selection.
	 *
	 * @return list of selectable layers
	 */
	public static List getSelectableLayers() {
		// Throws when there is no current session user.
		return SessionUsers.getCurrentOrThrow().getLayersFor(EAuthorizableAction.SELECT_SPATIAL);
	}

	/**
	 * Return only the user layers visible in the TOC.
	 *
	 * @return list of visible layers
	 */
	public List<AuthorizableUserLayer> getVisibleUserLayers() {
		List<AuthorizableUserLayer> layerGroup = getUserLayers();
		return filterByTocVisibility(layerGroup);
	}

	/**
	 * Get the user layers of the current group project.
	 *
	 * @return list of user layers
	 */
	public static List<AuthorizableUserLayer> getUserLayers() {
		List<AuthorizableUserLayer> layers = new ArrayList<>();
		// Copies into a new list so callers can modify the result without touching the project's
		// layer collection.
		layers.addAll(GroupProjectSession.requireGroupProject().getLayers().getAll());
		return layers;
	}

	/**
	 * Get layers authorized for identification followed by the user's query layers.
	 *
	 * @return list of list choices for identification
	 */
	public static List getIdentifiableLayers() {
		// Adds to the list returned by getLayersFor; authorized layers come first, followed by the
		// query layers.
		List layers = SessionUsers.getCurrentOrThrow().getLayersFor(EAuthorizableAction.IDENTIFY);
		layers.addAll(SessionUsers.getCurrentOrThrow().getQueryLayers());
		return layers;
	}

	/**
	 * Return layers which are currently visible in the TOC, either as an embedded layer
	 * or as part of a visible basemap. Layers that are not user layers are always kept.
	 * If the project does not restrict layer choices to visible layers, the input is returned.
	 *
	 * @param layers list of layers to filter
	 * @return list of visible layers
	 */
	public <T extends FilterableParameter> List<T> filterByTocVisibility(List<T> layers) {
		// Null or empty input is returned as is, so a null stays null.
		if (CollectionUtils.isEmpty(layers)) {
			return layers;
		}
		// filter layers by project configuration
		GroupProject groupProject = GroupProjectSession.requireGroupProject();
		if (!groupProject.getProject().isLayerChoiceVisibleOnly()) {
			// everything is defined as visible
			return layers;
		}

		UserToc2 toc = getUserTocService().getCurrentToc();
		// aggregate list of visible layers and basemaps
		Set<String> visibleLayers = toc.getVisibleLayerIds();
		// Stays empty when there is no basemap selection, so no layer qualifies through a basemap.
		Set<String> visibleBasemaps = new HashSet<>();
		if (toc.getBasemapSelection() != null) {
			visibleBasemaps = toc.getBasemapSelection().getVisibleIds();
		}
		// LinkedHashSet drops duplicate entries while keeping the input order.
		Set<T> visibleAndEmbedded = new LinkedHashSet<>(layers.size());

		for (T paramRef : layers) {
			// Layers that are not user layers skip the check and are always kept.
			if (paramRef instanceof AuthorizableUserLayer) {
				AuthorizableUserLayer layerRef = (AuthorizableUserLayer) paramRef;
				// check if layer is an embedded layer in toc
				boolean isEmbedded = LayerDescriptorFactory.LayerIdentifiers.streamIdentifiers(layerRef, toc.getEmbeddedLayers()).anyMatch(visibleLayers::contains);
				// check if layer matches a visible basemap
				boolean isBasemap = BasemapUtils.BasemapLayerIds.layerIds(layerRef, toc.getBasemaps()).anyMatch(visibleBasemaps::contains);
				if (!(isEmbedded || isBasemap)) {
					continue;
				}
			}
			visibleAndEmbedded.add(paramRef);
		}
		// retain original order of layers
		return visibleAndEmbedded.stream().collect(Collectors.toCollection(ArrayList::new));
	}

	/**
	 * Partitions (sorts) layers into a list based on the project's geolocator and reverse geocoding configuration.
	 *
	 * @param layers layers to organize
	 * @return the partitioned layers, in the proper order for geolocation and reverse geocoding operations
	 */
	public static List<FilterableParameter<?>> organizeLayers(List<? extends FilterableParameter> layers) {
		return new LayerPartitioner(layers).partitionLayers();
	}
}
