package com.tormerel.functions.controller.epaper;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_EPAPER_Client;
import com.tormerel.comm.beans.wocomm_cs.PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.templates.epaper.EpaperTemplateProvider;
import com.tormerel.core.util.CenterPointUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.ClosedShape;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.print.AbstractPrintHandler;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.export.LayerInfoSource;
import com.tormerel.functions.geoserver.export.NamedSource;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.epaper.EpaperExport;
import com.tormerel.functions.impl.epaper.EpaperTemplate;
import com.tormerel.functions.impl.output.OutputContents;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Handles ePaper requests: the ePaper template of the requested page is filled with the map of the
 * request (its center and scale, or the current map frame), the selected records and the markup, and
 * exported by the ePaper service of the session. The response names the exported document.
 *
 * @see EpaperExport
 * @see EpaperTemplate
 */
public class EpaperController extends AbstractPrintHandler<GET_EPAPER_Client, EpaperTemplate, EpaperExport> {

	@Inject
	public EpaperController(RequestResolver mapFrameProvider) {
		super(mapFrameProvider);
	}

	@Override
	protected OutputFormat getOutputFormat() {
		return OutputFormat.EPAPER;
	}

	/**
	 * The ePaper template of the group project with the page id of the request: looked up as section
	 * first, then by the template id. Empty when the user has no ePaper tool or no such page.
	 */
	@Override
	protected Optional<EpaperTemplate> findTemplate(GET_EPAPER_Client request) {
		final EpaperTemplateProvider provider = GroupProjectSession.requireGroupProject().getAccessControl().getEPaperTool();
		if (provider == null) {
			return Optional.empty();
		}
		final PrintSectionList<EpaperTemplate> templates = provider.getSections();
		if (templates == null) {
			return Optional.empty();
		}
		final String pageId = getTemplateName(request);
		final EpaperTemplate section = templates.findSection(pageId);
		if (section != null) {
			return Optional.of(section);
		}
		for (final EpaperTemplate template : templates) {
			if (template.getTemplateId().equals(pageId)) {
				return Optional.of(template);
			}
		}
		return Optional.empty();
	}

	@Override
	protected String getTemplateName(GET_EPAPER_Client request) {
		return request.getEpaperpage_Id();
	}

	/**
	 * The dpi of the request, otherwise the resolution of the template.
	 */
	@Override
	protected IResolution getResolution(GET_EPAPER_Client request, EpaperTemplate template) {
		if (request.getDpi() != null) {
			return Resolutions.fromDpiValue(request.getDpi().doubleValue());
		}
		return template.getResolution();
	}

	@Override
	protected ISpatialReference getSpatialReference(GET_EPAPER_Client request, EpaperTemplate template) {
		// ePapers are made in the spatial reference of the session.
		return MapServiceGroup.fromCurrentSession().getSpatialReference();
	}

	@Override
	protected SelectionContainer<AbstractRecordItem<AbstractQueryResult>> createDataSource(GET_EPAPER_Client request,
			EpaperTemplate template) {
		return new EpaperSearchTask(request, template).getDataCollection();
	}

	/**
	 * The ePaper map shows the map frame of the request: centered on the center point of the request
	 * where it is complete, otherwise on the current map frame, and as large as the map frame.
	 */
	@Override
	protected <S extends ServiceMarker> EpaperExport createJob(GET_EPAPER_Client request, EpaperTemplate template,
			SelectionContainer<AbstractRecordItem<AbstractQueryResult>> selection, ISpatialReference coordinateSys,
			IResolution dpi, ILengthUnit units, MapServiceGroup<S> mapService, TimedAction messaging) {
		final MapFrame frame = getContext().resolve(request);
		final Center center = CenterPointUtil.isIncomplete(request.getCENTERPOINT_SCALE())
				? frame.getCenter2()
				: MapViewUtils.centerFromClient(request.getCENTERPOINT_SCALE(), coordinateSys);
		final List<Shape2> mapViews = Collections.singletonList(
				new ClosedShape(center, frame.getDisplayWidth(), frame.getDisplayHeight(), frame.getResolution(), units));

		final Set<OutputContents> contents = new LinkedHashSet<>();
		contents.add(new OutputContents(OutputFormat.EPAPER, getTocManager().getCurrentToc(), selection, request.getMARKUP(),
				PrintFrameType.EPAPER, mapViews, coordinateSys, dpi, request.getCENTERPOINT_SCALE(),
				frame.getRotation().getDegreeValue(), messaging));
		return new EpaperExport(request, template, contents, template.getTemplateId(), dpi, units);
	}

	@Override
	protected <S extends ServiceMarker> NamedSource<S> buildResult(MapFrame mapFrame, EpaperExport printJob,
			LayerInfoSource overviewTemplate, MapServiceGroup<S> mapService, TimedAction messaging) {
		return getMapService(mapService).createEpaperSource(printJob, overviewTemplate);
	}

	/**
	 * The document name of the request, otherwise the caption of its page.
	 */
	@Override
	protected String getFileName(GET_EPAPER_Client request) {
		if (request.getName() != null) {
			return request.getName();
		}
		return findTemplate(request).map(EpaperTemplate::getCaption).orElse(request.getEpaperpage_Id());
	}

	/**
	 * The exported document is answered like a print: the response names its url.
	 */
	@Override
	protected void sendResult(GET_EPAPER_Client request, EpaperExport job, NamedSource<?> source, RES_Client client) {
		final PRINT_Client entry = new PRINT_Client();
		entry.setUrl(source.getName());
		client.setPRINT(entry);
	}
}
