package com.tormerel.core.project.instance.settings;

import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.functions.controller.export.parameters.TaskType;
import com.tormerel.functions.geoserver.OutputToolFactory;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.gpparam.ServiceFactory;
import com.tormerel.functions.geoserver.esriprint.EsriPrintProfile;
import com.tormerel.functions.geoserver.esriprint.EsriPrintService;
import com.tormerel.functions.geoserver.export.PrintDocument;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.util.version.VersionNumberMisc;

/**
 * The ESRI print task of a project: its ESRI print tool configuration with the printing tools GP
 * service (its export web map task) and the layout templates that service offers. The templates
 * are read from the service when they are first asked for (see
 * {@link ProjectServices#getEsriPrintService()}).
 */
final class ProjectEsriPrintService extends EsriPrintService {

	private final ServiceInfo<?> printingService;
	private final OutputToolFactory<?> outputTools;
	private PrintDocument<PrintField, ? extends EsriPrintProfile> templates;

	ProjectEsriPrintService(final TOOL_ESRI_PRINT_Config config, final OutputToolFactory<?> outputTools) {
		this(config, ServiceFactory.forPrinting(config, TaskType.EXPORT_WEB_MAP_TASK), outputTools);
	}

	private ProjectEsriPrintService(final TOOL_ESRI_PRINT_Config config, final ServiceInfo<?> printingService,
			final OutputToolFactory<?> outputTools) {
		super(config, printingService);
		this.printingService = printingService;
		this.outputTools = outputTools;
	}

	/**
	 * The layout templates of the printing tools service, read once: those its layout templates task
	 * answers, else the layout templates its export web map task offers.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private synchronized PrintDocument<PrintField, ? extends EsriPrintProfile> getTemplates() {
		if (templates == null) {
			final Object loaded = ((OutputToolFactory) outputTools).createEsriPrintTool(printingService,
					ServiceFactory.forPrinting(getConfig(), TaskType.GET_LAYOUT_TEMPLATES_INFO_TASK));
			templates = (PrintDocument<PrintField, ? extends EsriPrintProfile>) loaded;
		}
		return templates;
	}

	@Override
	public PrintSectionList<EsriPrintProfile> getSections() {
		return ProjectServices.copyOf(getTemplates().getSections());
	}

	@Override
	public OutputFormat getLayout() {
		return getTemplates().getLayout();
	}

	@Override
	public VersionNumberMisc getVersion() {
		return getTemplates().getVersion();
	}

	/** The printing tools service that prints (its export web map task). */
	@Override
	public Object getService() {
		return printingService;
	}

	@Override
	public ServiceInfo<?> getServiceInfo() {
		return printingService;
	}
}
