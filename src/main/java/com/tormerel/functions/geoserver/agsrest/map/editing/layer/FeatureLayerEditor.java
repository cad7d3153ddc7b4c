/*
 * Edit-layer variant for feature services that resolves its layer configuration through the edit
 * layer's layer-id mapping, while all construction data is passed unchanged to AbstractEditLayer.
 */
package com.tormerel.functions.geoserver.agsrest.map.editing.layer;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.editing.data.editlayer.AbstractEditLayer;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public class FeatureLayerEditor extends AbstractEditLayer<ServiceVariants.FeatureVariant> {
	public FeatureLayerEditor(final EDITLAYER_Config config, final MapService<ServiceVariants.FeatureVariant> service, final MapLayer<ServiceVariants.FeatureVariant> mapLayer
			, Function<REPMODEL_Config, Optional<TocNodeSource<REPMODEL_Config>>> userTocReplacementLocator
			, final Function<EAuthorizableAction, Collection<AuthorizableUserLayer>> authorizableUserLayers) {
		super(config, service, mapLayer, userTocReplacementLocator, authorizableUserLayers);
	}

	@Override
	public LAYER_Config getLayerConfig() {
		// The mapping reference is typed as Object, so it is checked to be a
		// LAYERID_MAPPING_Config before use; null or any other type yields null.
		Object obj = this.getEditLayerConfig().getRef_Layerid_Mapping();
		if(obj != null && obj instanceof LAYERID_MAPPING_Config) {
			List<LAYER_Config> layers = ((LAYERID_MAPPING_Config)obj).getReferers(LAYER_Config.class);
			// When several LAYER_Config referers exist only the first is returned; a list that
			// Objects.isVoid reports as void falls through to the null return.
			if(!Objects.isVoid(layers)) {
				return layers.get(0);
			}
		}
		
		return null;
	}
}
