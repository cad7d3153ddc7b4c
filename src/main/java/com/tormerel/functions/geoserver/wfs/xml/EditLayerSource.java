/*
 * Describes an editable layer backed by a WFS service, exposing its WFS edit layer configuration
 * and narrowing the layer's data source to the WFS feature type API.
 */
package com.tormerel.functions.geoserver.wfs.xml;

import com.tormerel.core.config.project.EDITLAYER_WFS_Config;
import com.tormerel.functions.geoserver.feature.ServiceVariantBase;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

public interface EditLayerSource extends EditableLayer<ServiceVariantBase.BaseVariant> {

	EDITLAYER_WFS_Config getWfsEditLayerConfig();

	/**
	 * The WFS feature type the layer edits.
	 */
	@Override
	com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi getDataSource();
}
