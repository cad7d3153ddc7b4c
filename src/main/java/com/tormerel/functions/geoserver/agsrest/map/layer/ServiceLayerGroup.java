package com.tormerel.functions.geoserver.agsrest.map.layer;

import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantC;

/**
 * A layer group for the KML-flavoured service variant, whose view is a KmlLayerGroup.
 */
public class ServiceLayerGroup extends LayerGroup2<ServiceVariantC> {

	public ServiceLayerGroup(LayerDescriptor<ServiceVariantC> config) {
		super(config);
	}

	@Override
	public TocSubGroup<ServiceVariantC> createView(MapDocument<ServiceVariantC> document) {
		return new KmlLayerGroup(this);
	}

	/**
	 * Gets the full ID of this layer, prefixed with the identifier of the parent service.
	 */
	@Override
	public String getIdentifier() {
		return super.getIdentifier();
	}

	/**
	 * Gets the native ID of this layer
	 */
	@Override
	public String getLayerKey() {
		// remove the identifier of the parent service, if any
		return this.getIdentifier()
			.replaceFirst("^" + this.getMapServiceConfig().getIdentifier() + "_", "");
	}
}
