package com.tormerel.core.project.instance.settings;

import com.tormerel.core.config.project.TOOL_EPAPER_Config;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.epaper.EpaperOptions;
import com.tormerel.functions.geoserver.epaper.EpaperProfile;
import com.tormerel.functions.geoserver.epaper.EpaperService;
import com.tormerel.functions.geoserver.export.PrintDocument;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.util.version.VersionNumberMisc;

/**
 * The ePaper task of a project: its ePaper tool configuration with the ePaper profiles that the
 * ePaper service of its map context offers (see {@link ProjectServices#getEpaperService()}).
 */
final class ProjectEpaperService extends EpaperService {

	private final PrintDocument<EpaperOptions, ? extends EpaperProfile> profiles;

	ProjectEpaperService(final TOOL_EPAPER_Config config, final ServiceDescriptor<?> source,
			final PrintDocument<EpaperOptions, ? extends EpaperProfile> profiles) {
		super(config, source);
		this.profiles = profiles;
	}

	@Override
	public PrintSectionList<EpaperProfile> getSections() {
		return ProjectServices.copyOf(profiles.getSections());
	}

	@Override
	public OutputFormat getLayout() {
		return profiles.getLayout();
	}

	@Override
	public VersionNumberMisc getVersion() {
		return profiles.getVersion();
	}
}
