package com.tormerel.core.project.instance.settings;

import com.tormerel.core.config.project.EXTRACTPROFILE_RASTER_Config;
import com.tormerel.core.config.project.TOOL_EXTRACT_Config;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.geoserver.extract.ExtractService;
import com.tormerel.functions.impl.extract.RasterExportProfile;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.List;

/**
 * The extract task of a project: its extract tool configuration with the extract service of its
 * map context; it offers the raster export profile the tool configures (see
 * {@link ProjectServices#getExtractService(com.tormerel.core.authorization.extract.access.AccessRule)}).
 */
final class ProjectExtractService extends ExtractService {

	ProjectExtractService(final TOOL_EXTRACT_Config config, final ServiceDescriptor<?> source) {
		super(config, source);
	}

	/** The raster export profile of the tool (EXTRACTPROFILE_RASTER); empty when it has none. */
	@Override
	public PrintSectionList<RasterExportProfile> getSections() {
		final List<RasterExportProfile> profiles = new ArrayList<>();
		final EXTRACTPROFILE_RASTER_Config raster = getConfig().getEXTRACTPROFILE_RASTER();
		if (raster != null && !raster.isDisabled()) {
			profiles.add(new RasterExportProfile(raster));
		}
		return new PrintSectionList<>(profiles);
	}

	@Override
	public OutputFormat getLayout() {
		return OutputFormat.EXTRACT;
	}

	/**
	 * The configuration names no version of the extract service: unknown until the service's
	 * extract tool reports its own (see ExtractTemplateProvider#setVersion).
	 */
	@Override
	public VersionNumberMisc getVersion() {
		return VersionNumberMisc.UNKNOWN;
	}
}
