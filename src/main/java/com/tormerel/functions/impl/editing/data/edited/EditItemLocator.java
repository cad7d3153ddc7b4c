/*
 * Resolves the editable layer that an external edit call targets, either from a requested id or,
 * when that id is blank, from the default edit layer id. Three sources are searched in a fixed
 * order: editable layers, then feature service table layers, then the current user's geometry
 * tables. The first config that matches wins. Each source uses the same matching rules, and when
 * nothing matches, an unchecked exception with a client error code reports both the requested and
 * the default id.
 */
package com.tormerel.functions.impl.editing.data.edited;

import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.layers.auth.editing.EditLayerSourcesKt;
import com.tormerel.core.resource.arcgis.FeatureServiceAgentFactory;
import com.tormerel.core.editlayer.EditLayersAccess;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.wfs.xml.EditLayerSource;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.editlayer.EditLayerLookup;

import org.apache.commons.lang3.StringUtils;

final class EditItemLocator {

	private EditItemLocator() {
	}

	static EditableLayer<?> findEditItem(String requestedId) {
		// without a requested id, the default edit layer is looked up
		StringIdentifier itemDefault = null;
		// A blank request (null, empty or whitespace) switches every search to default matching; a
		// non-blank request leaves itemDefault null, so the default is never consulted for it.
		if (StringUtils.isBlank(requestedId))
			itemDefault = EditLayerLookup.getDefaultEditLayerId();

		// The order matters: an id that matches in more than one source resolves to the editable
		// layers first, then the table layers, then the geometry tables.
		EditableLayer<?> layer = findEditLayer(requestedId, itemDefault);
		if (layer != null)
			return layer;

		layer = findTableLayer(requestedId, itemDefault);
		if (layer != null)
			return layer;

		layer = findGeometryTable(requestedId, itemDefault);
		if (layer != null)
			return layer;

		throw notFoundError(requestedId, itemDefault);
	}

	private static EditableLayer<?> findEditLayer(String requestedId, StringIdentifier itemDefault) {
		// check the editable layers!
		for (EditableLayer<?> editableLayer : EditLayerSourcesKt.current().getLayers()) {
			EDITLAYER_Config editConfig = editableLayer.getEditConfig();
			// Layers without an edit config cannot be targets and are skipped.
			if (editConfig == null)
				continue;

			// For a blank request, a layer matches only when its layer id mapping yields the
			// default identifier, so nothing matches if no default was found. Otherwise the
			// request is compared first with the external call id and then with the mapping id's
			// text; for example, requestedId "12" matches a mapping whose id prints as "12".
			if (StringUtils.isBlank(requestedId)) {
				// check is default ...
				if (itemDefault != null)
					if (itemDefault.equals(getDefaultItem(editConfig)))
						return editableLayer;
			} else

			if (requestedId.equals(editConfig.getExtcallid()))
				return editableLayer;

			else

			if (editConfig.getRef_Layerid_Mapping() != null)
				if (requestedId.equals(getLayerMapping(editConfig).getId_Layerid_Mapping().toString()))
					return editableLayer;
		}

		return null;
	}

	private static EditableLayer<?> findTableLayer(String requestedId, StringIdentifier itemDefault) {
		// check table layers
		for (EditableLayer<?> editableLayer : FeatureServiceAgentFactory.current().getLayers()) {
			EDITLAYER_Config editConfig = editableLayer.getEditConfig();
			if (editConfig == null)
				continue;

			if (StringUtils.isBlank(requestedId)) {
				// check is default ...
				if (itemDefault != null)
					if (itemDefault.equals(getDefaultItem(editConfig)))
						return editableLayer;
			} else

			if (requestedId.equals(editConfig.getExtcallid()))
				return editableLayer;

			else

			if (editConfig.getRef_Layerid_Mapping() != null)
				if (requestedId.equals(getLayerMapping(editConfig).getId_Layerid_Mapping().toString()))
					return editableLayer;
		}

		return null;
	}

	private static LAYERID_MAPPING_Config getLayerMapping(EDITLAYER_Config editConfig) {
		return (LAYERID_MAPPING_Config) editConfig.getRef_Layerid_Mapping();
	}

	private static EditLayerSource findGeometryTable(String requestedId,
													 StringIdentifier itemDefault) {
		// check geometry tables
		for (EditLayerSource editableLayer : EditLayersAccess.getForCurrentUser().getLayers()) {
			EDITLAYER_Config editConfig = editableLayer.getEditConfig();
			if (editConfig == null)
				continue;

			if (StringUtils.isBlank(requestedId)) {
				// check is default ...
				if (itemDefault != null)
					if (itemDefault.equals(getDefaultItem(editConfig)))
						return editableLayer;
			} else

			if (requestedId.equals(editConfig.getExtcallid()))
				return editableLayer;

			else

			if (editConfig.getRef_Layerid_Mapping() != null)
				if (requestedId.equals(getLayerMapping(editConfig).getId_Layerid_Mapping().toString()))
					return editableLayer;
		}

		return null;
	}

	/**
	 * Both the message and the details fall back to "N/A": a blank request with no default gives
	 * the details "N/A - N/A".
	 */
	private static UncheckedException notFoundError(String requestedId, StringIdentifier itemDefault) {
		return new UncheckedException(String.format("External editing: requested [%s] or default [%s] edit item (layer or table) not found",
				requestedId, describeItem(itemDefault)),
				null,
				CLIENT_ERROR_CODE.EDIT_ITEM_NOT_FOUND,
				describeRequest(requestedId, itemDefault));
	}

	private static String describeItem(StringIdentifier itemDefault) {
		return itemDefault == null ? "N/A" : itemDefault.toString();
	}

	private static String describeRequest(String requestedId,
										  StringIdentifier itemDefault) {
		return String.format("%s - %s", StringUtils.defaultIfBlank(requestedId, "N/A"), describeItem(itemDefault));
	}

	private static StringIdentifier getDefaultItem(EDITLAYER_Config config) {
		// configs without a layer id mapping cannot be the default item
		if (config.getRef_Layerid_Mapping() == null)
			return null;
		// The mapping id is turned into an identifier so that it can be compared with the default
		// identifier through equals.
		return Identifiers.ofObject(getLayerMapping(config).getId_Layerid_Mapping());
	}

}
