package com.tormerel.rest.api.webauthor.agol.webmapproject.service.dto;

import com.tormerel.functions.geoserver.agsrest.map.MapLayerInfo;
import com.tormerel.weboffice.webmap2project.dto.LayerIdentifierWithLayerIdDto;
import com.tormerel.weboffice.webmap2project.dto.OperationalLayerLayerIdMappingDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds the layer-id mappings of a map service endpoint from the layers of the service.
 */
public final class LayerMappings {

	/** The key of the top-level layers in the parent-child map. */
	private static final String ROOT = "";

	private LayerMappings() {
	}

	/**
	 * The layers of a service by the id of their parent layer (top-level layers under the empty
	 * key), each list in service order.
	 */
	public static Map<String, List<MapLayerInfo>> buildParentChildMap(final List<? extends MapLayerInfo> layers) {
		final Map<String, List<MapLayerInfo>> children = new LinkedHashMap<>();
		for (final MapLayerInfo layer : layers) {
			final String parent = StringUtils.defaultIfBlank(layer.getParentLayerId(), ROOT);
			children.computeIfAbsent(parent, p -> new ArrayList<>()).add(layer);
		}
		return children;
	}

	/**
	 * The mapping of an operational layer to every layer of its service, group layers before their
	 * children; each layer is given by its trimmed name and its numeric id (null when the id is no
	 * number).
	 */
	public static OperationalLayerLayerIdMappingDto toMappingDto(final Map<String, List<MapLayerInfo>> parentChildMap,
			final String operationalLayerId) {
		final List<LayerIdentifierWithLayerIdDto> layers = new ArrayList<>();
		addLayers(parentChildMap, ROOT, layers);
		return new OperationalLayerLayerIdMappingDto(operationalLayerId, layers);
	}

	private static void addLayers(final Map<String, List<MapLayerInfo>> parentChildMap, final String parentId,
			final List<LayerIdentifierWithLayerIdDto> result) {
		for (final MapLayerInfo layer : parentChildMap.getOrDefault(parentId, Collections.emptyList())) {
			result.add(new LayerIdentifierWithLayerIdDto(StringUtils.trim(layer.getName()), toLayerId(layer.getId())));
			// a layer cannot be its own parent; this guards against a cycle in the service description
			if (!StringUtils.equals(layer.getId(), parentId)) {
				addLayers(parentChildMap, layer.getId(), result);
			}
		}
	}

	private static Integer toLayerId(final String id) {
		return StringUtils.isNumeric(id) ? Integer.valueOf(id) : null;
	}
}
