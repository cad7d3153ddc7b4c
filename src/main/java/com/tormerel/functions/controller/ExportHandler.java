/*
 * Exports the client's selected feature records to a file and returns its URL in an EXPORT
 * response. fillExport resolves each selection key to its record through the session's
 * ResultSelectionManager, wraps the records in a RecordSetAdapter and writes either a spreadsheet
 * or a CSV through OutputManager. The file name comes from resolveExportName, using the query
 * result definition of the layer looked up last. With an empty selection no file is written, and
 * the response still carries one Export_Document with no URL set.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.EXPORT_Client;
import com.tormerel.comm.beans.wocomm_cs.Export_Document;
import com.tormerel.comm.beans.wocomm_cs.Export_Output_Filetype_List;
import com.tormerel.comm.beans.wocomm_cs.GET_EXPORT_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.file.ExportFileName;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.OutputResource;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.functions.support.format.NumberPrecision;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.RecordSetAdapter;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.geoserver.agsrest.RelationshipLayer;
import com.tormerel.functions.impl.TabularResult;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ExportHandler extends AbstractRequestHandler
{
	/**
	 * Prefix for names of exports from relationship layers, joined to the relationship id with an
	 * underscore.
	 */
	private static final String RELATE_PREFIX = "Relate";


	public void fillExport(GET_EXPORT_Client aRequest, RES_Client aResponse)
	{
		ResultSelectionManager rsm = ClientRecords.get();
		Set<FeatureRecordKey> keys = FeatureRecordKey.fromSelection(aRequest.getSELECTION());

		Project project = GroupProjectSession.requireGroupProject().markStarted();

		OutputResource output = null;
		// Only a non-empty key set produces output; otherwise output stays null and the response
		// gets a document without a URL.
		if (keys.iterator().hasNext())
		{
			List<CliRecordItem> records = new ArrayList<CliRecordItem>();
			// e ends up holding the layer of the last key iterated, and its definition alone is
			// used for the file name and passed to the writers, even when the keys come from
			// several layers.
			AbstractSelectionLayer e = null;
			for (FeatureRecordKey featureName : keys)
			{
				e = rsm.getLayerFor(featureName);
				CliRecordItem i = e.getRecord(featureName);
				records.add(i);
			}

			// File name
			AbstractQueryResult queryResult = null;
			if (e != null)
			{
				queryResult = e.getDefinition();
			}
			String fileName = resolveExportName(queryResult);

			// The adapter is given a null definition; the query result reaches the writers as a
			// separate argument.
			RecordSetAdapter<AbstractQueryResult, CliRecordItem> recordSet = new RecordSetAdapter<AbstractQueryResult, CliRecordItem>(
					(AbstractQueryResult) null, records);

			NumberPrecision precision = project.getMapElementsConfig().getNumberPrecision();
			// XLSX selects the spreadsheet writer; every other requested type falls through to
			// CSV, which needs the query result as a TabularResult and the adapter as a
			// RowIterator.
			if (aRequest.getExportoutput() == Export_Output_Filetype_List.XLSX)
			{
				output = OutputManager.createSpreadsheet(queryResult, recordSet, precision, fileName);
			}
			else
			{
				output = OutputManager.createCsv((TabularResult) queryResult, (RowIterator) recordSet, precision, fileName);
			}
		}

		EXPORT_Client document = new EXPORT_Client();

		Export_Document outdoc = new Export_Document();
		if (output != null)
		{
			outdoc.setUrl(OutputResourceUrl.getUrl(output));
		}
		document.getEXPORT_DOCUMENTS().add(outdoc);

		aResponse.setEXPORT(document);
	}

	/**
	 * Picks the export file name: a localized name when the definition carries a resource bundle,
	 * otherwise a name prefixed with "Relate_" and the relationship id when its source is a
	 * relationship layer, otherwise null. For example, relationship id 7 gives the prefix
	 * "Relate_7".
	 */
	private static String resolveExportName(AbstractQueryResult queryResult)
	{
		if (queryResult != null && queryResult.getResourceBundle() != null)
		{
			return ExportFileName.localizedFileName(queryResult.getResourceBundle(),
					GroupProjectSession.requireGroupProject().markStarted());
		}
		else if (queryResult != null && queryResult.getSource() instanceof RelationshipLayer)
		{
			RelationshipLayer q = (RelationshipLayer) queryResult.getSource();
			String fileName = ExportFileName.prefixedFileName(RELATE_PREFIX+"_"
					+q.getRelationshipId(), GroupProjectSession.requireGroupProject().markStarted());
			return fileName;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Overrides the base entry point; a request of another type makes the cast throw
	 * ClassCastException.
	 */
	@Override
	public void process(Request aRequest, RES_Client aResponse)
	{
		fillExport((GET_EXPORT_Client) aRequest, aResponse);
	}

}
