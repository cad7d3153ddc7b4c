package com.tormerel.functions.controller.print;

import com.tormerel.comm.beans.wocomm_cs.GET_EPAPER_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTRACT_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.map.tool.ResourceLink;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.ops.PrintExporter;
import com.tormerel.functions.geoserver.export.LayerInfoSource;
import com.tormerel.functions.geoserver.export.NamedSource;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.OutputJob;
import com.tormerel.functions.impl.output.OutputTemplate;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

/**
 * Common base for printing and exporting web requests.
 *
 * @param <Q> the type of originating request
 * @param <T> the output template
 */
public abstract class AbstractPrintHandler<Q extends Request, T extends OutputTemplate<?, ?>, D extends OutputJob<?, ?, T, ?>>
		extends AbstractRequestHandler<Q> {

	protected final RequestResolver context;

	public AbstractPrintHandler(RequestResolver context) {
		this.context = context;
	}

	public RequestResolver getContext() {
		return context;
	}

	@Override
	public final void process(Q request, RES_Client response) {
		// Requires a group project in the session and marks it started before any template lookup,
		// so every later step sees the same map context.
		MapServiceGroup<?> mapService = GroupProjectSession.requireGroupProject().markStarted().getMapContext();
		handleOutput(request, response, mapService);
	}

	private final <S extends ServiceMarker> void handleOutput(Q request, RES_Client client,
			MapServiceGroup<S> mapService) {
		// The timed action spans template lookup and rendering and is closed even when a step
		// throws; it is handed down so nested steps log into the same scope.
		try (TimedAction messageHandler = new TimedAction("Handler_Output", Logs.UTIL)) {
			Optional<T> template = findTemplate(request);
			// A template that is missing or not visible to the user takes the other branch, which
			// reports the template name with the invalid-print-template code.
			if (template.isPresent()) {
				handleTemplate(template.get(), request, client, mapService, messageHandler);
			} else {
				throw ThrowableUtil.wrapWithCode(String.format(
						"failed to get the appropriate output template '%s'. Check your configuration or the rights when using user management.",
						getTemplateName(request)), null, CLIENT_ERROR_CODE.INVALID_PRINT_TEMPLATE,
						getTemplateName(request));
			}
		}
	}

	/**
	 * A non-null action from createHandler takes over the request completely; the default
	 * rendering path runs only when no action is supplied.
	 */
	private <S extends ServiceMarker> void handleTemplate(T template, Q request, RES_Client client,
			MapServiceGroup<S> mapService, TimedAction messageHandler) {
		PrintAction handler = createHandler(request, template);
		if (handler != null)
			handler.execute(request, client);
		else
			renderOutput(request, client, template, mapService, messageHandler);
	}

	/**
	 * The steps run in a fixed order: spatial reference and resolution first, because the length
	 * unit comes from the spatial reference and the job needs all three.
	 */
	private <S extends ServiceMarker> void renderOutput(Q request, RES_Client response, T template,
			MapServiceGroup<S> mapService, TimedAction messageHandler) {
		ISpatialReference coordinateSystem = getSpatialReference(request, template);
		IResolution dpi = getResolution(request, template);
		ILengthUnit unit = coordinateSystem.getLengthUnit();
		SelectionContainer<AbstractRecordItem<AbstractQueryResult>> keysetDataSource = createDataSource(request,
				template);
		D printJob = createJob(request, template, keysetDataSource, coordinateSystem, dpi, unit, mapService,
				messageHandler);
		// A null job means nothing is rendered or sent and the request ends quietly.
		if (printJob == null)
			return;
		NamedSource<?> outputResult = createOutputResult(request, mapService, messageHandler, dpi, printJob);
		// The log context resource is set only after the output is built and before the result is
		// sent, so sending is logged under the e-paper page or extract profile.
		lockEpaperPage(request);
		lockExtractProfile(request);
		sendResult(request, printJob, outputResult, response);
	}

	/**
	 * Layer info is looked up only when the job has contents; with none it stays null and
	 * buildResult must accept that.
	 */
	protected <S extends ServiceMarker> NamedSource<?> createOutputResult(Q request, MapServiceGroup<S> mapService,
			TimedAction messageHandler, IResolution dpi, D printJob) {
		LayerInfoSource layerInfo = null;
		if (CollectionUtils.isNotEmpty(printJob.getContents()))
			layerInfo = getMapService(mapService).getLayerInfoSource(printJob);
		MapFrame mapFrame = getContext().resolve(request);
		NamedSource<?> outputResult = buildResult(mapFrame, printJob, layerInfo, mapService, messageHandler);
		return decorateResult(request, dpi, printJob, outputResult);
	}

	/**
	 * A result without a name cannot be fetched or linked, so it fails here. When the responder
	 * yields a link, that link replaces the raw result.
	 */
	protected NamedSource<?> decorateResult(Q request, IResolution dpi, D printJob, NamedSource<?> outputResult) {
		if (outputResult != null && outputResult.getName() != null) {
			ResourceLink result = new PrintMapResponder(this).buildMapResponse(request, dpi, printJob, outputResult);
			if (result != null)
				return result;
			return outputResult;
		} else {
			throw ThrowableUtil.wrap("no outputResult available", (Throwable) null);
		}
	}

	/**
	 * Get the current OutputFormat.
	 *
	 * @return the OutputFormat
	 */
	protected abstract OutputFormat getOutputFormat();

	/**
	 * Find the template for given output request.
	 *
	 * @param request the output request
	 * @return the located template or empty if none was found
	 */
	protected abstract Optional<T> findTemplate(Q request);

	/**
	 * Get the name of the print template.
	 *
	 * @param request the output request
	 * @return the name
	 */
	protected abstract String getTemplateName(Q request);

	/**
	 * Get the desired dpi which created the image.
	 *
	 * @param request  the incoming request
	 * @param template the output template
	 * @return the dpi which was used to create the map image
	 */
	protected abstract IResolution getResolution(Q request, T template);

	/**
	 * Get the spatial reference of the output.
	 *
	 * @param request  the incoming request
	 * @param template the output template
	 * @return the spatial reference definition of the resulting image
	 */
	protected abstract ISpatialReference getSpatialReference(Q request, T template);

	/**
	 * Create the datasource for rendering or export.
	 *
	 * @param request  the incoming request
	 * @param template the output template
	 * @return a selection collection
	 */
	protected abstract SelectionContainer<AbstractRecordItem<AbstractQueryResult>> createDataSource(Q request,
			T template);

	/**
	 * Create the output job.
	 *
	 * @param <S>           the service marker type
	 * @param request       the output request
	 * @param template      the output template
	 * @param selection     dynamic data record selection
	 * @param coordinateSys the spatial reference of the output
	 * @param dpi           the dpi which will be used to render the output
	 * @param units         the map unit which will be used create the output
	 * @param mapService    the output service
	 * @param messaging     for logging
	 * @return the output job for the service rendering or export
	 */
	protected abstract <S extends ServiceMarker> D createJob(Q request, T template,
			SelectionContainer<AbstractRecordItem<AbstractQueryResult>> selection, ISpatialReference coordinateSys,
			IResolution dpi, ILengthUnit units, MapServiceGroup<S> mapService, TimedAction messaging);

	/**
	 * Process the incoming request to create the output.
	 *
	 * @param <S>              the service marker type
	 * @param mapFrame         the layout definition
	 * @param printJob         the output job
	 * @param overviewTemplate the layer info of the job's contents, or {@code null} if it has none
	 * @param mapService       the output service
	 * @param messaging        for logging
	 * @return the rendered output source
	 */
	protected abstract <S extends ServiceMarker> NamedSource<S> buildResult(MapFrame mapFrame, D printJob,
			LayerInfoSource overviewTemplate, MapServiceGroup<S> mapService, TimedAction messaging);

	/**
	 * Get the FileName of the output source.
	 *
	 * @param request the print or export request
	 * @return the name describing the rendered output
	 */
	protected abstract String getFileName(Q request);

	/**
	 * Send output data to client.
	 *
	 * @param request the output request
	 * @param job     output details
	 * @param source  the datasource
	 * @param client  the client
	 */
	protected abstract void sendResult(Q request, D job, NamedSource<?> source, RES_Client client);

	/**
	 * Get the exporter of the map service for the current output format.
	 *
	 * @param <S>        the service marker type
	 * @param mapService the mapping service
	 * @return the service exporter
	 */
	@SuppressWarnings("unchecked")
	protected final <S extends ServiceMarker> PrintExporter<S> getMapService(MapServiceGroup<S> mapService) {
		// The cast is unchecked and relies on the print service returning an exporter for the same
		// service marker type as the group.
		return mapService.getPrintService().createExporter(getOutputFormat());
	}

	/**
	 * Get whether the client gui runs in flexjs mode.
	 *
	 * @return <code>true</code> if the gui runs in flexjs mode
	 */
	public static boolean isClientMode() {
		// Resolved from the injector on every call, so it reflects the current GUI configuration.
		return InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs();
	}

	/**
	 * Find the appropriate action for the incoming request.
	 *
	 * @param request  the print or export request
	 * @param template the output template
	 * @return the action matching the request, or {@code null} to render the output
	 */
	protected PrintAction<Q, T> createHandler(Q request, T template) {
		return null;
	}

	/**
	 * Only e-paper requests change the log context; all other request types leave it untouched.
	 */
	public void lockEpaperPage(Q request) {
		if (request instanceof GET_EPAPER_Client) {
			GET_EPAPER_Client epaper = (GET_EPAPER_Client) request;
			// the e-paper page becomes the resource of the current log context
			LogContext.setValue(LogContextKey.RESOURCE.key(), epaper.getEpaperpage_Id());
		}
	}

	/**
	 * Only extract requests change the log context; all other request types leave it untouched.
	 */
	public void lockExtractProfile(Q request) {
		if (request instanceof GET_EXTRACT_Client) {
			GET_EXTRACT_Client extract = (GET_EXTRACT_Client) request;
			// the extract profile becomes the resource of the current log context
			LogContext.setValue(LogContextKey.RESOURCE.key(), extract.getProfile_Id());
		}
	}

}
