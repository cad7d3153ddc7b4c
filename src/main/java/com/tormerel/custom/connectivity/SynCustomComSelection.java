/*
 * Answers a selection request in one of two ways, depending on the kind of selection it carries. A
 * spatial selection becomes a results request for the spatial controller, and the controller's
 * result data is returned. A tabular selection is checked for connection fields and then
 * registered as a database connection. Its table is resolved through the data source registry, and
 * the requested columns are looked up. Row limit and sort order are built from the request's
 * result description. Everything is then handed to a TabularSelectionQuery, whose query result is
 * converted into the response.
 */
package com.tormerel.custom.connectivity;

import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.ApplicationContext;
import com.tormerel.core.config.project.DBCONNECT_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.data.DataAccess;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.NoOpTimedAction;
import com.tormerel.custom.SynCustomUtil;
import com.tormerel.custom.connectivity.client.Dbconnect;
import com.tormerel.custom.connectivity.client.REQ_SELECTION_Client;
import com.tormerel.custom.connectivity.client.RES_DATA_Client;
import com.tormerel.custom.connectivity.client.ResultDescriptionType;
import com.tormerel.custom.connectivity.client.Selection_Abstract;
import com.tormerel.custom.connectivity.client.Selection_Spatial;
import com.tormerel.custom.connectivity.client.Selection_Tabular;
import com.tormerel.custom.connectivity.client.Subfield;
import com.tormerel.custom.connectivity.client.Subfields;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.controller.results.SpatialExtCallController;
import com.tormerel.functions.data.source.cache.DataSourceRegistry;
import com.tormerel.functions.data.source.cache.JdbcTable;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.result.ResultFieldsQueryNoProject;

import java.util.ArrayList;
import java.util.List;

public class SynCustomComSelection implements SynCustomCom<REQ_SELECTION_Client, RES_DATA_Client> {

    @SuppressWarnings("unchecked")
    @Override
    public RES_DATA_Client getResponse(REQ_SELECTION_Client req) {

	final Selection_Abstract selection = req.getSELECTION();
	if (selection instanceof Selection_Spatial) {

	    // The spatial selection is converted into a results request before the handler is fetched,
	    // so the handler only ever sees its own request type.
	    final GET_RESULTS_Client spatialRequest = SpatialExtCallController.createSpatialRequest((Selection_Spatial) selection);

	    final SpatialExtCallController ext = RequestProcessorFactory
		    .getHandler(SpatialExtCallController.class);

	    final RES_Client res = new RES_Client();
	    // The response is read back from the controller after processing, through getResData.
	    ext.process(spatialRequest, res);
	    return ext.getResData();

	} else if (selection instanceof Selection_Tabular) {

	    final Selection_Tabular tabular = (Selection_Tabular) selection;

	    final Dbconnect dbconnect = tabular.getDBCONNECT();
	    final String db_Url = dbconnect.getDb_Url();
	    final String username = dbconnect.getUsername();
	    final String pwd = dbconnect.getPwd();
	    final String tablename = dbconnect.getTablename();

	    // These four checks run before the try block, so their errors reach the caller unwrapped,
	    // without the "failed querying table" message.
	    if (Objects.isVoid(db_Url)) {
		throw ThrowableUtil.wrap("no dbURL specified in Selection_Tabular", null);
	    }

	    if (Objects.isVoid(username)) {
		throw ThrowableUtil.wrap("no username specified in Selection_Tabular", null);
	    }

	    if (Objects.isVoid(pwd)) {
		throw ThrowableUtil.wrap("no password specified in Selection_Tabular", null);
	    }

	    if (Objects.isVoid(tablename)) {
		throw ThrowableUtil.wrap("no tablename specified in Selection_Tabular", null);
	    }

	    final DBCONNECT_Config dbconnectConfig = new DBCONNECT_Config();
	    // The id joins URL, user and password, so each distinct combination of credentials gets
	    // its own connection id.
	    dbconnectConfig.setId_Dbconnect(db_Url + ";" + username + ":" + pwd);
	    dbconnectConfig.setUrl(db_Url);
	    dbconnectConfig.setUsrname(username);
	    dbconnectConfig.setPwd(pwd);

	    final String technicalName = tablename;

	    try {
		// The connection is registered before the table config refers to it through
		// setRef_Dbconnect and before the registry resolves the table.
		ApplicationContext.getInjector().getInstance(DataAccess.class).registerAll(new DBCONNECT_Config[] { dbconnectConfig },
			new NoOpTimedAction());

		final TABLE_Config tableConfig = new TABLE_Config();
		tableConfig.setRef_Dbconnect(dbconnectConfig);
		tableConfig.setTechnical_Name(technicalName);

		final JdbcTable table = DataSourceRegistry.getOrCreate(tableConfig).getTable();

		final List<DataColumn> subfields = new ArrayList<DataColumn>();

		final Subfields subfieldsUnmarshalled = tabular.getSUBFIELDS();
		if (subfieldsUnmarshalled == null) {
		    // This is thrown inside the try block, so the outer catch wraps it as the cause of the
		    // "failed querying table" error.
		    throw ThrowableUtil.wrap("either no columns specified in Selection_Tabular or all column invalid",
			    null);
		}

		// Each column is resolved on its own, and a failed lookup is only logged and skipped. For
		// example, of "a", "b" and "x", where "x" does not exist, the result still holds a and b.
		for (final Subfield subfield : subfieldsUnmarshalled.getSUBFIELDS()) {
		    try {
			subfields.add(table.getColumn(subfield.getName()));
		    } catch (final Exception e) {
			ThrowableUtil.logWarn(Logs.CUSTOM,
				"the specified column (" + subfield.getName() + ") could not be added to the result",
				e);
		    }
		}

		// If no requested column resolved, an empty response is returned instead of an error.
		if (subfields.isEmpty()) {
		    return new RES_DATA_Client();
		}

		final ResultFieldsQueryNoProject resultFields = new ResultFieldsQueryNoProject(table, subfields);
		final ResultDescription queryBuilder = ResultDescription.create();

		final ResultDescriptionType result_DESCRIPTION = tabular.getRESULT_DESCRIPTION();

		if (result_DESCRIPTION == null) {
		    // Without a result description the query uses 500 rows and sorts ascending by every
		    // resolved column, in request order.
		    queryBuilder.setMaxRows(500);
		    queryBuilder.setSortOrder(RecordComparator.ascending(subfields.toArray(new DataColumn[subfields.size()])));
		} else {
		    queryBuilder.setMaxRows(tabular.getRESULT_DESCRIPTION().getMax_Rows());

		    if (result_DESCRIPTION.getSORTFIELDS() == null || result_DESCRIPTION.getSORTFIELDS().getSORFTFIELDS().isEmpty()) {
			queryBuilder.setSortOrder(RecordComparator.ascending(subfields.toArray(new DataColumn[subfields.size()])));
		    }
		    else {
			final RecordComparator[] sorts = new RecordComparator[result_DESCRIPTION.getSORTFIELDS().getSORFTFIELDS().size()];
			for (int i = 0; i < result_DESCRIPTION.getSORTFIELDS().getSORFTFIELDS().size(); i++) {
			    
			    // Sort column lookups are not guarded one by one. An unknown sort field fails the
			    // whole request through the outer catch.
			    final DataColumn[] cols = new DataColumn[]{table.getColumn(result_DESCRIPTION.getSORTFIELDS().getSORFTFIELDS().get(i).getName())};
			    // Each sort field gets its own comparator with its own direction, and the array
			    // keeps the request's order as sort priority.
			    sorts[i] = RecordComparator.create(result_DESCRIPTION.getSORTFIELDS().getSORFTFIELDS().get(i).isIs_Ascending(), cols);

			}
			queryBuilder.setSortOrders(sorts);
		    }
		}

		// The query object carries the built description, the resolved fields and the original
		// selection, from which it derives filter conditions and distinctness.
		final AbstractQuery query = new TabularSelectionQuery(queryBuilder, tabular, resultFields);

		return SynCustomUtil.toResData(table.executeQuery(query));

	    } catch (final Exception e) {
		throw ThrowableUtil.wrap("failed querying table (dbURL: " + db_Url + ", table: " + technicalName + ")",
			e);
	    }

	} else {
	    throw ThrowableUtil.wrap("unhandled type of selection (" + selection.getClass().getSimpleName() + ")",
		    null);
	}
    }
}
