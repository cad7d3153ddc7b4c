/*
 * Serves print requests by filling in the hooks of AbstractPrintHandler for the GET_PRINT_Client
 * request type. Each generic override near the end casts its Request and OutputTemplate arguments
 * and forwards them to a typed method above it. The typed methods find the print template by page
 * id, pick the target spatial reference and resolution, and build the selection data. createJob
 * turns these into a PlotBuilder layout, and buildResult asks the map service for a named print
 * source from that layout. sendResult then writes the source's name into the response and puts a
 * page summary into the log context.
 */
package com.tormerel.functions.controller.print.layout;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.toolbar.GroupProjectToolbar;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.print.AbstractPrintHandler;
import com.tormerel.functions.controller.print.PrintDecoratorBuilder;
import com.tormerel.functions.controller.print.PrintQueryFactory;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.export.LayerInfoSource;
import com.tormerel.functions.geoserver.export.NamedSource;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.export.steps.OutputStep;
import com.tormerel.functions.impl.export.steps.StepFactory;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.OutputJob;
import com.tormerel.functions.impl.output.OutputTemplate;
import com.tormerel.functions.impl.output.TitledItem;
import com.tormerel.functions.impl.print.pages.PrintLayoutBuilder;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.handler.ESoeProperty;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.util.List;
import java.util.Optional;

/**
 * Handles print requests and creates their output.
 *
 * @see PrintTemplate
 */
public final class PrintController extends AbstractPrintHandler implements StepFactory<GET_PRINT_Client, PrintTemplate, PrintLayoutBuilder>, TitledItem {

	/**
	 * Only getTitle uses this file name, to build the layout path shown as the title.
	 */
	public static final String PLOT_LAYOUT_FILE = "SynPlotService.mxd";

	@Inject
	public PrintController(RequestResolver mapFrameProvider) {
		// The resolver goes to the superclass unchanged; this class keeps no state of its own.
		super(mapFrameProvider);
	}

	/**
	 * Returns the print page matching the {@code Printpage_Id} value.
	 */
	public Optional<PrintTemplate> findPrintTemplate(GET_PRINT_Client request) {

		PrintSectionList list = GroupProjectToolbar.getLegacyPrintTool();
		// Direct lookup by page id; the cast assumes the legacy print tool holds only
		// PrintTemplate sections.
		PrintTemplate section = (PrintTemplate) list.findSection(getPrintPageId(request));

		if (section != null) {
			return Optional.of(section);
		}

		// Fallback when findSection returns null: each template's own page id is compared with the
		// requested one, and the first equal one is returned.
		for (PrintTemplate template : (Iterable<PrintTemplate>) list) {
			if (template.getPrintPageId().equals(getPrintPageId(request))) {
				return Optional.of(template);
			}
		}

		// Empty when neither lookup matches, so callers must handle a missing template.
		return Optional.empty();
	}

	/**
	 * Returns the {@code Printpage_Id} of the current request.
	 */
	protected String getPrintPageId(GET_PRINT_Client request) {
		return request.getPrintpage_Id();
	}

	@Override
	protected OutputFormat getOutputFormat() {
		return OutputFormat.PLOT;
	}

	/**
	 * Path of the layout file below the plot layout directory.
	 */
	@Override
	public String getTitle() {
		// Gives a placeholder path, not a resolved one: the bracketed enum name stands for the
		// configured directory, so the result is "[PLOTLAYOUTPATH]\SynPlotService.mxd" with a
		// backslash separator.
		return "[" + ESoeProperty.PLOTLAYOUTPATH.name() + "]\\" + PLOT_LAYOUT_FILE;
	}

	/**
	 * Determine and return target spatial reference.
	 */
	protected ISpatialReference getProjection(GET_PRINT_Client client, PrintTemplate template) {
		String projectionId = client.getId_Projection();

		// A projection id that Objects.isVoid rejects means no explicit choice, and the session's
		// own spatial reference is used instead.
		if (!Objects.isVoid(projectionId)) {

			for (Projection projection : MapServiceGroup.fromCurrentSession().getResolver().getProjections()) {
				// Matches against each configured projection's id in session order; the first
				// equal id wins.
				if (projection.getConfig().getId_Projection().equals(projectionId)) {
					return projection.getSpatialReference();
				}
			}

			// An id was given but no configured projection has it, so this fails instead of
			// falling back to the session reference.
			throw ThrowableUtil.create("failed to get projection (configuration id: " + projectionId + ")");
		}

		return MapServiceGroup.fromCurrentSession().getSpatialReference();
	}

	/**
	 * Returns the output resolution of the current request.
	 */
	protected IResolution getResolution(GET_PRINT_Client request, PrintTemplate template) {
		// User and external prints take the template resolution only when high resolution is
		// checked; feature prints take it whenever the template defaults to high resolution.
		switch (request.getSubaction()) {
		case GET___PRINT___EXTERNAL:
		case GET___PRINT___USER:
			if (request.isHires_Option_Checked()) {
				return template.getResolution();
			} else {
				return Resolutions.LOW;
			}
		case GET___PRINT___FEATURE:
		case GET___PRINT___FEATURE___FROM___MAPTIP:
			if (template.isDefaultHires()) {
				return template.getResolution();
			} else {
				return Resolutions.LOW;
			}
		default:
			// Any other subaction, or one added later without a case here, fails the request.
			throw ThrowableUtil.wrap("unhandled subaction in print request: " + request.getSubaction(), null);
		}

	}

	/**
	 * Creates a data source if the request subaction is a valid search action.
	 *
	 * @return selection container if fits request
	 *
	 * @see PrintQueryFactory
	 */
	protected SelectionContainer<AbstractRecordItem<AbstractQueryResult>> createDataSource(GET_PRINT_Client request, PrintTemplate template) {
		// The query factory picks the data from the subaction and the request's SELECTION.
		return new PrintQueryFactory(request.getSubaction(), request.getSELECTION()).createDataCollection();
	}

	/**
	 * Creates an output source if the request subaction is a valid output action.
	 *
	 * @return print output if fit request
	 */
	protected <S extends ServiceMarker> PrintLayoutBuilder createPrintOperation(GET_PRINT_Client request, PrintTemplate template, SelectionContainer<AbstractRecordItem<AbstractQueryResult>> data,
	  ISpatialReference reference, IResolution resolution, ILengthUnit unit, MapServiceGroup<S> mapService, final TimedAction monitor) {
		// PlotBuilder gets this controller together with the resolved template, data, reference,
		// resolution, unit and monitor, and buildPlot yields the layout passed on to buildResult.
		return new PlotBuilder(this, request, template, data, reference, resolution, unit, monitor).buildPlot();
	}

	/**
	 * Creates the print output source.
	 */
	protected <S extends ServiceMarker> NamedSource<S> createPrintOutput(MapFrame mapFrame, PrintLayoutBuilder output, LayerInfoSource layerInfos, MapServiceGroup<S> mapService, final TimedAction monitor) {
		// The inherited getMapService resolves the service group, which then builds the print
		// source from the layout and layer infos.
		return getMapService(mapService).createPrintSource(output, layerInfos);
	}

	/**
	 * Returns the document name.
	 *
	 * @see GET_PRINT_Client#getPrintdocument_Name()
	 */
	public String getDocumentName(GET_PRINT_Client client) {
		return client.getPrintdocument_Name();
	}

	/**
	 * Construct fields steps for the segment.
	 *
	 * @return Fields that should be updated on the current page.
	 */
	@Override
	public List<OutputStep> createSteps(GET_PRINT_Client request, PrintLayoutBuilder context) {
		// Decorators get the document name and the request's dynamic fields, so one step is made
		// per field to update on the page.
		return new PrintDecoratorBuilder<>(request, context, getDocumentName(request), request.getDYNFIELDS()).createDecorators();
	}

	/**
	 * Add printpage to the current {@link RES_Client} response.
	 */
	protected void addPrintEntry(GET_PRINT_Client client, PrintLayoutBuilder output, NamedSource<?> source, RES_Client response) {

		String pageName = output.getTemplate().getCaption();
		String pageId = output.getTemplate().getIdentifier();
		// The quality label follows only the high-resolution checkbox. A feature print rendered at
		// template resolution with the box unchecked is therefore logged as "low".
		String pageQuality = client.isHires_Option_Checked() ? "high" : "low";

		// update the resource information
		LogContext.setValue(LogContextKey.RESOURCE, pageName + "|" + pageId + "|" + pageQuality);

		PRINT_Client entry = new PRINT_Client();
		// The client gets the name of the generated source as its URL.
		entry.setUrl(source.getName());
		entry.setDocument_Display(client.isDocument_Display());
		// Sets the single PRINT entry on the response.
		response.setPRINT(entry);
	}

	@Override
	protected void sendResult(Request request, OutputJob output, NamedSource source, RES_Client client) {
		// This and the overrides below cast without checking, so a request that is not a
		// GET_PRINT_Client fails with a ClassCastException.
		addPrintEntry((GET_PRINT_Client) request, (PrintLayoutBuilder) output, source, client);
	}

	@Override
	public String getFileName(Request request) {
		// The output file name is the same as the document name from the request.
		return getDocumentName((GET_PRINT_Client) request);
	}

	@Override
	protected NamedSource buildResult(MapFrame mapFrame, OutputJob output, LayerInfoSource layerInfos, MapServiceGroup mapService, TimedAction monitor) {
		return createPrintOutput(mapFrame, (PrintLayoutBuilder) output, layerInfos, mapService, monitor);
	}

	@Override
	protected OutputJob createJob(Request request, OutputTemplate template, SelectionContainer data, ISpatialReference reference, IResolution resolution, ILengthUnit unit, MapServiceGroup mapService, final TimedAction monitor) {
		return createPrintOperation((GET_PRINT_Client) request, (PrintTemplate) template, data, reference, resolution, unit, mapService, monitor);
	}

	@Override
	protected SelectionContainer createDataSource(Request request, OutputTemplate template) {
		return createDataSource((GET_PRINT_Client) request, (PrintTemplate) template);
	}

	@Override
	protected ISpatialReference getSpatialReference(Request request, OutputTemplate template) {
		return getProjection((GET_PRINT_Client) request, (PrintTemplate) template);
	}

	@Override
	protected IResolution getResolution(Request request, OutputTemplate template) {
		return getResolution((GET_PRINT_Client) request, (PrintTemplate) template);
	}

	@Override
	protected String getTemplateName(Request request) {
		// The template name reported to the superclass is the requested page id.
		return getPrintPageId((GET_PRINT_Client) request);
	}

	@Override
	public Optional findTemplate(Request request) {
		// Returned as a raw Optional to fit the superclass signature; it contains a PrintTemplate
		// when one is found.
		return findPrintTemplate((GET_PRINT_Client) request);
	}

}
