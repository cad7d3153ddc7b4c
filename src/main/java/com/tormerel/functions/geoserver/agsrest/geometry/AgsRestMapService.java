package com.tormerel.functions.geoserver.agsrest.geometry;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.GeoTransformation.TransformDirection;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.geomops.InitGeomServiceTask;
import com.tormerel.functions.geoserver.agsrest.map.geometry.GeometryMerger;
import com.tormerel.functions.geoserver.agsrest.map.geometry.GeometryOperations;
import com.tormerel.functions.geoserver.agsrest.map.geometry.GeometryProjector;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ops.GeometryOps;
import com.tormerel.functions.impl.projection.ProjectionTransformation;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.PartCollMixed;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;
import com.tormerel.unit.ILengthUnit;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

/**
 * The geometry service instance the geometry operations (buffer, project, union, relation, ...)
 * run against; initialised by reading the service description. Its {@link GeometryOps} are the
 * operations of {@link GeometryOperations}, {@link GeometryProjector} and {@link GeometryMerger}
 * on this service.
 */
public class AgsRestMapService extends PingableRestService
		implements com.tormerel.functions.geoserver.agsrest.client.AgsRestMapService, GeometryOps<ServiceVariants.ServiceVariantF> {

	private String serviceDescription;

	public AgsRestMapService(GeometryRestEndpointFactory connection) {
		super(connection);
	}

	public GeometryRestEndpointFactory getProjectKey() {
		return (GeometryRestEndpointFactory) super.getSourceInfo();
	}

	@Override
	public String getIdentifier() {
		return getProjectKey().getIdentifier();
	}

	@Override
	protected List<CapabilityInfo> getEndpoints() {
		// The operations of a geometry service are not negotiated; it offers them all.
		return Collections.emptyList();
	}

	@Override
	protected void initialize() {
		try {
			final InitGeomServiceTask task = new InitGeomServiceTask(this);
			task.execute();
			this.serviceDescription = task.getServiceDescription();
			setInitError((UncheckedException) null);
			markAvailable();
		} catch (Exception exception) {
			final UncheckedException initError = ThrowableUtil.wrap("FAILED :: initialize geometry service ("
					+ getProjectKey() + ")", exception);
			setInitError(initError);
			markNotAlive();
			ThrowableUtil.logWarn(Logs.GEOSERVER, "FAILED :: initialize geometry service (" + getProjectKey() + ")", initError);
		}
	}

	/**
	 * The description the geometry service gives of itself, read on initialisation.
	 */
	public String getServiceDescription() {
		ensureInitialized();
		return serviceDescription;
	}

	/**
	 * @return always empty, a geometry service has no item id
	 */
	@Override
	public Optional<String> getItemId() {
		return Optional.empty();
	}

	@Override
	@SuppressWarnings("unchecked")
	public ServiceHandle<ServiceVariants.ServiceVariantF> getService() {
		return getServiceHandle();
	}

	@Override
	public PartCollMixed intersect(ISpatialReference spatialReference, List<IPointColl> geometries, IPointColl clipper) {
		return GeometryOperations.create(this).unionGeometries(spatialReference, geometries, clipper);
	}

	@Override
	public IPointColl buildPolyline(List<IPointColl> geometries, ILength distance, Measurement_Type_List measurementType) {
		return GeometryOperations.create(this).buffer(geometries, distance, measurementType);
	}

	@Override
	public ILength measureLength(IPointColl from, IPointColl to, ISpatialReference spatialReference, ILengthUnit unit,
			Measurement_Type_List measurementType) {
		return GeometryOperations.create(this).measureLength(from, to, spatialReference, unit, measurementType);
	}

	@Override
	public List<Pair<Double, Double>> measureSegments(List<IPointColl> geometries, Measurement_Type_List measurementType) {
		return GeometryOperations.create(this).measureLengthsAndAreas(geometries, measurementType);
	}

	@Override
	public List<Double> measureLengths(List<IPointColl> geometries, Measurement_Type_List measurementType) {
		// runs the lengths operation of the service
		return GeometryOperations.create(this).measureLengths(geometries, measurementType);
	}

	@Override
	public <P extends IPointColl> Map<P, P> reprojectAll(Collection<P> geometries, ISpatialReference source, ISpatialReference target,
			Pair<GeoTransformation, TransformDirection> transformation) {
		return GeometryProjector.create(this).projectGeometries(geometries, source, target, transformation);
	}

	@Override
	@SuppressWarnings("deprecation")
	public <P extends IPointColl> P transformCoords(ProjectionTransformation transformation, TransformDirection direction, P geometry) {
		return GeometryProjector.create(this).projectGeometry(transformation, direction, geometry);
	}

	@Override
	@SuppressWarnings({ "deprecation", "unchecked", "rawtypes" })
	public List<? extends IPointColl> transformParts(int transformationId, ISpatialReference spatialReference, TransformDirection direction,
			List<? extends IPointColl> geometries) {
		return GeometryProjector.create(this).projectGeometryList(transformationId, spatialReference, direction, (List) geometries);
	}

	@Override
	public <G extends IPointColl> G process(List<G> geometries, boolean polygon) {
		return GeometryMerger.create(this).mergeGeometries(geometries, polygon);
	}

	@Override
	public <G extends IPointColl> G getLongest(List<G> geometries) {
		return geometries.stream().max(Comparator.comparingDouble((G g) -> g.getLength(ECoordRefSystem.XY))).orElse(null);
	}
}
