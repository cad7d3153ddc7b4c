/*
 * Handles an Esri print request by building a web-map print job and returning the URL of the
 * printed document. Hooks overridden from AbstractPrintHandler supply the template, resolution,
 * spatial reference, selection data and job. createOutputResult then looks up the tool
 * configuration and the page configuration. It renders the page twice: as a JSON page descriptor
 * from WebmapExportFactory and as a web map from EsriPrintWebmapFactory. Both go into a
 * WebMapPrintTask, whose result is wrapped and decorated. sendResult records the template and
 * quality in the log context and returns the result's name as the print URL, along with the output
 * file type.
 */
package com.tormerel.functions.controller.print.settings;

import com.google.inject.Inject;
import com.tormerel.comm.beans.esri_agol.Type_Agol_Export_Webmap;
import com.tormerel.comm.beans.wocomm_cs.Export_Imageformat_List;
import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wox.Type_Additional_Print_Settings;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.toolbar.GroupProjectToolbar;
import com.tormerel.core.config.project.ESRI_PRINT_TEMPLATE_Config;
import com.tormerel.core.config.project.Esriprint_Output_Filetype_List;
import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.core.project.instance.ConfigLookup;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.print.AbstractPrintHandler;
import com.tormerel.functions.controller.print.PrintDecoratorBuilder;
import com.tormerel.functions.controller.print.PrintQueryFactory;
import com.tormerel.functions.controller.print.webmap.WebMapPrintTask;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.map.export.ExportedMapResult;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.export.LayerInfoSource;
import com.tormerel.functions.geoserver.export.NamedSource;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.print.series.request.PrintRequest;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.functions.impl.export.steps.OutputStep;
import com.tormerel.functions.impl.export.steps.StepFactory;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.util.List;
import java.util.Optional;

public class EsriPrintController extends AbstractPrintHandler<GET_ESRI_PRINT_Client, EsriPrintTemplate, PrintRequest> implements StepFactory<GET_ESRI_PRINT_Client, EsriPrintTemplate, PrintRequest>
{

	/**
	 * Used only to look up the TOOL_ESRI_PRINT_Config of the current project.
	 */
	private final ConfigLookup projectInstance;

	@Inject
	public EsriPrintController(RequestResolver requestResolver, ConfigLookup projectInstance)
	{
		super(requestResolver);
		this.projectInstance = projectInstance;
	}

	@Override
	protected <S extends ServiceMarker> NamedSource<?> createOutputResult(GET_ESRI_PRINT_Client request, MapServiceGroup<S> groupManager, TimedAction logEntry, IResolution resolution, PrintRequest printRequest)
	{
		// A missing tool configuration or template stops the print with an unchecked exception
		// before any rendering work starts.
		TOOL_ESRI_PRINT_Config esriPrintConfig = projectInstance.findConfig(TOOL_ESRI_PRINT_Config.class).orElseThrow(() -> ThrowableUtil.create("Esriprint Tool configuration not found"));
		EsriPrintTemplate printTemplate = findTemplate(request).orElseThrow(() -> templateNotFoundException(request));
		// Can be null when neither the print request nor the tool configuration has a matching
		// page entry.
		ESRI_PRINT_TEMPLATE_Config pageConfig = findTemplateConfig(request, esriPrintConfig, printRequest);
		// Two tables of contents are used: the print template's own one feeds the web map, and the
		// currently active one feeds the JSON page descriptor.
		UserToc2 sessionToc = printRequest.getTemplate().getRepmodelTemplate();
		UserToc2 requestToc = getTocManager().getCurrentToc();
		Type_Additional_Print_Settings printSettings = buildAdditionalSettings(request, printTemplate, printRequest);
		String pageDescriptor = WebmapExportFactory.toWebmapJson(request, printRequest, pageConfig, requestToc);
		Type_Agol_Export_Webmap agolWebmap = EsriPrintWebmapFactory.createWebmap(request, printRequest, pageConfig, sessionToc);
		// The print task runs to completion here, and its output is wrapped as an exported map
		// result before the base class decorates it.
		return decorateResult(request, resolution, printRequest,
			new ExportedMapResult(WebMapPrintTask.create(esriPrintConfig, agolWebmap, pageDescriptor, printSettings, request, printTemplate).execute()));
	}

	private UncheckedException templateNotFoundException(GET_ESRI_PRINT_Client request)
	{
		return ThrowableUtil.create(String.format("Template %s not found", getTemplateName(request)));
	}

	private static Type_Additional_Print_Settings buildAdditionalSettings(GET_ESRI_PRINT_Client request, EsriPrintTemplate printTemplate, PrintRequest printRequest)
	{
		return PrintSettingsBuilder.buildPrintSettings(request, printTemplate, printRequest);
	}

	/**
	 * A configuration already attached to the print request's template wins. Otherwise the first
	 * tool entry whose Printpage_Id equals the requested page id is used, so with duplicate ids
	 * the earlier one is chosen. Null is returned when nothing matches.
	 */
	private ESRI_PRINT_TEMPLATE_Config findTemplateConfig(GET_ESRI_PRINT_Client request, TOOL_ESRI_PRINT_Config esriPrintConfig, PrintRequest printRequest)
	{
		if (printRequest != null && printRequest.getTemplate() != null && printRequest.getTemplate().getTemplateConfig() != null)
		{
			return printRequest.getTemplate().getTemplateConfig();
		}

		String printpageId = getTemplateName(request);
		for (ESRI_PRINT_TEMPLATE_Config candidateConfig : esriPrintConfig.getESRI_PRINT_TEMPLATES())
		{
			if (candidateConfig.getPrintpage_Id().equals(printpageId))
			{
				return candidateConfig;
			}
		}

		return null;
	}

	@Override
	protected OutputFormat getOutputFormat()
	{
		return OutputFormat.ESRIPRINT;
	}

	@Override
	protected Optional<EsriPrintTemplate> findTemplate(GET_ESRI_PRINT_Client requestClient)
	{
		GroupProjectToolbar gpToolbar = GroupProjectSession.requireGroupProject().getToolbar();
		// An absent Esri print tool, or a tool without a template list, also yields an empty
		// result.
		if (gpToolbar.getEsriPrintTool() != null)
		{
			PrintSectionList esriPrintTemplateList = gpToolbar.getEsriPrintTool().getTemplates();
			if (esriPrintTemplateList != null)
			{
				// An unknown template gives an empty result (the handler's invalid print template error).
				return Optional.ofNullable((EsriPrintTemplate) esriPrintTemplateList.findSection(getTemplateName(requestClient)));
			}
		}

		return Optional.empty();
	}

	@Override
	protected String getTemplateName(GET_ESRI_PRINT_Client requestClient)
	{
		return requestClient.getPrintpage_Id();
	}

	@Override
	protected IResolution getResolution(GET_ESRI_PRINT_Client requestClient, EsriPrintTemplate printTemplate)
	{
		// Low resolution is chosen only when high resolution is unchecked and the template has no
		// legend. For example, with the high-resolution option off but a legend present, the
		// template's own resolution is still used.
		if (!requestClient.isHires_Option_Checked() && !printTemplate.hasLegend())
		{
			return Resolutions.LOW;
		}
		return printTemplate.getResolution();
	}

	@Override
	protected ISpatialReference getSpatialReference(GET_ESRI_PRINT_Client requestClient, EsriPrintTemplate printTemplate)
	{
		// Ignores both arguments and always takes the spatial reference of the session's map
		// service group.
		return MapServiceGroup.fromCurrentSession().getSpatialReference();
	}

	@Override
	protected SelectionContainer<AbstractRecordItem<AbstractQueryResult>> createDataSource(GET_ESRI_PRINT_Client requestClient, EsriPrintTemplate printTemplate)
	{
		// The records to print come from the request's subaction and selection.
		return new PrintQueryFactory(requestClient.getSubaction(), requestClient.getSELECTION()).createDataCollection();
	}

	@Override
	protected <S extends ServiceMarker> PrintRequest createJob(
		GET_ESRI_PRINT_Client requestClient,
		EsriPrintTemplate printTemplate,
		SelectionContainer<AbstractRecordItem<AbstractQueryResult>> resultSource,
		ISpatialReference referenceSystem,
		IResolution resolution,
		ILengthUnit requestUnit,
		MapServiceGroup<S> groupManager,
		TimedAction logEntry)
	{
		// The controller passes itself to the builder; it is also the StepFactory for this request
		// and template type.
		return new EsriPrintJobBuilder(this, requestClient, printTemplate, resultSource, referenceSystem, resolution, requestUnit, logEntry).buildPrintJob();
	}

	@Override
	protected <S extends ServiceMarker> NamedSource<S> buildResult(MapFrame remoteMap, PrintRequest printJob, LayerInfoSource renderOptions, MapServiceGroup<S> groupManager, TimedAction logEntry)
	{
		// Always throws: the Esri print output is produced by createOutputResult and never by this
		// remote-map path.
		throw UncheckedException.ni("The method 'getOutputResult' is not implemented for the esri-print export. So far it never was required.");
	}

	@Override
	protected String getFileName(GET_ESRI_PRINT_Client requestClient)
	{
		// No file name is set, so createSteps passes null to the decorator builder.
		return null;
	}

	@Override
	protected void sendResult(GET_ESRI_PRINT_Client requestClient, PrintRequest printJob, NamedSource<?> exportDestination, RES_Client responseClient)
	{
		String caption = printJob.getTemplate().getCaption();
		String identifier = printJob.getTemplate().getIdentifier();
		String quality = requestClient.isHires_Option_Checked() ? "high" : "low";
		// The log resource has the form caption|identifier|quality, for example "Map|A4|high" when
		// high resolution is checked.
		LogContext.setValue(LogContextKey.RESOURCE, caption + "|" + identifier + "|" + quality);
		// The URL given to the client is the name of the exported result.
		responseClient.setPRINT(createPrintRequest(requestClient.getPrintoutput(), exportDestination.getName()));
	}

	/**
	 * Maps the requested output type name to an image format and a displayable flag. PNG_8 and
	 * PNG_32 both map to PNG, and raster types and PDF count as displayable, while EPS, SVG and
	 * SVGZ do not. An unknown or null name leaves both unset and is only logged at debug level;
	 * since equals is called on the constant name, a null name cannot throw.
	 */
	private static PRINT_Client createPrintRequest(String getPrintOutput, String printUrl)
	{
		final PRINT_Client result = new PRINT_Client();
		result.setUrl(printUrl);
		result.setDocument_Display(true);
		if (Esriprint_Output_Filetype_List.PNG_8.name().equals(getPrintOutput)
			|| Esriprint_Output_Filetype_List.PNG_32.name().equals(getPrintOutput))
		{
			result.setImagefile_Output_Type(Export_Imageformat_List.PNG);
			result.setDisplayable(true);
		}
		else if (Esriprint_Output_Filetype_List.JPG.name().equals(getPrintOutput))
		{
			result.setImagefile_Output_Type(Export_Imageformat_List.JPG);
			result.setDisplayable(true);
		}
		else if (Esriprint_Output_Filetype_List.GIF.name().equals(getPrintOutput))
		{
			result.setImagefile_Output_Type(Export_Imageformat_List.GIF);
			result.setDisplayable(true);
		}
		else if (Esriprint_Output_Filetype_List.PDF.name().equals(getPrintOutput))
		{
			result.setImagefile_Output_Type(Export_Imageformat_List.PDF);
			result.setDisplayable(true);
		}
		else if (Esriprint_Output_Filetype_List.EPS.name().equals(getPrintOutput))
		{
			result.setImagefile_Output_Type(Export_Imageformat_List.EPS);
			result.setDisplayable(false);
		}
		else if (Esriprint_Output_Filetype_List.SVG.name().equals(getPrintOutput))
		{
			result.setImagefile_Output_Type(Export_Imageformat_List.SVG);
			result.setDisplayable(false);
		}
		else if (Esriprint_Output_Filetype_List.SVGZ.name().equals(getPrintOutput))
		{
			result.setImagefile_Output_Type(Export_Imageformat_List.SVGZ);
			result.setDisplayable(false);
		}
		else if (Logs.GEOSERVER.isDebugEnabled())
		{
			Logs.GEOSERVER.debug(String.format("Esri printing, print output %s not supported.", getPrintOutput));
		}
		return result;
	}

	@Override
	public List<OutputStep> createSteps(GET_ESRI_PRINT_Client requestClient, PrintRequest printJob)
	{
		// The decorators see the request's dynamic fields and the null file name from getFileName.
		return new PrintDecoratorBuilder<>(requestClient, printJob, getFileName(requestClient), requestClient.getDYNFIELDS()).createDecorators();
	}
}
