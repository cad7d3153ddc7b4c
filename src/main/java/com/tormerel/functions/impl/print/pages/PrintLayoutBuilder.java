/*
 * Builds the GET_EXPORT_LAYOUT bean that describes a print job. It starts from the request, the
 * print template and the map views of the plot frame, and the entry point is buildExportLayout,
 * which findContentFor and create both call. That method chooses between a single centred map and
 * a page series, then appends legend pages and numbers every page from 1. It also attaches the
 * selection and the dynamic elements through the Legend, PageSeries, Selection and Elements
 * builders, each made from this job. The output file type is chosen separately in
 * determineOutputFormat, and the mode checks ask PrintOutputTypes again on every call.
 */
package com.tormerel.functions.impl.print.pages;

import com.tormerel.comm.beans.plot.CENTERPOINT_SCALE;
import com.tormerel.comm.beans.plot.GET_EXPORT_LAYOUT;
import com.tormerel.comm.beans.plot.INDEXPLOT;
import com.tormerel.comm.beans.plot.SERIES;
import com.tormerel.comm.beans.plot.SERIES_PAGE;
import com.tormerel.comm.beans.wocomm_cs.GET_PRINT_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.Print_Output_Filetype_List;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.print.output.PrintOutputTypes;
import com.tormerel.functions.geoserver.export.LayerInfoSource;
import com.tormerel.functions.impl.output.ChartMode;
import com.tormerel.functions.impl.output.OutputContents;
import com.tormerel.functions.impl.output.OutputJob;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.impl.output.TaskFactory;
import com.tormerel.functions.impl.output.TargetSelector;
import com.tormerel.functions.impl.output.TitledItem;
import com.tormerel.functions.impl.export.steps.StaticContentStep;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;
import com.tormerel.functions.map.convert.CenterPointConverter;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.geom.display.IDisplayParameters;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

/**
 * Request, template, contents, resolution and map unit are held by OutputJob and read back through
 * its getters; only the print name, which serves as the title, is kept here.
 */
public class PrintLayoutBuilder extends OutputJob<GET_PRINT_Client, PrintField, PrintTemplate, Print_Output_Filetype_List> implements TitledItem, TaskFactory, TargetSelector {

	private final String printName;
	
	public PrintLayoutBuilder(GET_PRINT_Client request, PrintTemplate printTemplate, Set<OutputContents> contents, String printName, IResolution resolution, ILengthUnit mapUnit) {
		super(request, printTemplate, contents, resolution, mapUnit);
		this.printName = printName;
	}

	@Override
	public String getTitle() {
		return printName;
	}
	
	@Override
	public Optional<StaticContentStep> findSelected() {
		return getTemplate().getStaticContent();
	}
	
	/**
	 * Each call creates a new layout, and the legend builder runs twice: once to collect legend
	 * names and once to build their pages.
	 */
	public GET_EXPORT_LAYOUT buildExportLayout(LayerInfoSource layerInfoSource) {
		GET_EXPORT_LAYOUT layout = new GET_EXPORT_LAYOUT();
		
		layout.setPrintpage(getTemplate().getPrintPage());
		layout.setFileformat(toBeanFileType(getFileFormat()));
		// The cast to long drops any fractional part of the DPI.
		layout.setDpi((long) getResolution().getDpiValue());
		// Multi index line output is always sent unrotated, and otherwise the first map view's
		// rotation is normalized before it is sent.
		layout.setRotation(isMultiIndexLine() ? 0 : getCenter().getRotation().normalize().getDegreeValue());
		
		OutputContents plotFrame = getPrimaryContent();
		SERIES series = new SERIES();
		
		List<Shape2> shapes = plotFrame.getMapViews();
		List<Shape2> openShapes = Shape2.filterOpen(shapes);
		List<String> legendPages = LegendPageBuilder.create(this).collectLegendNames(openShapes);
		List<SERIES_PAGE> pages = new ArrayList<>();
		// Requires at least one map view, since the first one's center is the starting center even
		// in series mode.
		CENTERPOINT_SCALE center = CenterPointConverter.toPlotCenterPoint(shapes.get(0).getCenter());
		// The layout is single only when there is exactly one open map view, no multi page
		// indices, no center point scale list and no seamless index; any one of these makes it a
		// series.
		final boolean multiSeries = !(openShapes.size() == 1
										&& (this.getRequest().getCENTERPOINT_SCALE_MULTI() == null || this.getRequest().getCENTERPOINT_SCALE_MULTI().getPAGE_INDICES().isEmpty())
										&& (this.getRequest().getCenterpoint_Scales() == null || this.getRequest().getCenterpoint_Scales().isEmpty())
										&& !this.getRequest().isIndex_Seamless()
									);
		// Without legend pages a single map needs no series and its center goes straight onto the
		// layout; with legend pages the map becomes the first series page, so the legend pages
		// follow it.
		if(!multiSeries) {
			if(CollectionUtils.isEmpty(legendPages)) {
				layout.setCENTERPOINT_SCALE(center);
			} else {
				SERIES_PAGE p = new SERIES_PAGE();
				p.setCENTERPOINT_SCALE(center);
				pages.add(p);
			}
		} else {
			fillSeries(layerInfoSource, layout, series, shapes, openShapes, pages, center);
		}
		
		pages.addAll(LegendPageBuilder.create(this).buildLegendPages(legendPages));
		
		// Pages are numbered as strings starting at "1" in list order, for example map, legendA,
		// legendB become "1", "2", "3". With no pages, SERIES is left unset.
		if (!pages.isEmpty()) {
			int i = 1;
			for (SERIES_PAGE series_page : pages) {
				series.getSERIES_PAGES().add(series_page);
				series_page.setSeries_Page_Number(String.valueOf(i++));
			}
			layout.setSERIES(series);
		}
		
		SelectionBuilder.create(this).getSelection(layerInfoSource).ifPresent(layout::setSELECTION);
		layout.setSET_DYNAMIC_ELEMENTS(ElementsBuilder.create(this).buildElements());
		
		return layout;
	}

	/**
	 * Adds the map pages to the shared pages list before buildExportLayout appends legend pages,
	 * and puts the resulting center on the layout.
	 */
	private void fillSeries(LayerInfoSource layerInfoSource, GET_EXPORT_LAYOUT layout, SERIES series, List<Shape2> shapes, List<Shape2> openShapes, List<SERIES_PAGE> pages,
							CENTERPOINT_SCALE center) {
		if(this.getRequest().isIndex_Seamless()) {
			layout.setINDEXPLOT(createIndexPlot());
		}
		
		pages.addAll(PageSeriesBuilder.create(this).buildPages(layerInfoSource, openShapes));
		
		// Series mode and multi index line mode each take a different overview page from the
		// template; the border color is copied only when it is not blank.
		if (isMultiSeries()) {
			series.setSeries_Overview_Page(getTemplate().getSeriesOverviewPage());
			if (StringUtils.isNotBlank(this.getRequest().getOverview_Border_Color())) {
				series.setSeries_Overview_Page_Border_Color(this.getRequest().getOverview_Border_Color());
			}
		}
		if (isMultiIndexLine()) {
			series.setSeries_Overview_Page(getTemplate().getIndexOverviewPage());
			if (StringUtils.isNotBlank(this.getRequest().getOverview_Border_Color())) {
				series.setSeries_Overview_Page_Border_Color(this.getRequest().getOverview_Border_Color());
			}
		}

		// A closed map view, when present, replaces the first view's center. The object chosen
		// here is the one computeCenter changes in place.
		Optional<Shape2> firstClosed = Shape2.findFirstClosed(shapes);
		if(firstClosed.isPresent()) {
			center = CenterPointConverter.toPlotCenterPoint(firstClosed.get().getCenter());
		}
		computeCenter(center, pages);
		layout.setCENTERPOINT_SCALE(center);
	}

	// moves the center to the middle of the bounding box of all page centers
	private void computeCenter(CENTERPOINT_SCALE center, List<SERIES_PAGE> pages) {
		// Only X and Y change, so the scale of the chosen center is kept. For pages at (0,0),
		// (10,4) and (6,-2), X becomes (10+0)/2 = 5 and Y becomes (4-2)/2 = 1. An empty list
		// leaves the center as it was.
		if(!pages.isEmpty()) {
			double minX = Double.POSITIVE_INFINITY;
			double minY = Double.POSITIVE_INFINITY;
			double maxX = Double.NEGATIVE_INFINITY;
			double maxY = Double.NEGATIVE_INFINITY;
			
			for (SERIES_PAGE s : pages) {
				minX = Math.min(minX, s.getCENTERPOINT_SCALE().getX());
				minY = Math.min(minY, s.getCENTERPOINT_SCALE().getY());
				maxX = Math.max(maxX, s.getCENTERPOINT_SCALE().getX());
				maxY = Math.max(maxY, s.getCENTERPOINT_SCALE().getY());
			}
			
			center.setX((maxX + minX) / 2);
			center.setY((maxY + minY) / 2);
		}
	}
	
	/**
	 * Used only for seamless index requests. Max pages and the overview page come from the
	 * template.
	 */
	protected INDEXPLOT createIndexPlot() {
		INDEXPLOT indexPlot = new INDEXPLOT();
		indexPlot.setIndex_Overview_Page(getTemplate().getIndexOverviewPage());
		if (StringUtils.isNotBlank(this.getRequest().getOverview_Border_Color())) {
			indexPlot.setIndex_Overview_Page_Border_Color(this.getRequest().getOverview_Border_Color());
		}
		indexPlot.setMax_Pages(getTemplate().getMaxPages());
		if (isIndexSeamless()) {
			indexPlot.setMerge_To_Seamless(true);
		}
		return indexPlot;
	}
	
	@Override
	protected Print_Output_Filetype_List determineFileFormat(GET_PRINT_Client request, PrintTemplate printTemplate) {
		return determineOutputFormat(request, printTemplate);
	}

	protected Print_Output_Filetype_List determineOutputFormat(GET_PRINT_Client request, PrintTemplate printTemplate) {
		Print_Output_Filetype_List fileFormat;
		// The user and external subactions take the format chosen in the request, the two feature
		// subactions take the format configured for feature printing in the current group project,
		// and any other subaction is rejected.
		switch(request.getSubaction()) {
			case GET___PRINT___USER:
			case GET___PRINT___EXTERNAL:
				fileFormat = Print_Output_Filetype_List.fromValue(request.getPrintoutput().value());
				break;
			case GET___PRINT___FEATURE:
			case GET___PRINT___FEATURE___FROM___MAPTIP:
				fileFormat = GroupProjectSession.requireGroupProject()
						.getProject().getConfiguration().getPrintSettings().getFeaturePrint().getPrintoutput();
				break;
			default:
				throw ThrowableUtil.wrap("unhandled subaction in print request: " + request.getSubaction(), null);
		}
		
		OutputContents plotFrame = getPrimaryContent();
		// Printing more than one map view is forced to PDF, with a warning logged first.
		if(plotFrame != null && plotFrame.getMapViews().size() > 1 && fileFormat != Print_Output_Filetype_List.PDF) {
			if(Logs.CLIENT.isEnabledFor(Level.WARN)) {
				ThrowableUtil.logWarn(Logs.CLIENT, "output format PDF expected for serial printing (found : " + fileFormat + "), altering format to PDF...", null);
			}
			fileFormat = Print_Output_Filetype_List.PDF;
		}
		// A dynamic legend or static content returns PDF whatever format was found above.
		if(hasDynamicLegend(printTemplate)) {
			return Print_Output_Filetype_List.PDF;
		}
		if(isStaticContent()) {
			return Print_Output_Filetype_List.PDF;
		}
		return fileFormat;
	}
	
	/**
	 * True only when the template has a dynamic legend and the option is present and not false. A
	 * missing or null option counts as false.
	 */
	private boolean hasDynamicLegend(PrintTemplate printTemplate) {
		return printTemplate.getDynamicLegend() != null
			&& getDynamicLegendOption()
			.map(BooleanUtils::isNotFalse)
			.orElseGet(() -> false);
	}

	@Override
	public OutputContents getPrimaryContent() {
		return findContent(PrintFrameType.PLOT);
	}
	
	public Center getCenter() {
		Shape2 item = getFirstPlotItem();
		return item != null ? item.getCenter() : null;
	}
	
	/**
	 * Uses the scale of the first closed map view, otherwise the scale of the first view's center.
	 */
	public double getPlotScale() {
		return Shape2.findFirstClosed(getPrimaryContent().getMapViews())
				.map(IDisplayParameters::getScale)
				.orElseGet(() -> getCenter().getScale());
	}
	
	public boolean hasCenterPoint() {
		Shape2 item = getFirstPlotItem();
		return item != null ? item.findPointColl().isPresent() : false;
	}
	
	public boolean isIndexSeamless() {
		return Boolean.TRUE.equals(this.getRequest().isIndex_Seamless());
	}
	
	/**
	 * Each mode check recomputes the output type from the request instead of caching it.
	 */
	public boolean isMultiIndexLine() {
		ChartMode mode = PrintOutputTypes.determineOutputType(this.getRequest());
				
		return mode == ChartMode.MULTI_INDEX_LINE
			|| mode == ChartMode.MULTI_INDEX_LINE_WITH_PREVIEW;
	}
	
	public boolean isMultiSeries() {
		return PrintOutputTypes.determineOutputType(this.getRequest()) == ChartMode.MULTI_SERIES;
	}
	
	public boolean isSingle() {
		return PrintOutputTypes.determineOutputType(this.getRequest()) == ChartMode.SINGLE;
	}	

	public boolean isStaticContent() {
		return getTemplate().getStaticContent()
				.map(this::accepts)
				.orElseGet(() -> false);
	}

	@Override
	public boolean accepts(StaticContentStep staticContentStep) {
		// When modification is allowed, the request's checkbox decides, and a null checkbox falls
		// back to the step's default state; otherwise only the default state counts.
		return staticContentStep.isAllowModification() ?  
				BooleanUtils.toBooleanDefaultIfNull(this.getRequest().isStatic_Content_Option_Checked(), staticContentStep.isDefaultStateActive())
			:
				staticContentStep.isDefaultStateActive();
	}
	
	/**
	 * Empty when the template offers no such option or the request leaves it unset, which lets
	 * callers tell "not chosen" apart from false.
	 */
	public Optional<Boolean> getDynamicLegendOption() {
		return getTemplate().hasDynamicLegendOption() ? 
				Optional.ofNullable(this.getRequest().isDynamic_Legend_Option_Checked())
					:
				Optional.empty();
	}
	
	public Optional<Boolean> getMinimalLegendOption() {
		return getTemplate().hasMinimalLegendOption() ?
				Optional.ofNullable(this.getRequest().isMinimal_Legend_Option_Checked())
					:
				Optional.empty();
	}
	
	private static com.tormerel.comm.beans.plot.Print_Output_Filetype_List toBeanFileType(Print_Output_Filetype_List fileFormat) {
		try {
			// The web-optimized PDF type is sent as JPG, and every other type is matched by its
			// value string. A value the bean enum does not know is reported and rethrown as a
			// wrapped error.
			return fileFormat == Print_Output_Filetype_List.PDF____WEB___OPTIMIZED__ ? 
					com.tormerel.comm.beans.plot.Print_Output_Filetype_List.JPG : 
						com.tormerel.comm.beans.plot.Print_Output_Filetype_List.fromValue(fileFormat.value());
		} catch(RuntimeException ex) {
			ErrorUtil.handleThrowable(ex);
			throw ThrowableUtil.wrap("invalid fileFormat: " + fileFormat.value() + ", please synchronize the print output format configuration in the project and communication schemas", null);
		}
	}
	
	/**
	 * Returns null rather than failing when there is no plot frame or it has no map views.
	 */
	private Shape2 getFirstPlotItem() {
		OutputContents plotFrame = getPrimaryContent();
		if(plotFrame != null && CollectionUtils.isNotEmpty(plotFrame.getMapViews())) {
			return plotFrame.getMapViews().get(0);
		}
		return null;
	}

	public Object findContentFor(LayerInfoSource layerInfoSource) {
		return buildExportLayout(layerInfoSource);
	}
	

	/**
	 * The request of this print job.
	 */
	public GET_PRINT_Client getPrintRequest() {
		return getRequest();
	}

	/**
	 * The display settings (center, scale) of the first map view of the plot frame, null without one.
	 */
	public Shape2 getMapSettings() {
		return getFirstPlotItem();
	}

	/**
	 * Same as {@link #findContentFor(LayerInfoSource)}.
	 */
	@Override
	public Object create(LayerInfoSource layerInfoSource) {
		return findContentFor(layerInfoSource);
	}

	/**
	 * The scale of the overview frame: the scale of its first closed map view, else the center
	 * scale of its first map view; 0 without an overview map view.
	 */
	public double getSecondaryScale() {
		final OutputContents overview = findContent(PrintFrameType.OVERVIEW);
		if (overview == null || CollectionUtils.isEmpty(overview.getMapViews())) {
			return 0;
		}
		return Shape2.findFirstClosed(overview.getMapViews())
				.map(IDisplayParameters::getScale)
				.orElseGet(() -> overview.getMapViews().get(0).getCenter().getScale());
	}
}
