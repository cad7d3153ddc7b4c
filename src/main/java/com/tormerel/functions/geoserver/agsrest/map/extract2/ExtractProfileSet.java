/*
 * Builds an extract tool descriptor from a service's raw profile list. Each raw profile becomes an
 * ExtractProfileOutput carrying the list-wide maximum area, and all of them are exposed as one
 * print section list under the extract output format. The section list is built once in the
 * constructor, and both profile getters return that same instance. The output-enabled flag is only
 * stored and reported.
 */
package com.tormerel.functions.geoserver.agsrest.map.extract2;

import com.tormerel.comm.beans.extract.EXTRACT_PROFILE;
import com.tormerel.comm.beans.extract.EXTRACT_PROFILES;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.tool.AbstractToolDescriptor;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.geoserver.extract.ExtractOptions;
import com.tormerel.functions.geoserver.extract.ExtractProfileProvider;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.List;

/**
 * a wrapper around the list of extract profiles that directly is exposing them
 * as a section list
 */
public class ExtractProfileSet extends AbstractToolDescriptor<ExtractOptions, ExtractProfileOutput>
		implements ExtractProfileProvider<ExtractProfileOutput> {
	private final PrintSectionList<ExtractProfileOutput> profiles;
	private final boolean outputEnabled;

	public ExtractProfileSet(final MapServiceRest mapServiceRest, final VersionNumberMisc version,
			final EXTRACT_PROFILES rawData,
			final boolean outputEnabled) {
		super(mapServiceRest.getServiceInfo(), version);
		final List<ExtractProfileOutput> entries = new ArrayList<>();
		// The order of the raw profiles is kept. Every entry receives the same maximum area, taken
		// from the enclosing list rather than from the profile.
		for (final EXTRACT_PROFILE p : rawData.getEXTRACT_PROFILES()) {
			entries.add(new ExtractProfileOutput(p, rawData.getMaxarea()));
		}
		this.profiles = new PrintSectionList<>(entries);
		this.outputEnabled = outputEnabled;
	}

	@Override
	public PrintSectionList<? extends ExtractProfileOutput> getProfiles() {
		return this.profiles;
	}

	@Override
	public OutputFormat getOutputFormat() {
		return OutputFormat.EXTRACT;
	}

	public boolean isOutputEnabled() {
		return this.outputEnabled;
	}

	/**
	 * The extract profiles of the service, as {@link #getProfiles()}.
	 */
	@Override
	public PrintSectionList<? extends ExtractProfileOutput> getExtractProfiles() {
		return getProfiles();
	}
}
