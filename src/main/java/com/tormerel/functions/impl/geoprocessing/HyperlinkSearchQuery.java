/*
 * Presents a geoprocessing result table as a query whose results go to the results view, and adds
 * URL hyperlinks to chosen columns. The constructor reads the service's output parameters once to
 * learn which columns want links. getQueryResult then wraps each column of the result in an
 * adapter that carries its hyperlink, if any, and caches the resulting set. getQuery builds its
 * description lazily from the current group project, the data source and that result set, so both
 * are created on first use and reused after that. The condition, map service and configuration are
 * null.
 */
package com.tormerel.functions.impl.geoprocessing;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config;
import com.tormerel.core.config.project.Display_Mode_Popup;
import com.tormerel.core.config.project.EXTERNALAPP_HYPERLINK_Config;
import com.tormerel.core.config.project.KEY_HYPER_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.data.gpresult.GpResult;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.externalapp2.ExternalAppFactory;
import com.tormerel.functions.impl.externalapp3.ExternalAppHyperlink;
import com.tormerel.functions.impl.externalapp3.UrlHyperlink;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ResultQueryBuilder;
import com.tormerel.functions.impl.visibility.VisibilityMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class HyperlinkSearchQuery extends AbstractQuery {

	/**
	 * Splits a column list at commas and drops the whitespace around each comma, e.g. "Url ,
	 * Link,Doc" gives Url, Link and Doc.
	 */
	private static final Pattern COMMA_PATTERN = Pattern.compile("\\s*,\\s*");
	private static final String DEFAULT_POPUP_OPTIONS =
			"resizable,scrollbars,toolbar,location,menubar,status,directories";

	private final GpResult dataSource;
	private ResultDescription query;
	private List<String> hyperlinkColumns = new ArrayList<>();
	/**
	 * Set when any output parameter is flagged for hyperlinks, even if no flagged parameter lists
	 * columns; with this set and the list empty, every string column gets a link.
	 */
	private boolean hasHyperlinkColumns;
	private GeoprocessingResultSet cachedResults;

	public HyperlinkSearchQuery(GpResult dataSource) {
		this.dataSource = dataSource;
		collectHyperlinkColumns(dataSource);
	}

	@Override
	public ResultDisplayTarget getDisplayTarget() {
		return ResultDisplayTarget.RESULTS;
	}

	private void collectHyperlinkColumns(GpResult result) {
		for (final AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config param :
				result.getAgsRestService().getAGS_REST_GPSERVICE_OUTPUT_PARAMETERS()) {
			if (param.isSearch_Result_For_Hyperlinks()) {
				hasHyperlinkColumns = true;
				// A flagged parameter without a list adds no names, so the list can stay empty and
				// switch hyperlinkFor to linking all string columns.
				if (param.getComma_Separated_Column_List() != null) {
					hyperlinkColumns.addAll(Arrays.asList(
							COMMA_PATTERN.split(param.getComma_Separated_Column_List())));
				}
			}
		}
	}

	@Override
	public MapService<?> getMapService() {
		return null;
	}

	@Override
	public ResultDescription getQuery() {
		// Built once; building it calls getQueryResult, so the cached result set is created here
		// too if it does not exist yet.
		if (query == null) {
			query = new ResultQueryBuilder()
					.setProject(GroupProjectSession.requireGroupProject().getProject())
					.setDataSource(dataSource)
					.setQueryResult(getQueryResult())
					.build();
		}
		return query;
	}

	public GpResult getDataSource() {
		return dataSource;
	}

	@Override
	public ConfigParameter getConfig() {
		return null;
	}

	/**
	 * A geoprocessing result has no configuration; same as {@link #getConfig()}.
	 */
	@Override
	public ConfigParameter getConfigParameter() {
		return getConfig();
	}

	public AbstractQueryResult getQueryResult() {
		if (cachedResults == null) {
			// LinkedHashMap keeps the column order of the data source; a repeated identifier
			// replaces the earlier adapter but keeps its first position.
			Map<String, ResultFieldAdapter> adapters = new LinkedHashMap<>();
			for (final DataColumn column : getDataSource().getColumns()) {
				ExternalAppHyperlink hyperlink = hyperlinkFor(column);
				ResultFieldAdapter adapter = new ResultFieldAdapter(column, hyperlink);
				adapters.put(column.getIdentifier(), adapter);
			}

			// The result set is created with a fresh default result configuration and no
			// visibility handling, then receives the adapters in column order.
			cachedResults = new GeoprocessingResultSet(dataSource, new QUERYRESULT_Config(),
					null, ResultDisplayTarget.RESULTS, VisibilityMode.DONT_USE);
			cachedResults.addOtherResults(adapters.values());
		}
		return cachedResults;
	}

	private ExternalAppHyperlink hyperlinkFor(DataColumn column) {
		if (!hasHyperlinkColumns) {
			return null;
		}
		// With names listed, only those columns get links; with none listed, every string column
		// does; any other column gets null.
		if (matchesHyperlinkColumn(column) || isPlainStringColumn(column)) {
			return buildHyperlinkConfig(column);
		}
		return null;
	}

	private boolean isPlainStringColumn(DataColumn column) {
		return hyperlinkColumns.isEmpty()
				&& EGenericType.STRING == column.getGenericType();
	}

	private boolean matchesHyperlinkColumn(DataColumn column) {
		// Compares against the column name, ignoring case, while the link itself refers to the
		// column identifier.
		return !hyperlinkColumns.isEmpty() && hyperlinkColumns.stream()
				.filter(name -> name.equalsIgnoreCase(column.getColumnName()))
				.findFirst()
				.isPresent();
	}

	private static UrlHyperlink buildHyperlinkConfig(DataColumn column) {
		final EXTERNALAPP_HYPERLINK_Config config = new EXTERNALAPP_HYPERLINK_Config();

		final RESULTFIELD_Config resultField = new RESULTFIELD_Config();
		// The link takes its value from this column through its identifier.
		resultField.setSelfield(column.getIdentifier());

		final KEY_HYPER_Config keyHyper = new KEY_HYPER_Config();
		keyHyper.setRef_Resultfield(resultField);
		// Field names are hidden, and the link opens in a popup with the default window options,
		// placed next to the field name without buttons.
		keyHyper.setShow_Fieldnames(false);
		config.setKEY_HYPER(keyHyper);

		final Display_Mode_Popup popup = new Display_Mode_Popup();
		popup.setPopup_Options(DEFAULT_POPUP_OPTIONS);
		config.setDISPLAY_MODE_POPUP(popup);
		config.setPlaced_Next_To_Fieldname(true);
		config.setProvide_Buttons(false);

		return ExternalAppFactory.createHyperlinkApp(config, ResultDisplayTarget.RESULTS);
	}

	@Override
	public Condition getCondition() {
		return null;
	}

	@Override
	public AbstractResultColumn getResultColumn() {
		return getQueryResult();
	}

	@Override
	public DataTable getDataTable() {
		return getDataSource();
	}
}
