/*
 * Represents one raster layer of a map service and exposes it as a tile matrix set of resolution
 * levels. Instances come only from create, which rejects a null service or layer; the legend goes
 * unchecked to the renderer. Feature search is not supported here, so both query-preparation hooks
 * only log an info message. The levels, pixel size and origin all come from one lazy remote
 * request in loadBands, so getPixelWidth, getPixelHeight and getOrigin return 0, 0 and null until
 * getLevelCount or getLevel has run.
 */
package com.tormerel.functions.geoserver.agsrest.map.layers;

import com.tormerel.comm.beans.esri.Type_Layer_Legend;
import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.comm.beans.ssc.Type_RasterBand;
import com.tormerel.comm.beans.ssc.Type_Subresponse_RasterLayerData;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.ResolutionLevel;
import com.tormerel.functions.geoserver.TileMatrixSet;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.BaseDescriptorFactory;
import com.tormerel.functions.geoserver.agsrest.map.MapLayerLegend;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.requests.RasterLayerDataOperation;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RasterLayer
	extends AResourceLayer<ServiceVariantF>
	implements TileMatrixSet<ServiceVariantF> {

	private MapLayerLegend<ServiceVariantF> renderer;
	private final MapServiceRest mapService;
	private List<ResolutionLevel> bands;
	private double pixelWidth;
	private double pixelHeight;
	private ICoordinate<Double> origin;

	private RasterLayer(MapServiceRest service, Layer_Mapserver layer, Type_Layer_Legend legend) {
		super(layer, new BaseDescriptorFactory());
		mapService = service;
		// Built after the super constructor, so getName and getScaleRange already reflect the
		// layer bean.
		renderer = createRenderer(layer, legend);
	}

	private MapLayerLegend<ServiceVariantF> createRenderer(Layer_Mapserver layer,
		Type_Layer_Legend serviceLedgend) {
		return new MapLayerLegend<>(getName(), layer.getDrawingInfo(), getScaleRange(), serviceLedgend);
	}

	public static RasterLayer create(MapServiceRest service, Layer_Mapserver layer,
		Type_Layer_Legend serviceLedgend) {
		return new RasterLayer(
			Objects.requireNonNull(service, "mapService"),
			Objects.requireNonNull(layer, "layer"),
			serviceLedgend);
	}

	@Override
	public Layer_Type_List getType() {
		return Layer_Type_List.RASTER;
	}

	@Override
	public boolean isComposite() {
		return false;
	}

	@Override
	public boolean isFeatureEditLayer() {
		return false;
	}

	@Override
	public MapLayerLegend getRenderer() {
		return renderer;
	}

	public MapServiceRest getMapService() {
		return mapService;
	}

	@Override
	public void prepareToAcceptQueries() {
		logUnsupportedQuery();
	}

	@Override
	public void prepareToQueryDistinctValues() {
		logUnsupportedQuery();
	}

	private void logUnsupportedQuery() {
		ThrowableUtil.logInfo(Logs.CONFIG, "It is not possible to query features from a Raster Layer. " +
			"The configured Search on the layer '" + getName() + " ("
			+ getMapService().getIdentifier() + ")' will not be available.", null);
	}

	@Override
	public int getLevelCount() {
		return loadBands().size();
	}

	@Override
	public ResolutionLevel getLevel(int level) {
		// The level index is zero-based into the loaded list; an index outside 0 to size minus 1
		// throws from List.get.
		return loadBands().get(level);
	}

	/**
	 * These return the pixel width and height, and they stay 0 until loadBands() has run.
	 */
	@Override
	public double getPixelWidth() {
		return pixelWidth;
	}

	@Override
	public double getPixelHeight() {
		return pixelHeight;
	}

	@Override
	public ICoordinate<Double> getOrigin() {
		return origin;
	}

	/**
	 * The first call runs a remote request and caches the result, so later calls reuse the list. A
	 * failure throws before bands is set, so a later call runs the request again.
	 */
	private List<ResolutionLevel> loadBands() {
		if (bands == null) {

			// The request is sent through the service variant found for the current user; without
			// one it throws before any state changes.
			MapServiceRest service = mapService.findForCurrentUser().orElseThrow(
				() -> ThrowableUtil
					.create("Cannot get raster bands - required Examplesoft Server Object Extension - capabilities are not available for " + mapService
						.getIdentifier()));
			// The layer identifier must be a decimal integer; any other text makes parseInt throw
			// before the request is sent.
			int layerIndex = Integer.parseInt(getIdentifier());

			// Both the configured service and the user's variant are passed on, with the numeric
			// layer index.
			RasterLayerDataOperation operation = new RasterLayerDataOperation(mapService, service, layerIndex);
			operation.execute();

			List<ResolutionLevel> loaded = new ArrayList<>();

			Type_Subresponse_RasterLayerData data = operation.getResponse();

			// Checked before any field is written, so an error answer leaves pixel size, origin
			// and bands untouched.
			if (data.getError() != null) {
				throw ThrowableUtil.create("Failed to get RasterLayerData, message: " + data.getError().getMessage());
			}

			pixelWidth = data.getPixelWidth();
			pixelHeight = data.getPixelHeight();
			origin = originCoordinate(data);

			for (final Type_RasterBand rasterBand : data.getRasterBands()) {
				// Each level wraps one band and reads its values on each call rather than copying
				// them.
				ResolutionLevel bandData = new ResolutionLevel() {

					private Type_RasterBand band = rasterBand;

					@Override
					public Double getMinScale() {
						return band.getMinValue();
					}

					@Override
					public Double getMaxScale() {
						return band.getMaxValue();
					}

					@Override
					public boolean isActive() {
						// A missing flag counts as inactive, so only a non-null flag that converts
						// to true makes the level active.
						return band.isHasMinMaxValues() != null ? com.tormerel.functions.geoserver.agsrest.BeanValues.toBoolean(band.isHasMinMaxValues()) : false;
					}
				};

				loaded.add(bandData);
			}
			// Assigned only after every band is wrapped, so a failure inside the loop leaves bands
			// null for a retry.
			bands = loaded;
		}
		return bands;
	}

	/**
	 * Builds the origin from as many values as the answer holds: for example [10.0, 20.0] gives
	 * xy(10, 20), and [1, 2, 3] gives xyz(1, 2, 3).
	 */
	private static ICoordinate<Double> originCoordinate(Type_Subresponse_RasterLayerData data) {
		ICoordinate<Double> origin = null;

		List<Double> doubles = data.getRasterOrigin().getDoubles();

		//TODO: check in all edge cases with test files
		if (doubles.size() == 2) {
			origin = Coordinate.xy(doubles.get(0), doubles.get(1));
		} else if (doubles.size() == 3) {
			origin = Coordinate.xyz(doubles.get(0), doubles.get(1), doubles.get(2));
		} else if (doubles.size() == 4) {
			origin = Coordinate.xyzm(doubles.get(0), doubles.get(1), doubles.get(2), doubles.get(3));
		}

		// Null when the list has fewer than 2 or more than 4 values, which getOrigin then returns
		// as is.
		return origin;
	}

	@Override
	public String getVerboseLayerAndServiceName() {
		String serviceIdentifier = getMapService() != null ? getMapService().getVerboseName() : "'<void>'";
		return getVerboseLayerName() + " on Service " + serviceIdentifier;
	}
}
