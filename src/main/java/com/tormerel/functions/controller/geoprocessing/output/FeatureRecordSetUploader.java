/*
 * Turns one feature record set from a geoprocessing result into a new dynamic layer and adds that
 * layer to the client response. If the set has features, it is wrapped, marshalled to JSON,
 * compressed and uploaded through the upload group's geoprocessing map service under a name from
 * ResultNameResolver. The new layer is put on top of the session's temporary layers. The response
 * geodata then gets the union of its existing extent with every child layer's extent, plus a
 * thematic query layer for each configurable child. Any failure during upload is wrapped and
 * rethrown.
 */
package com.tormerel.functions.controller.geoprocessing.output;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Array_Of_Feature;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordset;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordsets;
import com.tormerel.comm.beans.wocomm_cs.COMPLETE_GEODATA_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOPROCESSING_Client;
import com.tormerel.comm.beans.wocomm_cs.Geoprocessing_Geodata;
import com.tormerel.comm.beans.wocomm_cs.QUERYLAYER_GEODATA_Client;
import com.tormerel.core.config.project.ANALYSIS_STYLE_Config;
import com.tormerel.core.util.ArchiveUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.geoserver.DynamicLayer;
import com.tormerel.functions.geoserver.ConfigurableLayer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.upload.UploadLayerBuilder;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.geodata.GeoDataPackage;
import com.tormerel.functions.impl.geodata.LayerPlacement;
import com.tormerel.functions.impl.thematic.ThematicStyleGroup;
import com.tormerel.gui.builders2.QueryLayerBuilder;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

/**
 * helper to upload a Esri feature record set as new dynamic layer and to set a corresponding extent in the result.
 *
 */
class FeatureRecordSetUploader<T extends ServiceMarker> {

	/**
	 * The server's description of the output parameter; here it is used only to resolve the layer
	 * name, and it may be null.
	 */
	private final GpParameter2 context;
	private final Type_Gp_Value_Featurerecordset featureRecordSet;
	private final MapServiceGroup<T> uploadService;
	private final Optional<String> alias;
	private final List<ANALYSIS_STYLE_Config> styles;

	FeatureRecordSetUploader(GpParameter2 context, Type_Gp_Value_Featurerecordset featureRecordSet, MapServiceGroup<T> uploadService, Optional<String> alias, List<ANALYSIS_STYLE_Config> styles) {
		this.context = context;
		this.featureRecordSet = featureRecordSet;
		this.uploadService = uploadService;
		this.alias = alias;
		this.styles = styles;
	}

	/**
	 * The client response must already hold a GEOPROCESSING_GEODATA object, because the extent
	 * update reads its COMPLETE_GEODATA without a null check.
	 */
	void upload(GEOPROCESSING_Client geoprocessingClient) {
		try {
			// only add content if there is content
			if (hasNoFeatures(featureRecordSet)) {
				// Empty or missing sets create no layer and leave the response untouched.
				return;
			}

			MapService uploadServiceConfig = uploadService.getGeoprocessingSource();
			if (uploadServiceConfig == null) {
				// This is thrown inside the try, so the catch below also wraps it.
				throw ThrowableUtil.create("No appropriate uploadServiceConfig found - perhaps the configured OutputService is not available?");
			}
			
			// The cast assumes the configured source is an AbstractMapService; any other type
			// fails here and is wrapped by the catch.
			MapServiceRest restService = DefaultServiceFactory.INSTANCE.createMapServiceFromConfig((AbstractMapService) uploadServiceConfig);

			String uniqueName = new ResultNameResolver(context, alias).resolveName();
			GeoDataPackage geodata = GeoDataPackage.newGeoprocessing(uploadServiceConfig, uniqueName);

			DynamicLayer layer = UploadLayerBuilder.create(restService)
					.uploadAndBuild(geodata, toJsonBytes(featureRecordSet), null, null, styles);
			// A null layer is skipped without an error, and then neither the temporary layers nor
			// the extent change.
			if (layer != null) {
				TemporaryLayers.current().addLayer(uploadServiceConfig, layer, LayerPlacement.TOP);
				// The layer is registered first, and then its children set the response extent and
				// query layers.
				updateGeodataExtent(layer, geoprocessingClient.getGEOPROCESSING_GEODATA());
			}
		} catch (Exception e) {
			throw ThrowableUtil.wrap("Unable to process GP feature record set as new dynamic layer", e);
		}
	}

	private static byte[] toJsonBytes(Type_Gp_Value_Featurerecordset featureRecordSet) throws Exception {
		Type_Gp_Value_Featurerecordsets bean = wrapInRecordsets(featureRecordSet);
		// The record set is wrapped in a one-element recordsets container, marshalled to JSON,
		// encoded as UTF-8 and compressed by ArchiveUtil before upload.
		return ArchiveUtil.compress(AJaxbBean.unbindJO(RequestContext.getInstance(), bean).toString().getBytes(StandardCharsets.UTF_8));
	}

	private static Type_Gp_Value_Featurerecordsets wrapInRecordsets(Type_Gp_Value_Featurerecordset featureRecordSet) {
		Type_Gp_Value_Featurerecordsets bean = new Type_Gp_Value_Featurerecordsets();
		bean.getRecordsets().add(featureRecordSet);
		return bean;
	}

	private static <T extends ServiceMarker> void updateGeodataExtent(DynamicLayer<T> layer, Geoprocessing_Geodata geoprocessingGeodata) {
		// Extents are computed in the spatial reference of the current session's map service
		// group, not the upload group passed to the constructor.
		ISpatialReference sr = MapServiceGroup.fromCurrentSession().getSpatialReference();
		COMPLETE_GEODATA_Client config = geoprocessingGeodata.getCOMPLETE_GEODATA();
		// This reads the existing extent before a missing config is created; toEnvelope returns
		// empty for null, so nothing fails here.
		Optional<EnvelopeSyn> layerExtent = toEnvelope(config, sr);
		if (config == null) {
			config = new COMPLETE_GEODATA_Client();
			geoprocessingGeodata.setCOMPLETE_GEODATA(config);
		}
		// The union starts from the extent already in the response, or null when there is none.
		EnvelopeSyn unionExtent = layerExtent.orElseGet(() -> null);
		for (DynamicLayer child: layer.getChildLayers()) {
			try {
				// If a child's extent fails, it is logged at debug level and left out of the
				// union, but that child's thematic query layer is still added below.
				unionExtent = EnvelopeUnion.unionExtent(unionExtent, child.getExtent(sr));
			} catch (Exception e) {
				ThrowableUtil.logDebug(Logs.GEOSERVER, "failed to get upload layer extent", e);
			}
			// Only configurable children get a thematic query layer, built from the style group of
			// their table-of-contents entry.
			if (child instanceof ConfigurableLayer) {
				ThematicStyleGroup styleGroup = ((ConfigurableLayer) child).getTocEntry().getStyleGroup();
				QUERYLAYER_GEODATA_Client geodata = QueryLayerBuilder.buildThematicQueryLayer(child.getIdentifier(), child.getName(), styleGroup);
				config.getQUERYLAYER_GEODATAS().add(geodata);
			} 
		}
		QueryLayerBuilder.applyExtent(config, unionExtent);
	}

	/**
	 * @return true if feature record set contains no features
	 */
	static boolean hasNoFeatures(Type_Gp_Value_Featurerecordset featureRecordSet) {
		// This is true for a null set, a null feature holder, a null feature list or an empty
		// list; the || reaches isEmpty() only when the whole chain is non-null.
		return !Optional.ofNullable(featureRecordSet)
			.map(Type_Gp_Value_Featurerecordset::getFeatures)
			.map(Array_Of_Feature::getFeatures)
			.isPresent()
				|| featureRecordSet.getFeatures().getFeatures().isEmpty();
	}

	/**
	 * All four bounds must be present; for example xmin=0, ymin=0, xmax=10 and ymax=null give an
	 * empty Optional rather than a partial envelope.
	 */
	static Optional<EnvelopeSyn> toEnvelope(COMPLETE_GEODATA_Client complete, ISpatialReference sr) {
		if (complete == null) {
			return Optional.empty();
		}
		Double xmin = complete.getXmin();
		Double ymin = complete.getYmin();
		Double xmax = complete.getXmax();
		Double ymax = complete.getYmax();
		if (xmin == null || ymin == null || xmax == null || ymax == null) {
			return Optional.empty();
		}
		ICoordinate lower = Coordinate.xy(xmin, ymin);
		ICoordinate upper = Coordinate.xy(xmax, ymax);

		return Optional.of(new EnvelopeSyn(lower, upper, sr));
	}
}
