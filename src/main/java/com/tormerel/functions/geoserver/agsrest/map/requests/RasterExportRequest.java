/*
 * Requests a raster image export from the service and keeps the link for retrieving the image. The
 * constructor converts the centered polygon options and the image format into map and export
 * options, plus a geotransformation when a transformation pair is given. getHigh packs these with
 * the map fragment into one raster subrequest, and processSubresponses stores the returned href or
 * throws. getHref returns null until a reply has been processed.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.beans.ssc.Type_Export_Options_Syn;
import com.tormerel.comm.beans.ssc.Type_Geotransformation_Syn;
import com.tormerel.comm.beans.ssc.Type_Map_Fragment_Raster;
import com.tormerel.comm.beans.ssc.Type_Map_Options_Syn;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Raster;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Raster;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Raster REST request.
 *
 */
public class RasterExportRequest extends AbstractSscOperation {

	private final Type_Map_Fragment_Raster fragment;
	private final Type_Map_Options_Syn mapOptions;
	private final Type_Export_Options_Syn exportOptions;
	/**
	 * Null when no transformation pair was given, in which case getHigh adds no transformation.
	 */
	private final Type_Geotransformation_Syn geotransformation;

	private String href;

	public RasterExportRequest(PingableRestService service, Type_Map_Fragment_Raster fragment, CenteredPolygon options,
			Pair<GeoTransformation, GeoTransformation.TransformDirection> transformation, EImageFormat format) {
		super(service);
		this.fragment = fragment;
		mapOptions = GeometryRestUtil.toMapOptionsSyn(options);
		exportOptions = GeometryRestUtil.toExportOptionsSyn(options, format);
		if (transformation != null) {
			// Only the transformation on the left of the pair is converted; the direction on the
			// right is not passed on.
			geotransformation = GeometryRestUtil.toGeotransformationSyn(transformation.getLeft());
		} else {
			geotransformation = null;
		}
	}

	@Override
	protected Type_Subrequest_Ssc[] getHigh() {

		Type_Subrequest_Raster subrequest = new Type_Subrequest_Raster();
		subrequest.setMap_Fragment_Raster(fragment);
		subrequest.setMapOptions(mapOptions);
		subrequest.setExportOptions(exportOptions);
		if (null != geotransformation) {
			// Appended to the subrequest's own transformation list, so each call adds at most one
			// entry.
			subrequest.getTransformations().add(geotransformation);
		}

		return new Type_Subrequest_Ssc[] { subrequest };
	}

	@Override
	protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {

		Type_Subresponse_Raster rasterResponse = findResponse(Type_Subresponse_Raster.class, responses);
		if (null != rasterResponse) {

			// A raster section without an href fails in the same way as a missing section. Both
			// messages include the endpoint URL, so the failing service can be identified.
			if (null != rasterResponse.getHref()) {
				this.href = rasterResponse.getHref();
			} else {
				throw ThrowableUtil.wrap(String.format(
						"response to the request for raster image on '%s' does not contain a reference to retrieve the image",
						getCommSsc().getEndpointURL()), null);
			}

		} else {
			throw ThrowableUtil.wrap(String.format("response to the request for raster image on '%s' does not contain any image",
					getCommSsc().getEndpointURL()), null);
		}

	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.ServiceRaster;
	}

	/**
	 * Null until processSubresponses has stored the link from a reply.
	 */
	public String getHref() {
		return href;
	}
}
