package com.tormerel.core.project.instance.print.tasks;

import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.core.config.project.TOOL_PRINT_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.scope.TimedAction;

/**
 * The output (print) tools of one project: the configured print tool, the configured ArcGIS
 * print tool and the archiving setting of printed output. The configurations are read when the
 * project initializes its output tools.
 */
public class ProjectPrintTools {

	private final TOOL_PRINT_Config printTool;
	private final TOOL_ESRI_PRINT_Config agsConfig;
	private final boolean archiveEnabled;
	private final String watermark;
	private final Project project;

	public ProjectPrintTools(Project project, TimedAction task) {
		this.project = project;
		this.printTool = project.getConfig(TOOL_PRINT_Config.class);
		this.agsConfig = project.getConfig(TOOL_ESRI_PRINT_Config.class);
		DEFAULTS_COMMON_Config defaults = project.getConfig(DEFAULTS_COMMON_Config.class);
		this.archiveEnabled = defaults != null && defaults.isDo_Archive_Print_Ouput();
		this.watermark = defaults != null && defaults.getPDF_CREDENTIALS() != null ? defaults.getPDF_CREDENTIALS().getPwd() : null;
		task.addMessage("print tool " + (printTool != null ? "configured" : "not configured")
				+ ", ArcGIS print tool " + (agsConfig != null ? "configured" : "not configured")
				+ ", archiving " + (archiveEnabled ? "on" : "off"));
	}

	/** The configured print tool; null when the project has none. */
	public TOOL_PRINT_Config getPrintTool() {
		return printTool;
	}

	/**
	 * The print tool whose settings (e.g. its output file type) apply to the print of single
	 * features (from a search result or maptip): the configured print tool; null when there is none.
	 */
	public TOOL_PRINT_Config getFeaturePrint() {
		return printTool;
	}

	/** The configured ArcGIS print tool; null when the project has none. */
	public TOOL_ESRI_PRINT_Config getAgsConfig() {
		return agsConfig;
	}

	/** These tools, for the print tool configuration (see {@link #getPrintTool()}). */
	public ProjectPrintTools getTools() {
		return this;
	}

	/**
	 * These tools when the project configures an ArcGIS print tool (see {@link #getAgsConfig()}),
	 * otherwise null.
	 */
	public ProjectPrintTools getPrintTools() {
		return agsConfig != null ? this : null;
	}

	/**
	 * The ESRI print task of the project (its ESRI print tool with the printing tools service, see
	 * ProjectServices#getEsriPrintService()); null when none is configured.
	 */
	public com.tormerel.functions.geoserver.esriprint.EsriPrintService getPrintService() {
		return new com.tormerel.core.project.instance.settings.ProjectServices(project).getEsriPrintService();
	}

	/** True when printed output is archived (DEFAULTS_COMMON do_Archive_Print_Ouput). */
	public boolean isArchiveEnabled() {
		return archiveEnabled;
	}

	/**
	 * True when printed PDFs are protected (DEFAULTS_COMMON PDF_CREDENTIALS with a password), see
	 * {@link #getWatermark()}.
	 */
	public boolean isWatermarkEnabled() {
		return watermark != null && !watermark.trim().isEmpty();
	}

	/** The password printed PDFs are protected with (DEFAULTS_COMMON PDF_CREDENTIALS pwd); null when none is configured. */
	public String getWatermark() {
		return watermark;
	}
}
