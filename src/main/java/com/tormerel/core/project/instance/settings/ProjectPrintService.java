package com.tormerel.core.project.instance.settings;

import com.tormerel.core.config.project.TOOL_PRINT_Config;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.export.PrintDocument;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.geoserver.print.PrintProfile;
import com.tormerel.functions.geoserver.print.PrintService;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.util.version.VersionNumberMisc;

/**
 * The print task of a project: its print tool configuration with the print layouts that the print
 * service of its map context offers (see {@link ProjectServices#getPrintService()}).
 */
final class ProjectPrintService extends PrintService {

	private final PrintDocument<PrintField, ? extends PrintProfile> layouts;

	ProjectPrintService(final TOOL_PRINT_Config config, final ServiceDescriptor<?> source,
			final PrintDocument<PrintField, ? extends PrintProfile> layouts) {
		super(config, source);
		this.layouts = layouts;
	}

	@Override
	public PrintSectionList<PrintProfile> getSections() {
		return ProjectServices.copyOf(layouts.getSections());
	}

	@Override
	public OutputFormat getLayout() {
		return layouts.getLayout();
	}

	@Override
	public VersionNumberMisc getVersion() {
		return layouts.getVersion();
	}
}
