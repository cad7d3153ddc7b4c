package com.tormerel.functions.data.recordset;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.functions.geoserver.SymbologyLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerDescriptor;
import com.tormerel.functions.geoserver.wfs.xml.EditLayerSource;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

/**
 * What a selection layer knows about the layer it selects on: the configuration of the layer, its
 * mapping, the edit handlers, the layer that describes and symbolizes the features, and the
 * permissions.
 */
class LayerContext {

	private ConfigParameter config;
	private LayerDescriptor configId;
	private EditableLayer<?> createHandler;
	private EditableLayer<?> editHandler;
	private EditableLayer<?> deleteHandler;
	private EditLayerSource editLayerSource;
	private SymbologyLayer geoSource;
	private Object permissions;

	public ConfigParameter getConfig() {
		return config;
	}

	public void setConfig(final LAYER_Config config) {
		this.config = config;
	}

	public void setConfig(final TABLE_ARCGIS_FEATURESERVICE_Config config) {
		this.config = config;
	}

	public boolean isLayerConfig() {
		return config instanceof LAYER_Config;
	}

	public boolean isFeatureServiceConfig() {
		return config instanceof TABLE_ARCGIS_FEATURESERVICE_Config;
	}

	/**
	 * The layer mapping of the map layer the selection is on.
	 */
	public void setConfigId(final LayerDescriptor configId) {
		this.configId = configId;
	}

	/**
	 * @return the layer mapping of the map layer, or null when the selection is not on a map layer
	 */
	public Identifier getIdentifier() {
		return configId;
	}

	/**
	 * @return the name of the table: the mapped layer, or else the query of the layer config
	 */
	public String getTableName() {
		if (configId != null) {
			return configId.toString();
		}
		if (config instanceof LAYER_Config && ((LAYER_Config) config).getQUERY() != null) {
			return String.valueOf(((LAYER_Config) config).getQUERY().getId_Query());
		}
		return null;
	}

	/**
	 * @return true if the layer config asks for the dynamic (TIBCO) selection images
	 */
	public boolean isTibcoEnabled() {
		return config instanceof LAYER_Config && GroupProject.getDataField((LAYER_Config) config);
	}

	public EditableLayer<?> getCreateHandler() {
		return createHandler;
	}

	public void setCreateHandler(final EditableLayer<?> createHandler) {
		this.createHandler = createHandler;
	}

	public EditableLayer<?> getEditHandler() {
		return editHandler;
	}

	public void setEditHandler(final EditableLayer<?> editHandler) {
		this.editHandler = editHandler;
	}

	public EditableLayer<?> getDeleteHandler() {
		return deleteHandler;
	}

	public void setDeleteHandler(final EditableLayer<?> deleteHandler) {
		this.deleteHandler = deleteHandler;
	}

	public EditLayerSource getEditLayerSource() {
		return editLayerSource;
	}

	public void setEditLayerSource(final EditLayerSource editLayerSource) {
		this.editLayerSource = editLayerSource;
	}

	public SymbologyLayer getGeoSource() {
		return geoSource;
	}

	public void setGeoSource(final SymbologyLayer geoSource) {
		this.geoSource = geoSource;
	}

	public Object getPermissions() {
		return permissions;
	}

	public void setPermissions(final Object permissions) {
		this.permissions = permissions;
	}
}
