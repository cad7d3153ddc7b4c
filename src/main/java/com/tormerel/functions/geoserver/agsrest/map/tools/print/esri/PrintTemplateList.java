/*
 * Describes a print service's layout templates as a tool descriptor with the plot output format.
 * The template list is copied at construction, with null becoming an empty list, so later changes
 * to the caller's list do not reach it. Each call to getProfiles wraps the stored list in a new
 * section list.
 */
package com.tormerel.functions.geoserver.agsrest.map.tools.print.esri;

import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.tool.AbstractToolDescriptor;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.geoserver.esriprint.EsriPrintProfileProvider;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.geoserver.export.PrintElement;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.List;

/**
 * a wrapper around the list of plot layouts that directly is exposing the print
 * section
 */
public final class PrintTemplateList extends AbstractToolDescriptor<com.tormerel.functions.impl.print.field.PrintField, PrintTemplate>
		implements EsriPrintProfileProvider<PrintTemplate> {
	private final List<PrintTemplate> templates;

	public PrintTemplateList(final GpServiceRest gpService, final VersionNumberMisc version,
			final List<PrintTemplate> rawData) {
		super(gpService.getServiceInfo(), version);
		this.templates = copyList(rawData);
	}

	private static List<PrintTemplate> copyList(final List<PrintTemplate> rawData) {
		// A null input gives an empty list, so getProfiles never has to handle null.
		return null == rawData ? new ArrayList<>() : new ArrayList<>(rawData);
	}

	@Override
	public PrintSectionList<PrintTemplate> getProfiles() {
		return new PrintSectionList<>(this.templates);
	}

	@Override
	public OutputFormat getOutputFormat() {
		return OutputFormat.PLOT;
	}
}
