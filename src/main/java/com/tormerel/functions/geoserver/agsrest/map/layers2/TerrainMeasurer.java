/*
 * Answers terrain queries for the held map service by running request operations through the
 * service that findForCurrentUser resolves for the current user. Interpolation and statistics both
 * fail when that service is missing. Otherwise they build an optional transformation from the
 * geometry's spatial reference to the target's, execute the operation, and map each response entry
 * back to its input layer by identifier. Raster value lookup uses the same service when it exists
 * and otherwise identifies the values on the layer itself. Statistics also depend on the current
 * print display's map frame for scale and length unit.
 */
package com.tormerel.functions.geoserver.agsrest.map.layers2;

import com.tormerel.comm.beans.ssc.Type_LayerGeometry;
import com.tormerel.comm.beans.ssc.Type_LayerStatistics;
import com.tormerel.comm.beans.ssc.Type_Subresponse_MeasureTerrainInterpolate;
import com.tormerel.comm.beans.ssc.Type_Subresponse_MeasureTerrainStatistics;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.GeoTransformation.TransformDirection;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.map.layers.RasterLayer;
import com.tormerel.functions.geoserver.agsrest.map.requests.MeasureTerrainInterpolateOperation;
import com.tormerel.functions.geoserver.agsrest.map.requests.MeasureTerrainStatisticsOperation;
import com.tormerel.functions.geoserver.agsrest.map.requests.RasterInfoOperation;
import com.tormerel.functions.geoserver.agsrest.map.requests.identify.RasterIdentifyOperation;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.holder.RendererHolder;
import com.tormerel.functions.geoserver.FeatureQueryHandler;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.terrain.measure.TerrainLayer;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.resolution.Resolutions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Every query passes the held MapServiceRest to its operation along with the resolved service, so
 * both must stay in scope for the call's duration.
 */
public class TerrainMeasurer extends RendererHolder<MapServiceRest> implements FeatureQueryHandler<ServiceVariantF>
{

	/*
	 * Constructors
	 */

	private TerrainMeasurer(final MapServiceRest rendererService)
	{
		super(rendererService);
	}

	/**
	 * Creates a new {@link TerrainMeasurer} based on the given {@code rendererService}.
	 *
	 * @param rendererService
	 *        The map service the terrain data is requested for.
	 * @return A new {@link TerrainMeasurer}.
	 */
	public static TerrainMeasurer create(final MapServiceRest rendererService)
	{
		// The constructor is private, so this factory is the only way to get an instance.
		return new TerrainMeasurer(rendererService);
	}


	@Override
	public Map<TerrainLayer<ServiceVariantF>, IPointColl> findPointsInCollection(
			final List<TerrainLayer<ServiceVariantF>> terrainLayers, final IPointColl point)
	{
		//Get the WebOffice SOE enabled service:
		final MapServiceRest tmpSOE = getTarget().findForCurrentUser().orElseThrow(
			() -> ThrowableUtil.create(
				"Cannot request interpolated Terrain Data because no soeCore-enabled service is available"));

		//Run the operation:
		final Optional<Pair<GeoTransformation, TransformDirection>> transform = this.findSpatialTransform(point);
		final MeasureTerrainInterpolateOperation measureOperation = new MeasureTerrainInterpolateOperation(getTarget(),
				tmpSOE, (List) terrainLayers, point, transform);
		// The operation must execute before getResponse is read, because the response comes from
		// the execution.
		measureOperation.execute();

		//Result object:
		final Type_Subresponse_MeasureTerrainInterpolate rsp = measureOperation.getResponse();

		final Map<TerrainLayer<ServiceVariantF>, IPointColl> ret = new HashMap<>();
		// The map holds only layers whose identifier matches a response entry. A layer missing
		// from the response gets no key, and callers must handle that absence.
		for (final TerrainLayer<ServiceVariantF> layer : terrainLayers)
		{
			for (final Type_LayerGeometry geom : rsp.getLayerGeometries())
			{
				// The string comparison relies on the response ID's toString matching the layer
				// identifier. For example, identifier "3" matches a layer ID whose toString is
				// "3". If two geometries carry the same ID, the later put overwrites the earlier
				// one.
				if (layer.getLayer().getIdentifier().equals(geom.getLayerID().toString()))
				{
					final IPointColl pts = GeometryRestUtil.toPointColl(geom.getGeometry());
					ret.put(layer, pts);
				}
			}
		}
		return ret;
	}


	@Override
	public Map<TerrainLayer<ServiceVariantF>, Type_LayerStatistics> getPolygonStatistics(
			final List<TerrainLayer<ServiceVariantF>> terrainLayers, final IPointCollPolygon polygon)
	{
		//Get the WebOffice SOE enabled service:
		final MapServiceRest tmpSOE = getTarget().findForCurrentUser().orElseThrow(
			() -> ThrowableUtil.create(
				"Cannot request statistical Terrain Data because no soeCore-enabled service is available"));

		//Current map-frame for the scale and the length unit:
		final MapFrame mapinfo = PrintDisplayHolder.getDisplay().getMapFrame();
		//Calc unit for 1 dot:
		final double unitOneDot = UnitUtil.getUnitsPerDot(Resolutions.LOW, mapinfo.getLengthUnit(), mapinfo.getScale());

		//Run the operation:
		final Optional<Pair<GeoTransformation, TransformDirection>> transform = this.findSpatialTransform(polygon);
		// unitOneDot is the length in map units that one dot covers at Resolutions.LOW for the
		// current scale and length unit. It ties the statistics request to the current display
		// scale.
		final MeasureTerrainStatisticsOperation measureOperation = new MeasureTerrainStatisticsOperation(getTarget(),
				tmpSOE, (List) terrainLayers, polygon, transform, unitOneDot);
		measureOperation.execute();

		//Result object:
		final Type_Subresponse_MeasureTerrainStatistics rsp = measureOperation.getResponse();

		final Map<TerrainLayer<ServiceVariantF>, Type_LayerStatistics> ret = new HashMap<>();
		// Matching works the same way as in findPointsInCollection, so layers without a statistics
		// entry are left out of the result.
		for (final TerrainLayer<ServiceVariantF> layer : terrainLayers)
		{
			for (final Type_LayerStatistics stat : rsp.getLayerStatistics())
			{
				if (layer.getLayer().getIdentifier().equals(stat.getLayerID().toString()))
				{
					ret.put(layer, stat);
				}
			}
		}
		return ret;
	}


	@Override
	public String[] getLayerNames(final MapLayer<ServiceVariantF> layer, final IPointCollSinglepoint coord, final MapFrame mapInfo)
	{
		// The type check runs before any service lookup, so a non-raster layer fails at once. The
		// message names the service and the layer.
		if (!(layer instanceof RasterLayer))
		{
			throw ThrowableUtil
					.create(
						"Cannot get Rasterinfo from a Layer that is not a RasterLayerRest (service: "
								+ this.getTarget().getService() + ", layer: " + layer.getName() + ")");
		}
		// orElseGet means the identify fallback only runs when no service is found. It is the only
		// path that uses mapInfo.
		return this.getTarget().findForCurrentUser().map(m -> this.queryRasterInfo(m, layer, coord))
				.orElseGet(() -> this.fallbackRasterInfo(layer, coord, mapInfo));
	}

	private String[] queryRasterInfo(final MapServiceRest tmpsoe, final MapLayer<ServiceVariantF> layer,
			final IPointCollSinglepoint coord)
	{
		//Run the raster info request through the SOE enabled service:
		final Optional<Pair<GeoTransformation, TransformDirection>> transform = this.findSpatialTransform(coord);

		// The layer identifier must parse as an int. A non-numeric identifier throws
		// NumberFormatException from parseInt before the operation is built.
		final int layerId = Integer.parseInt(layer.getIdentifier());
		final RasterInfoOperation rasterOperation = new RasterInfoOperation(this.getTarget(), tmpsoe, layerId, coord, transform);
		// The operation must execute before getRasterInfos is read.
		rasterOperation.execute();
		return rasterOperation.getRasterInfos();
	}

	/**
	 * This path needs no resolved service and no spatial transformation. It hands the map frame to
	 * the identify operation instead.
	 */
	private String[] fallbackRasterInfo(final MapLayer<ServiceVariantF> layer, final IPointCollSinglepoint coord,
			final MapFrame mapinfo)
	{
		//No SOE enabled service: identify the raster values on the layer itself.
		final RasterIdentifyOperation idTsk = new RasterIdentifyOperation(
				this.getTarget(), layer, coord, mapinfo);

		//Execute it:
		idTsk.execute();

		//Extract the values:
		final String[] ret = idTsk.getValues();

		//Return the value:
		return ret;
	}

	/**
	 * Finds the spatial transform to transfer the geometry from its current {@link ISpatialReference} to the spatial reference of the held service.
	 *
	 * @param coord
	 *        A geometry where the spatial reference is considered the contextual coordinate space.
	 *
	 * @return An empty {@link Optional} when no transform was resolved.<br>
	 *         A non-empty {@link Optional} orelse.
	 */
	private Optional<Pair<GeoTransformation, TransformDirection>> findSpatialTransform(final IPointColl coord)
	{
		// The geometry's own spatial reference is the source, and the held service's spatial
		// reference is the target.
		final ISpatialReference sourceSr = coord.getSpatialReference();
		final ISpatialReference targetSr = this.getTarget().getSpatialReference();

		// The resolver comes from the current session's map service group, so the result depends
		// on the session that is active when this call runs.
		final Pair<GeoTransformation, TransformDirection> pr = MapServiceGroup.fromCurrentSession().getResolver()
				.findTransformation(sourceSr, targetSr);
		// ofNullable turns a missing transformation into an empty Optional, which the operations
		// receive instead of null.
		return Optional.ofNullable(pr);
	}

}
