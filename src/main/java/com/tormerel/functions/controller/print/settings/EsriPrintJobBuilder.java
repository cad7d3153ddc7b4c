/*
 * Builds the print job for one request: it collects the features to print, then puts the main
 * print page and any overview map into a PrintRequest. The controller is held as owner, so the
 * builder can use its TOC manager and pass it to the subaction handler and the overview factory.
 * All inputs are fixed in final fields at construction, and buildPrintJob does the whole build in
 * one call.
 */
package com.tormerel.functions.controller.print.settings;

import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.print.AbstractPrintHandler;
import com.tormerel.functions.controller.print.OverviewMapFactory;
import com.tormerel.functions.controller.print.feature.PrintSubactionHandler;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.output.OutputContents;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.impl.print.series.request.PrintRequest;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class EsriPrintJobBuilder extends Holder<EsriPrintController>
{
	private final GET_ESRI_PRINT_Client client;
	private final EsriPrintTemplate template;
	private final SelectionContainer<AbstractRecordItem<AbstractQueryResult>> resultSource;
	private final ISpatialReference reference;
	private final IResolution resolution;
	private final ILengthUnit unit;
	private final TimedAction logger;

	EsriPrintJobBuilder(
		EsriPrintController controller,
		GET_ESRI_PRINT_Client request,
		EsriPrintTemplate template,
		SelectionContainer<AbstractRecordItem<AbstractQueryResult>> resultSource,
		ISpatialReference referenceSystem,
		IResolution resolution,
		ILengthUnit requestUnit,
		TimedAction logEntry)
	{
		super(controller);
		this.client = request;
		this.template = template;
		this.resultSource = resultSource;
		this.reference = referenceSystem;
		this.resolution = resolution;
		this.unit = requestUnit;
		this.logger = logEntry;
	}

	/**
	 * Returns null instead of a job when the subaction handler yields a null or empty feature
	 * list, so callers get no PrintRequest for an empty selection.
	 */
	PrintRequest buildPrintJob()
	{
		List<Shape2> featureCollection = new PrintSubactionHandler(getOwner(), template, resultSource, reference, resolution, unit).getItems(client);

		if (CollectionUtils.isEmpty(featureCollection))
		{
			return null;
		}

		// An empty markup object is used when the client sent none, so OutputContents never
		// receives a null markup.
		Set<OutputContents> printPages = collectPrintPages(featureCollection, getMarkup());
		return new PrintRequest(client, template, printPages, resolution, unit);
	}

	private MARKUP_Client getMarkup()
	{
		return client.getMARKUP() != null ? client.getMARKUP() : new MARKUP_Client();
	}

	/**
	 * The LinkedHashSet keeps insertion order, so the main print page always comes first and any
	 * overview map follows. EsriPrintWebmapFactory reads the map views of the first entry, so this
	 * order matters; an entry equal to one already present is not added twice.
	 */
	private Set<OutputContents> collectPrintPages(List<Shape2> featureCollection, MARKUP_Client markup)
	{
		Set<OutputContents> result = new LinkedHashSet<OutputContents>();
		addPrintPage(featureCollection, markup, result);
		addGeneratedPages(featureCollection, result);
		return result;
	}

	private void addPrintPage(List<Shape2> featureCollection, MARKUP_Client markup, Set<OutputContents> pages)
	{
		pages.add(new OutputContents(OutputFormat.ESRIPRINT, getToc(), resultSource, markup, PrintFrameType.ESRIPRINT, featureCollection, reference, resolution,
			client.getCENTERPOINT_SCALE(), client.getRotation(), logger));
	}

	/**
	 * The overview factory may return null, and addIgnoreNull then leaves the set unchanged, so a
	 * job can hold just the main page.
	 */
	private void addGeneratedPages(List<Shape2> featureCollection, Set<OutputContents> pages)
	{
		OverviewMapFactory overviewFactory = new OverviewMapFactory((AbstractPrintHandler) getOwner(), OutputFormat.ESRIPRINT, logger);
		CollectionUtils.addIgnoreNull(pages, overviewFactory.createOverviewMap(template, featureCollection, reference));
	}

	/**
	 * Uses whichever TOC is current in the controller's TOC manager at the moment the page is
	 * built.
	 */
	private UserToc2 getToc()
	{
		return getOwner().getTocManager().getCurrentToc();
	}
}
