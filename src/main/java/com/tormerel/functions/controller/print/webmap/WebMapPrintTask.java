/*
 * Builds and runs a geoprocessing print job that exports a web map. The static factories first
 * adjust the web map's extent and scale for multi-page, scale-sequence or seamless index prints.
 * They then serialize the web map, optional extra web maps, format, layout and settings into a
 * parameter map for the job. execute sends that map to the print service, turns connection
 * failures into a coded client error, and polls asynchronous jobs until they finish.
 */
package com.tormerel.functions.controller.print.webmap;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Array_Of_Coords;
import com.tormerel.comm.beans.esri.Array_Of_Double;
import com.tormerel.comm.beans.esri.Enum_Execution_Type;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri_agol.Type_Agol_Export_Webmap;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_MULTI_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.INDEX_GEOMETRY_Client;
import com.tormerel.comm.beans.wocomm_cs.Page_Index;
import com.tormerel.comm.beans.wox.Type_Additional_Print_Settings;
import com.tormerel.comm.beans.wox.Type_Multi_Page_Additional_Print_Settings;
import com.tormerel.comm.beans.wox.Type_Page;
import com.tormerel.comm.json.converter.Type_Operational_Layer_SerializedToJSONStringObjectConverter;
import com.tormerel.core.application.settings.TimeoutResolver;
import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.export.parameters.ExportParameter;
import com.tormerel.functions.controller.export.parameters.TaskType;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceInfo;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceParameter;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.map.print.task.PrintResultTask;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.impl.geoprocessing.GpJobPoller;
import com.tormerel.functions.impl.geoprocessing.GpParameter;
import com.tormerel.functions.impl.geoprocessing.GpParameterMap;
import com.tormerel.functions.impl.geoprocessing.GpResult;
import com.tormerel.functions.impl.geoprocessing.MapServerErrors;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;

/**
 * Print task bound to the single service resolved from the config at construction; callers obtain
 * instances only through the create factories.
 */
public final class WebMapPrintTask implements PrintResultTask {

	/**
	 * Layer service that runs the job, reports its state and lists the inputs it accepts.
	 */
	private final GpServiceRest service;
	/**
	 * Evaluated on each getScale call, so it yields the clamped geoprocessing timeout for the
	 * central service rather than a map scale.
	 */
	private final Supplier<Integer> scaleSupplier;
	private final Supplier<String> nameSupplier;
	/**
	 * Job inputs sent by execute; empty for the minimal task.
	 */
	private final GpParameterMap parameters;

	static {
		// Runs once when the class loads, so the custom converter is registered before any
		// buildParameters call serializes a web map containing serialized operational layers.
		AJaxbBean.registerCustomJsonObjectConverter(new Type_Operational_Layer_SerializedToJSONStringObjectConverter(),
				com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_Serialized.class );
	}

	private WebMapPrintTask(final TOOL_ESRI_PRINT_Config config, final GpParameterMap parameters) {
		final ServiceInfo centralService = ServiceFactory.forPrinting(config, TaskType.EXPORT_WEB_MAP_TASK);
		// The resolved service info must be a GpServiceInfo, otherwise the cast fails and no task
		// is created.
		this.service = DefaultServiceFactory.INSTANCE.createLayerService((GpServiceInfo) centralService);
		this.nameSupplier = centralService::toString;
		this.scaleSupplier = () -> TimeoutResolver.clampGeoprocessingTimeout(centralService);
		this.parameters = parameters;
	}

	/**
	 * Creates a minimal print task without a template or web map.
	 *
	 * @param config The configuration of the service
	 * @return The result task ready for execution
	 */
	public static PrintResultTask create(final TOOL_ESRI_PRINT_Config config) {
		// An empty map sends no web map, format or layout, leaving the service's own defaults to
		// apply.
		return new WebMapPrintTask(config, new GpParameterMap());
	}

	/**
	 * Creates a print task that exports the given web map.
	 *
	 * @param config The configuration of the service
	 * @param webMap The web map to print
	 * @param additionalWebMapsJson Additional web maps as Json, may be empty
	 * @param settings The settings for printing
	 * @param parameters The print request of the client
	 * @param template The layout to use
	 * @return The result task ready for execution
	 */
	public static PrintResultTask create(final TOOL_ESRI_PRINT_Config config, final Type_Agol_Export_Webmap webMap,
			final String additionalWebMapsJson, final Type_Additional_Print_Settings settings,
			final GET_ESRI_PRINT_Client parameters, final EsriPrintTemplate template) {
		// Must run before buildParameters, because the web map is serialized to JSON there and
		// later extent or scale changes would not reach the job.
		applyScale(webMap, settings, parameters);
		return new WebMapPrintTask(config,
				buildParameters(webMap, additionalWebMapsJson, settings, parameters, template));
	}

	private static GpParameterMap buildParameters(final Type_Agol_Export_Webmap webMap,
			final String additionalWebMapsJson, final Type_Additional_Print_Settings settings,
			final GET_ESRI_PRINT_Client parameters, final EsriPrintTemplate template) {
		final GpParameterMap params = new GpParameterMap();
		try {
			// The web map goes to the service as a JSON string built through the bean binding with
			// the current request context.
			String jsonWebMap = AJaxbBean.unbindJO(RequestContext.getInstance(), webMap).toString();
			params.put(new GpParameter(ExportParameter.WEB_MAP_AS_JSON.getName(), jsonWebMap));
			// Extra web maps are sent only when the string is non-null and non-empty; otherwise
			// that parameter is left out of the map.
			if (StringUtils.isNotEmpty(additionalWebMapsJson)) {
				params.put(new GpParameter(ExportParameter.ADDITIONAL_WEB_MAPS_AS_JSON.getName(),
						additionalWebMapsJson));
			}
			params.put(new GpParameter(ExportParameter.FORMAT.getName(), parameters.getPrintoutput()));
			params.put(new GpParameter(ExportParameter.LAYOUT_TEMPLATE.getName(), template.getLayoutTemplate()));
			// Without settings the additional-settings parameter is omitted rather than sent
			// empty.
			if (settings != null) {
				params.put(new GpParameter(ExportParameter.ADDITIONAL_SETTINGS_AS_JSON.getName(),
						AJaxbBean.unbindJO(RequestContext.getInstance(), settings).toString()));
			}
			return params;
		} catch (Exception e) {
			ErrorUtil.handleThrowable(e);
			// Reached only if handleThrowable returns normally, in which case the task is built
			// with a null parameter map.
			return null;
		}
	}

	// Fits extent and scale of the web map to a multi-page or seamless index print
	private static void applyScale(final Type_Agol_Export_Webmap webMap,
			final Type_Additional_Print_Settings settings, final GET_ESRI_PRINT_Client parameters) {
		final CENTERPOINT_SCALE_MULTI_Client centerpointScaleMulti = parameters.getCENTERPOINT_SCALE_MULTI();
		final List<?> scaleSequence = parameters.getCenterpoint_Scales();
		final INDEX_GEOMETRY_Client indexGeometry = parameters.getINDEX_GEOMETRY();
		final List<Page_Index> indices;
		// Takes the first matching case in order: multi-page indices, then a scale sequence, then
		// a seamless index geometry; with none of these the web map is unchanged. More than one
		// page index is needed, and getPAGE_INDICES must be non-null whenever
		// CENTERPOINT_SCALE_MULTI is present.
		if (centerpointScaleMulti != null && (indices = centerpointScaleMulti.getPAGE_INDICES()).size() > 1) {
			// In this branch and the next, settings must be a non-null multi-page settings object,
			// or the cast or page loop fails.
			fitToPages(webMap, (Type_Multi_Page_Additional_Print_Settings) settings);
			final Page_Index last = indices.get(indices.size() - 1);
			// The larger of the last page's indices plus three, times the base scale; for example,
			// a last index (2, 4) with scale 1000 gives (4 + 3) * 1000 = 7000.
			final double scale = (Math.max(last.getX_Index(), last.getY_Index()) + 3)
					* centerpointScaleMulti.getScale();
			webMap.getMapOptions().setScale(scale);
		} else if (scaleSequence != null && scaleSequence.size() > 1) {
			fitToPages(webMap, (Type_Multi_Page_Additional_Print_Settings) settings);
			double scale = parameters.getScale();
			webMap.getMapOptions().setScale(scale);
		} else if (indexGeometry != null && parameters.isIndex_Seamless()) {
			final ISpatialReference spatialReference = MapServiceGroup.fromCurrentSession().getSpatialReference();
			final IPointColl geometry = PointColl.parseCommGeometry(indexGeometry.getGEOMETRY(), spatialReference,
					RequestContext.getInstance());
			final ICoordinate firstPoint = geometry.getFirstNode();
			final ICoordinate lastPoint = geometry.getLastNode();
			// The extent is the box spanned by the first and last nodes only; for example, first
			// (10, 50) and last (4, 60) give xmin 4, ymin 50, xmax 10, ymax 60.
			setExtent(webMap, Math.min((Double) firstPoint.getX(), (Double) lastPoint.getX()),
					Math.min((Double) firstPoint.getY(), (Double) lastPoint.getY()),
					Math.max((Double) firstPoint.getX(), (Double) lastPoint.getX()),
					Math.max((Double) firstPoint.getY(), (Double) lastPoint.getY()));
			double scale = parameters.getScale();
			webMap.getMapOptions().setScale(scale);
		}
	}
	
	private static void fitToPages(final Type_Agol_Export_Webmap webMap,
			final Type_Multi_Page_Additional_Print_Settings settings) {
		// Starting at the extreme doubles lets the first page set every bound; with no pages the
		// envelope keeps min at Double.MAX_VALUE and max at -Double.MAX_VALUE.
		double xMin = Double.MAX_VALUE;
		double yMin = Double.MAX_VALUE;
		double xMax = -Double.MAX_VALUE;
		double yMax = -Double.MAX_VALUE;
		for (final Type_Page page : settings.getPages()) {
			Double centerX = page.getCenterX();
			Double centerY = page.getCenterY();
			// A page without centerX falls back to the center of its geometry; each page needs
			// either a center or a non-empty geometry, since a null center is unboxed below.
			if (centerX == null && page.getGeometry() != null && !page.getGeometry().getPoints().isEmpty()) {
				final double[] center = computeCenter(page.getGeometry());
				centerX = center[0];
				centerY = center[1];
			}
			xMin = Math.min(xMin, centerX);
			yMin = Math.min(yMin, centerY);
			xMax = Math.max(xMax, centerX);
			yMax = Math.max(yMax, centerY);
		}
		// The extent spans the page centers, not the page edges, so pages along the border reach
		// beyond it.
		setExtent(webMap, xMin, yMin, xMax, yMax);
	}

	/**
	 * Returns the midpoint of the bounding box of the points, using the first two doubles of each
	 * as x and y; for example, (0,0), (10,2) and (4,8) give a box 0..10 by 0..8 and center (5, 4).
	 */
	private static double[] computeCenter(final Array_Of_Coords geometry) {
		double xMin = Double.MAX_VALUE;
		double yMin = Double.MAX_VALUE;
		double xMax = -Double.MAX_VALUE;
		double yMax = -Double.MAX_VALUE;
		for (final Array_Of_Double point : geometry.getPoints()) {
			xMin = Math.min(xMin, point.getDoubles().get(0));
			yMin = Math.min(yMin, point.getDoubles().get(1));
			xMax = Math.max(xMax, point.getDoubles().get(0));
			yMax = Math.max(yMax, point.getDoubles().get(1));
		}
		return new double[] { xMin + (xMax - xMin) / 2.0, yMin + (yMax - yMin) / 2.0 };
	}

	private static void setExtent(final Type_Agol_Export_Webmap webMap, final double xMin, final double yMin,
			final double xMax, final double yMax) {
		// Mutates the web map's existing envelope in place, so the map options must already hold
		// an extent.
		final Type_Envelope envelope = webMap.getMapOptions().getExtent();
		envelope.setXmin(xMin);
		envelope.setYmin(yMin);
		envelope.setXmax(xMax);
		envelope.setYmax(yMax);
	}

	@Override
	public boolean isComplete() {
		// Delegates to the service, which tracks the state of the most recently submitted job.
		return service.getJobState().isDone();
	}

	@Override
	public GpParameterMap getParameters() {
		return parameters;
	}

	@Override
	public int getScale() {
		// Unboxes the supplier's Integer, so the resolver must not return null.
		return scaleSupplier.get().intValue();
	}

	@Override
	public GpResult execute() {
		GpResult result;
		try {
			// Connection-related failures are wrapped with a print-failed code and the server URLs
			// taken from the message; any other AgsRestException is rethrown unchanged.
			result = service.execute(this);
		} catch (final AgsRestException exc) {
			final String message = exc.getMessage();
			if (MapServerErrors.isConnectionError(message)) {
				final String serviceUrl = MapServerErrors.extractServerUrls(message);
				throw ThrowableUtil.wrapWithCode(String.format("Printing couldn't be done because the service '%s' is not available.", serviceUrl) +
						" :: a possible reason might be that the secure connection fails, because the certificate presented by the " +
						"server is yet trusted:: in that case, please change the certificate that is used on the map server " +
						"or manually import the used certificate in SynAdmin.", exc, CLIENT_ERROR_CODE.PRINT_FAILED_SERVICE_NOT_AVAILABLE, serviceUrl);
			} else {
				throw exc;
			}
		}
		// Asynchronous services return only a submitted job, so the poller waits on it using
		// getScale's value; synchronous results are returned as they are.
		if (service.getExecutionType() == Enum_Execution_Type.ESRI_EXECUTION_TYPE_ASYNCHRONOUS) {
			return GpJobPoller.execute(service, result, getScale());
		} else {
			return result;
		}
	}

	@Override
	public List<String> getFormatChoices() {
		// Yields the allowed values of the service's format input, or an empty list when the
		// service declares no such input.
		return service.getInput(ExportParameter.FORMAT.getName()).map(GpServiceParameter::getValues)
				.orElseGet(Collections::emptyList);
	}

	@Override
	public String toString() {
		// Delegates to the central service info's own text, as captured at construction.
		return nameSupplier.get();
	}
}
