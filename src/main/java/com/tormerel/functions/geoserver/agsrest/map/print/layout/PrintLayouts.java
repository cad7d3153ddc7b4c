/*
 * Describes the print layouts a map service offers as a tool descriptor for plot output: the base
 * class gets the service info and version, and the layouts are kept in a private copy that
 * getSections wraps in a PrintSectionList.
 */
package com.tormerel.functions.geoserver.agsrest.map.print.layout;

import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.tool.AbstractToolDescriptor;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.geoserver.print.PrintProfileProvider;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.List;

public final class PrintLayouts extends AbstractToolDescriptor<com.tormerel.functions.impl.print.field.PrintField, PrintLayout>
        implements
        PrintProfileProvider<PrintLayout>
{
	private final List<PrintLayout> layouts;

	public PrintLayouts(final MapServiceRest mapService, final VersionNumberMisc version, final List<PrintLayout> layouts)
	{
		super(mapService.getServiceInfo(), version);

		this.layouts = copyLayouts(layouts);
	}

	private static List<PrintLayout> copyLayouts(final List<PrintLayout> layouts)
	{
		// A null list becomes empty; otherwise a shallow copy is made, so later changes to the
		// caller's list don't alter the sections.
		if (layouts == null)
			return new ArrayList<>();

		return new ArrayList<>(layouts);
	}

	@Override
    public PrintSectionList<PrintLayout> getSections()
	{
		return new PrintSectionList<>(this.layouts);
	}

    @Override
    public OutputFormat getOutputFormat()
    {
        return OutputFormat.PLOT;
    }
}
