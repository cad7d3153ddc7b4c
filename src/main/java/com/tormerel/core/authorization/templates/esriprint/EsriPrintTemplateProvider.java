/*
 * Supplies Esri print templates by matching configured print templates against the page layouts an
 * Esri print service offers, and attaches companion pages named after each template: an
 * '<id>_overview' page for series or index printing and an '<id>_legend' page for dynamic legends.
 * A missing companion clears the matching flag on the configuration or adds a warning. A missing
 * main layout, or index printing without an available GetIndexInfo service, disables the template.
 * Without configured templates, every offered layout except overview and legend pages becomes a
 * template. createTemplates also records the first template's identifier as the selected one.
 */
package com.tormerel.core.authorization.templates.esriprint;

import com.tormerel.functions.geoserver.export.PrintSectionList;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.function.BaseTemplateProvider;
import com.tormerel.core.config.project.ESRI_PRINT_TEMPLATE_Config;
import com.tormerel.core.config.project.PRINT_INDEX_Config;
import com.tormerel.core.config.project.PRINT_SERIES_Config;
import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.export.parameters.TaskType;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceStatus;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.geoserver.esriprint.EsriPrintProfile;
import com.tormerel.functions.geoserver.esriprint.EsriPrintProfileProvider;
import com.tormerel.functions.geoserver.esriprint.EsriPrintService;
import com.tormerel.functions.impl.legend.LegendBuilder;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class EsriPrintTemplateProvider extends BaseTemplateProvider<PrintField, EsriPrintProfile, EsriPrintTemplate, EsriPrintService> implements EsriPrintProfileProvider<EsriPrintTemplate>
{
	/**
	 * Names ending in _overview or _legend mark companion pages; e.g. 'A4_legend' matches and
	 * 'A4_legends' does not, because matches() needs the whole name.
	 */
	private static final Pattern OVERVIEW_PATTERN = Pattern.compile("^.*_overview$");
	private static final Pattern LEGEND_PATTERN = Pattern.compile("^.*_legend$");
	private static final String MAP_ONLY_LABEL = "MAP_ONLY";
	
	/**
	 * Set by createTemplates while the base constructor runs. It has no initializer, so the value
	 * set there survives the subclass's own field initialisation; an initializer here would reset
	 * it after construction.
	 */
	private String selectedIdentifier;
	
	
	public EsriPrintTemplateProvider(GroupProject project, IUserToken user, EsriPrintService config)
	{
		super(project, user, config);
	}

	private EsriPrintProfile findTemplate(ESRI_PRINT_TEMPLATE_Config templateConfig)
	{
		for (EsriPrintProfile section : getConfig().getSections())
		{
			if (templateConfig.getPrintpage_Id().equals(section.getIdentifier()))
				return section;
		}
		return null;
	}
	
	
	@Override
	public VersionNumberMisc getVersion()
	{
		return getConfig().getVersion();
	}

	@Override
	public void addTemplates(GroupProject project,	List<EsriPrintTemplate> templates)
	{
		// no predefined templates
	}

	@Override
	public List<EsriPrintTemplate> createTemplates(GroupProject project)
	{
		PrintSectionList<EsriPrintProfile> availableSections = getConfig().getSections();
		if (availableSections == null) return new ArrayList<>();
		
		List<EsriPrintTemplate> result = new ArrayList<>();
		
		List<ESRI_PRINT_TEMPLATE_Config> templates = getConfig().getConfig().getESRI_PRINT_TEMPLATES();
		
		// Loaded once per call and shared by every configured template; null when the project has
		// no GetIndexInfo task configured.
		GisService<?> indexInfo = getIndexInfo(project);
		
		if (CollectionUtils.isNotEmpty(templates))
		{
			for (ESRI_PRINT_TEMPLATE_Config templateConfig : templates)
			{
				if (!templateConfig.isDisabled())
				{
					addConfiguredTemplate(project, availableSections, templateConfig, result, indexInfo);
				}
			}
		}
		else
		{
			// With no templates configured, every offered layout except companion pages becomes a
			// template.
			addAllTemplates(project, availableSections, result);
		}
		
		if (CollectionUtils.isEmpty(result))
		{
			new UncheckedException("project: '" + project.getKey() + "' Tool 'ESRI_PRINT' is disabled because no templates are available", null, LOG_ERROR_CODE.NO_TEMPLATE).log();
		}
		else
		{
			// The first template becomes the default selection; this runs before the base class's
			// rights filter, so it may name a template the user is later denied.
			selectedIdentifier = result.get(0).getIdentifier();
		}
		
		return result;
	}
	
	
	private void addConfiguredTemplate(GroupProject project, PrintSectionList<? extends EsriPrintProfile> availableSections, 
									   ESRI_PRINT_TEMPLATE_Config templateConfig, List<EsriPrintTemplate> result, GisService<?> indexInfo)
	{
		// which is the template?
		EsriPrintProfile template = availableSections.findSection(templateConfig.getPrintpage_Id());
		// Looked up by the configured printpage id; a null result disables the configuration in
		// the else branch and adds nothing.
		if (template != null)
		{
			// search for series overview
			EsriPrintProfile seriesOverviewTemplate = null;
			PRINT_SERIES_Config printSeries = templateConfig.getPRINT_SERIES();
			if (printSeries != null)
			{
				// The companion page is the template id plus '_overview'; e.g. 'A4' looks for
				// 'A4_overview'. If it is absent and an overview page is requested, the request is
				// turned off on the configuration and a warning is added, while the template is
				// still created.
				seriesOverviewTemplate = availableSections.findSection(templateConfig.getPrintpage_Id() + "_overview");
				if (seriesOverviewTemplate == null)
				{
					if (printSeries.isSeries_Overview_Page())
					{
						printSeries.setSeries_Overview_Page(false);
						templateConfig.addWarning(
								String.format("A configured print template (project: %s, template: %s) has series printing with overview configured, "
										+"but no overview template (%s_overview) is available, disabling series overview on the print template", project.getProject().getName(), templateConfig.getPrintpage_Id(), templateConfig.getPrintpage_Id()), 
								null, LOG_ERROR_CODE.UNKNOWN_TEMPLATE);
					}
				}
			}
			// search for index overview
			PRINT_INDEX_Config printIndex = templateConfig.getPRINT_INDEX();
			if (printIndex != null)
			{
				// first check if we have an index info
				if (!isAvailable(indexInfo))
				{
					// index info not available -> disable the template
					templateConfig.disable("a configured esri index print template (" + templateConfig.getPrintpage_Id() + ") is not available in the printing tools: GetIndexInfo task is not available", null, LOG_ERROR_CODE.GET_INDEX_INFO_NOT_AVAILABLE);
					return;
				}
				// Same '_overview' lookup as for series, so a template with both series and index
				// settings ends up with the same overview page.
				seriesOverviewTemplate = availableSections.findSection(templateConfig.getPrintpage_Id() + "_overview");
				if (seriesOverviewTemplate == null)
				{
					if (printIndex.isIndex_Overview_Page())
					{
						printIndex.setIndex_Overview_Page(false);
						templateConfig.addWarning(
								String.format("A configured print template (project: %s, template: %s) has index printing with overview configured, "
										+"but no overview template (%s_overview) is available, disabling series overview on the print template", project.getProject().getName(), templateConfig.getPrintpage_Id(), templateConfig.getPrintpage_Id()), 
								null, LOG_ERROR_CODE.UNKNOWN_TEMPLATE);
					}
				}
			}
			
			// search for legend
			EsriPrintProfile legendTemplate = null;
			// Any exception from legend setup is logged only as a warning; the template is still
			// added below, with whatever legend page was found so far (null if none).
			LegendBuilder legendBuilder;
			try {
			legendBuilder = project.getLegend();
			// A legend page is looked up only when the configuration asks for a dynamic legend and
			// the project has a legend builder; either miss adds a warning.
			if (templateConfig.getPRINT_DYNAMIC_LEGEND() != null)
			{
				if(legendBuilder!=null)
				{
				legendTemplate = availableSections.findSection(templateConfig.getPrintpage_Id() + "_legend");
				if (legendTemplate == null)
				{
					templateConfig.addWarning("a configured print template (project: "+project.getProject().getName()+", template: "
							+ templateConfig.getPrintpage_Id() + ") has dynamic legend printing configured, but no legend template (" + 
							templateConfig.getPrintpage_Id() + "_legend) is available, disabling dynamic legend on the print template", null, LOG_ERROR_CODE.UNKNOWN_TEMPLATE);
				}
				}
				else
				{
					templateConfig.addWarning("a configured print template (project: "+project.getProject().getName()+", template: "
							+ templateConfig.getPrintpage_Id() + ") has dynamic legend printing configured, "
							+ "but no dynamic legend configuration was made in the project, disabling dynamic legend on the print template", null, LOG_ERROR_CODE.INVALID_CONFIG);
				}
			}
			} catch (Exception e) { ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to set up dynamic legend (project: "+project.getIdentifier()+")", e); }
			// seriesOverviewTemplate and legendTemplate may be null here, while the main template
			// is non-null in this branch.
			result.add(new EsriPrintTemplate(templateConfig, template, seriesOverviewTemplate, legendTemplate, getPrintProfile(), project));
		}
		else
		{
			// the configured template is not offered by the service
			templateConfig.disable("a configured print template (" + templateConfig.getPrintpage_Id() + ") is not available in the service", null, LOG_ERROR_CODE.UNKNOWN_TEMPLATE);
		}
	}
	
	
	private void addAllTemplates(GroupProject project,	PrintSectionList<? extends EsriPrintProfile> availableSections, 
	                             List<EsriPrintTemplate> result)
	{
		for (EsriPrintProfile printProfile : availableSections)
			addTemplate(project, printProfile, result);
	}
		
	
	private void addTemplate(GroupProject project, EsriPrintProfile profile, List<EsriPrintTemplate> result)
	{
		// overview and legend pages are no templates of their own
		String profileName = profile.getName();
		// Unnamed profiles are kept; named ones ending in _overview or _legend are companion pages
		// and are skipped.
		if ((profileName != null) &&
			(OVERVIEW_PATTERN.matcher(profileName).matches() || LEGEND_PATTERN.matcher(profileName).matches()))
			return;
		
		// Templates created this way have no configuration and no overview or legend page.
		EsriPrintTemplate template = new EsriPrintTemplate(null, profile, null, null, getPrintProfile(), project);

		result.add(template);
	}
		
	
	public static GisService<?> getIndexInfo(GroupProject project)
	{
		TOOL_ESRI_PRINT_Config printTool = project.getProject().findConfig(TOOL_ESRI_PRINT_Config.class);
		// The service is loaded only when the project has the Esri print tool, its GP printing
		// tools settings and a non-blank GetIndexInfo task name.
		if ((printTool != null) && (printTool.getAGS_REST_GPPRINTINGTOOLS() != null) && (StringUtils.isNotBlank(printTool.getAGS_REST_GPPRINTINGTOOLS().getGet_Index_Info_Task())))
		{
			return GeoServerFacade.INSTANCE.loadRaw(ServiceFactory.forPrinting(printTool, TaskType.GET_INDEX_INFO_TASK));
		}
		else
			return null;
	}

	
	private static boolean isIndexUnavailable(GisService<?> indexService, ESRI_PRINT_TEMPLATE_Config config)
	{
		return ((indexService == null) || !(indexService.getConnectionStatus() == ServiceStatus.AVAILABLE)) && (config.getPRINT_INDEX() != null);
	}
	

	public static boolean isAvailable(GisService<?> service)
	{
		// Available means non-null with connection status exactly AVAILABLE; any other status
		// counts as unavailable.
		return (service != null) && (service.getConnectionStatus() == ServiceStatus.AVAILABLE);
	}
	
	
	public String getSelectedIdentifier() {
		return selectedIdentifier;
	}
	
	public void setSelectedIdentifier(String value) {
		// Accepts any value without checking it against the template list.
		selectedIdentifier = value;
	}

	/** Same as {@link #getSections()}. */
	public PrintSectionList<EsriPrintTemplate> getPrintTemplates() {
		return getSections();
	}

	/** Same as {@link #getSections()}. */
	public PrintSectionList<EsriPrintTemplate> getSectionList() {
		return getSections();
	}

	/** Same as {@link #getSections()}. */
	public PrintSectionList<EsriPrintTemplate> getTemplates() {
		return getSections();
	}

	/** Same as {@link #getSelectedIdentifier()}: the identifier of the selected print template. */
	public String init() {
		// This public init has the same name as the base class's private init but does not
		// override it; the base constructor still runs its own init, and this one only returns the
		// stored identifier.
		return getSelectedIdentifier();
	}

	/** Same as {@link #getSections()}. */
	public PrintSectionList<EsriPrintTemplate> getPrintSections() {
		return getSections();
	}
}
