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

	private final List<RasterExportProfile> profiles = new ArrayList<>();

	ProjectExtractService(final TOOL_EXTRACT_Config config, final ServiceDescriptor<?> source) {
		super(config, source);
		final EXTRACTPROFILE_RASTER_Config raster = config.getEXTRACTPROFILE_RASTER();
		if (raster != null && !raster.isDisabled()) {
			profiles.add(new RasterExportProfile(raster));
		}
	}

	/**
	 * The raster export profile of the tool (EXTRACTPROFILE_RASTER), made once, so its identifier (a fresh UID) is the
	 * same in the profile list and in the extract request; empty when it has none.
	 */
	@Override
	public PrintSectionList<RasterExportProfile> getSections() {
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
