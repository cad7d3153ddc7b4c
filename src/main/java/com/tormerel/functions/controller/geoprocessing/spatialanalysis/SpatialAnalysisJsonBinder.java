/*
 * Converts geoprocessing values to and from JSON with Gson, except feature collections, which go
 * through JsonBinder with the context given at construction. Extents are written through the
 * private Context, Extent and SpatialReference classes, whose public field names become the JSON
 * keys.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.tormerel.comm.BindEventHandler;
import com.tormerel.comm.beans.geop.Spatial_Analysis_Feature_Collection;
import com.tormerel.comm.beans.geop.Type_Feature_Service_Url;
import com.tormerel.comm.json.JsonBinder;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.handler.IContext;
import com.tormerel.log.ELogCategory;

import java.util.Optional;

/**
 * JSON (de)serialization logic for geoprocessing framework objects
 */
public class SpatialAnalysisJsonBinder {
	private final Gson gson = new GsonBuilder().create();
	private final IContext context;
	
	public SpatialAnalysisJsonBinder(IContext context) {
		this.context = context;
	}
	
	public String toUrlJson(Type_Feature_Service_Url url) {
		return gson.toJson(url);
	}

	/**
	 * Static and builds its own Gson on each call. Returns empty when the text is not valid JSON,
	 * yields no object, or has no url.
	 */
	public static Optional<Type_Feature_Service_Url> parseUrl(String value) {
		try {
			return Optional.ofNullable(new GsonBuilder().create().fromJson(value, Type_Feature_Service_Url.class))
					.filter(url -> url.getUrl() != null);
		} catch (JsonSyntaxException e) {
			return Optional.empty();
		}
	}

	public double[] parseDoubleArray(String value) {
		try {
			return gson.fromJson(value, double[].class);
		} catch (JsonSyntaxException e) {
			throw ThrowableUtil.wrap("Failed to parse value as double array, input: \"" + value + "\"", e);
		}
	}
	
	protected Optional<Spatial_Analysis_Feature_Collection> bindFeatureCollection(String json) {
		try {
			JsonBinder<Spatial_Analysis_Feature_Collection> binder = new JsonBinder<>(context, Spatial_Analysis_Feature_Collection.class);
			// The input is embedded as the value of a spatial_analysis_feature_collection key so
			// the binder sees a wrapping object.
			String embedding = "{spatial_analysis_feature_collection:" + json + "}";
			return Optional.of(binder.bindType(context, new BindEventHandler(), embedding));
		} catch (RuntimeException e) {
			context.getLog().warn(ELogCategory.BINDER, e);
			return Optional.empty();
		}
	}
	
	protected String toExtentJson(EnvelopeSyn extent) {
		// Produces an object whose single key extent holds type "extent", the four bounds and
		// spatialReference.wkid.
		return gson.toJson(buildContext(extent));
	}
	
	private static Context buildContext(EnvelopeSyn extent) {
		Context context = new Context();
		context.extent = buildExtent(extent);
		return context;
	}

	private static Extent buildExtent(EnvelopeSyn extent) {
		ISpatialReference reference = extent.getSpatialReference();
		SpatialReference encodedReference = buildSpatialReference(reference);
		
		Extent serializedExtent = new Extent();
		serializedExtent.type = "extent";
		serializedExtent.spatialReference = encodedReference;
		serializedExtent.xmin = extent.getMin().getX();
		serializedExtent.ymin = extent.getMin().getY();
		serializedExtent.xmax = extent.getMax().getX();
		serializedExtent.ymax = extent.getMax().getY();
		return serializedExtent;
	}

	private static SpatialReference buildSpatialReference(ISpatialReference reference) {
		SpatialReference encodedReference = new SpatialReference();
		// wkid is taken from the reference's EPSG code.
		encodedReference.wkid = reference.getEPSGCode();
		return encodedReference;
	}
	
	private static class Context {
		public Extent extent;

		public Context() {
		}
	}
	
	@SuppressWarnings("unused") // used by GSON
	private static class Extent {
		public String type;
		public double xmin;
		public double ymin;
		public double xmax;
		public double ymax;
		public SpatialReference spatialReference;

		public Extent() {
		}
	}

	@SuppressWarnings("unused") // used by GSON
	private static class SpatialReference {
		public int wkid;

		public SpatialReference() {
		}
	}
}
