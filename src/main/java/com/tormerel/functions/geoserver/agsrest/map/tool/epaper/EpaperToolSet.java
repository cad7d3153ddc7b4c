/*
 * Groups the e-paper tools of one map service under the service's name. It fixes the output format
 * to EPAPER and the sections to its tool list. Those overrides end the mutual delegation in
 * AbstractToolDescriptor between getLayout and getOutputFormat, and between getSections and
 * getProfiles.
 */
package com.tormerel.functions.geoserver.agsrest.map.tool.epaper;

import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.tool.AbstractToolDescriptor;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.geoserver.epaper.EpaperOptions;
import com.tormerel.functions.geoserver.epaper.EpaperProfileProvider;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.List;

/**
 * Set of EPAPER tools of a map service.
 */
public class EpaperToolSet extends AbstractToolDescriptor<EpaperOptions, EpaperTool> implements EpaperProfileProvider<EpaperTool> {

	private final List<EpaperTool> tools;

	public EpaperToolSet(final MapServiceRest mapService, final VersionNumberMisc version,
			final List<EpaperTool> tools) {
		super(mapService.getServiceName(), version);
		// Copied into a new list so later changes to the caller's list do not reach this set. A
		// null list gives an empty one.
		this.tools = copyOf(tools);
	}

	private static List<EpaperTool> copyOf(final List<EpaperTool> tools) {
		if (tools == null) {
			return new ArrayList<EpaperTool>();
		} else {
			return new ArrayList<EpaperTool>(tools);
		}
	}

	@Override
	public OutputFormat getLayout() {
		return OutputFormat.EPAPER;
	}

	@Override
	public PrintSectionList<EpaperTool> getSections() {
		return new PrintSectionList<EpaperTool>(this.tools);
	}

}
