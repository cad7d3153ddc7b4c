package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Enum_Image_Format;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.maps.Type_Response_Export;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.comm.json.JsonFieldKeyValuesUtil;
import com.tormerel.handler.IContext;
import java.util.List;

import org.json.JSONObject;

/**
 * The export operation of a map service: the map image of the extent at the size, rotation and resolution, the layers shown and defined as given.
 */
public class CommExport extends ACommRestService<Type_Request_Base, Type_Response_Export, AEndpointEsriService> {

	public CommExport(IContext context, AEndpointEsriService endpoint, IToken token, int width, int height, Type_Envelope extent, double rotation, double dpi, boolean transparent, Enum_Image_Format format, List<String> layers, List<Type_Kv> layerDefinitions, List<?> dynamicLayers, List<Type_Spatial_Reference> spatialReferences) {
		super(context, endpoint, token, null, Type_Response_Export.class, "export");
		addParameter("size", width + "," + height);
		addParameter("bbox", extent);
		addParameter("rotation", rotation);
		addParameter("dpi", dpi);
		addParameter("transparent", transparent);
		addParameter("format", formatValue(format));
		addParameter("layers", layers == null || layers.isEmpty() ? null : "show:" + String.join(",", layers));
		addParameter("layerDefs", layerDefinitions == null || layerDefinitions.isEmpty() ? null : layerDefsValue(layerDefinitions));
		addParameter("dynamicLayers", dynamicLayers == null || dynamicLayers.isEmpty() ? null : dynamicLayers);
		addParameter("datumTransformations", spatialReferences == null || spatialReferences.isEmpty() ? null : spatialReferences);
	}

	/** Sets the scale the map is drawn at (mapScale), which may differ from the one the extent gives. */
	public void adjustMapScale(double scale) {
		addParameter("mapScale", scale);
	}

	/** The layer definitions as the REST API takes them: one JSON object of layer id to definition expression. */
	private static String layerDefsValue(List<Type_Kv> layerDefinitions) {
		final JSONObject defs = new JSONObject();
		for (Type_Kv kv : layerDefinitions) {
			defs.put(kv.getKey(), JsonFieldKeyValuesUtil.parseValueAsString(kv.getValue()));
		}
		return defs.toString();
	}

	/** The format as the REST API names it, e.g. png24. */
	private static String formatValue(Enum_Image_Format format) {
		if (format == null) {
			return null;
		}
		final com.tormerel.comm.image.EImageFormat imageFormat = com.tormerel.comm.image.EImageFormat.fromRestFormat(format);
		return imageFormat != null ? imageFormat.getValue() : format.name().toLowerCase(java.util.Locale.ENGLISH);
	}
}
