/*
 * Turns an image-service description into one image-service operational layer and appends it to
 * the caller's list. build checks its inputs and then lets the optional enricher fill the shared
 * layer settings. It then sets the format from the image format the service's execute() returns,
 * along with a fixed layer type. It returns false when the source, the target or the service is
 * missing, or when the enricher reports failure; in that last case the layer is still appended.
 */
package com.tormerel.functions.impl.layerbuild;

import com.tormerel.comm.beans.esri.Enum_Image_Formats;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_Imageservice;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.image.AbstractRestImageService;
import com.tormerel.functions.geoserver.agsrest.image.MapServiceDescription;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;

import java.util.List;

public class ImageServiceLayerBuilder implements Builder<MapServiceDescription, List<Type_Operational_Layer>> {

	private OperationalLayerBuilder enricher;

	public ImageServiceLayerBuilder setEnricher(OperationalLayerBuilder enricher) {
		this.enricher = enricher;
		return this;
	}

	@Override
	public boolean build(MapServiceDescription source, List<Type_Operational_Layer> target, BuilderContext context) {
		if (source == null || target == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build OperationalLayerWms. Source and target must be set (not null).", null);
			return false;
		}
		// The cast requires the layer tree to be an AbstractRestImageService; any other type
		// throws ClassCastException.
		AbstractRestImageService service = (AbstractRestImageService) source.getLayerTree();
		if (service == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to get Service config for Wms.", null);
			return false;
		}
		boolean result = true;
		Type_Operational_Layer_Imageservice target_ = new Type_Operational_Layer_Imageservice();
		if (enricher != null) {
			// result &= keeps false once any step fails, but building continues, so a layer that
			// was only partly enriched still reaches the target.
			result &= enricher.applyLayerSettings(source, target_);
		}
		// execute() must not return null, because a switch on a null enum throws
		// NullPointerException; an unmapped constant leaves the format null.
		target_.setFormat(toImageFormat(service.execute()));
		target_.setLayerType("ArcGISImageServiceLayer");
		target.add(target_);

		return result;
	}

	/**
	 * JPG and JPEG both map to JPG, and PNG and PNG32 both map to PNG; each other listed constant
	 * maps to its counterpart, and any unlisted constant gives null.
	 */
	private static Enum_Image_Formats toImageFormat(EImageFormat imageFormat) {
		switch (imageFormat) {
			case JPG:
			case JPEG:
				return Enum_Image_Formats.JPG;
			case PNG:
			case PNG32:
				return Enum_Image_Formats.PNG;
			case GIF:
				return Enum_Image_Formats.GIF;
			case JPGPNG:
				return Enum_Image_Formats.JPGPNG;
			case PNG8:
				return Enum_Image_Formats.PNG_8;
			case PNG24:
				return Enum_Image_Formats.PNG_24;
			case BMP:
				return Enum_Image_Formats.BMP;
			default:
				return null;
		}
	}
}
