package com.tormerel.functions.controller.rest.fts;

import com.tormerel.comm.beans.wocomm_cs.FEATURE_RETURNKEY_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_QUERY_FULL_TEXT_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Json_Returnkey;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_FTS_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_FTS_RESULT_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_FTS_SUGGESTIONS_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_FTS_SUGGESTION_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.project.instance.ProjectResolver;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.controller.extcall.FullTextController;
import com.tormerel.functions.controller.locate2.FeatureReturnkeyFactory;
import com.tormerel.functions.controller.locate2.ValueFormatter;
import com.tormerel.functions.data.MultiRecordItem;
import com.tormerel.functions.data.OverridingMultiItem;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.data.recordset.MultilayerSelection;
import com.tormerel.functions.data.recordsets.SearchRecords;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.fts.result.SearchHit;
import com.tormerel.functions.impl.fts.model.FtsColumn;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.geom.pointcoll.Center;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class FtsSuggestionHandler {

  private static final String INVALID_SUGGESTION_ID_MESSAGE =
      "The given suggestion id ('%s') is not valid. Therefore, no full-text search result can be found.";

  private static final int ID_PART_COUNT = 2;

  private FtsSuggestionHandler() {}

  /**
   * Add full-text search suggestions. Suggestions depend on the search term provided by extcall.
   *
   * This method
   * 0) Fires a GET_RESULTS action to collect the full-text search results
   * 1) Collects the results into a data structure suitable for creating rest clients objects
   * 2) Writes the collected suggestions into given rest client object
   *
   * @param rc rest client
   * @param action timed action
   */
  public static void addSuggestions(REST_Client rc, TimedAction action) {

    // Retrieve the external call information to collect the search term
    CallParameters extCall = InjectorHolder.getInjector().getInstance(RequestCache.class).getCurrent()
        .orElseGet(() -> null);

    action.addMessage("HandlerRest, got ExternalCall, performing full-text search for suggestions");

    // Now emulate a full-text search
    GET_QUERY_FULL_TEXT_Client gqftc = new GET_QUERY_FULL_TEXT_Client();

    // As no suggestion Id is provided at this time, we need the full-text service to fill up the record sets
    gqftc.setSubaction(Subaction_List.GET___RESULTS___SUGGESTION);

    // Set the search term and execute the full-text search
    gqftc.setValue(extCall.getQueryFtsMw());

    GET_RESULTS_Client grc = FullTextController.buildSearchRequest(gqftc);
    RequestProcessorFactory.getHandler(FullTextController.class).handle(grc, new RES_Client());

    // Collect all found suggestions
    SearchRecords searchRecords = SearchRecords.groupByIdentifier();
    REST_FTS_SUGGESTIONS_Client records = collectSuggestions(searchRecords);

    // collectSuggestions returns null when there are no record sets. The client then gets an empty
    // suggestion list instead of null.
    if (records == null) {
      records = new REST_FTS_SUGGESTIONS_Client();
    }

    // Write the suggestions into client object
    rc.setREST_FTS_SUGGESTIONS(records);
  }

  /**
   * Get the center for the given full-text search extcall suggestion.
   * Along with the center, search for the underlying query data.
   * Store the data in the client object.
   *
   * To proceed, this method executes a full-text search for the SUGGESTED
   * subaction, which handles one suggestion in specific.
   *
   * It combines the result (containing the suggestion Id / data) with the query
   * (data) containing the information to finally produce an aggregated result.
   *
   * @param rc rest client
   * @param dd display dimension
   * @param action timed action
   * @return the center for the given full-text search extcall suggestion
   */
  public static Center getSuggestionCenter(REST_Client rc, IDisplaySize dd, TimedAction action) {
    Center ret = null;
    String suggestionId = "<uninitialized>";
    try {
      GET_RESULTS_Client grc;

      CallParameters extCall = InjectorHolder.getInjector().getInstance(RequestCache.class).getCurrent()
          .orElseGet(() -> null);
      action.addMessage("HandlerRest, got ExternalCall, checking for full-text search suggestion...");

      // The id arrives with the pipe character still URL-encoded as "%7C". It is decoded here
      // before splitting, so that an id built by buildSuggestions as "table@recordId" round-trips.
      suggestionId = extCall.getSuggestFtsMw().replace("%7C", "|");
      String[] suggestParts = suggestionId.split("@");

      // Check if the provided suggestion can be separated into two parts, basically in the form of "queryId@suggestionId"
      boolean isSuggestIdValid = suggestParts.length == ID_PART_COUNT;

      if (isSuggestIdValid) {
        String queryId = suggestParts[0];
        String suggestId = suggestParts[1];

        grc = new GET_RESULTS_Client();
        grc.setFts(true);
        grc.setSubaction(Subaction_List.GET___RESULTS___SUGGESTED);
        // The centroid is forced here because the center of the selection is taken from these
        // records further down.
        grc.setForceSynCentroid(true);
        grc.setSuggestion_Id(suggestId);
        grc.setQuery_Id(queryId);

        RequestProcessorFactory.getHandler(FullTextController.class).handle(grc, new RES_Client());

        // Internal calculated records ...
        SearchRecords searchRecords = SearchRecords.refreshMapUpdateFlag();
        // This must run after the SUGGESTED search has filled the records. When the user query
        // does not exist, the results stay unset and are defaulted to an empty object at the end.
        applyQueryFields(searchRecords, queryId, rc);

        searchRecords.setFidsetSelected(true);
        SelectionContainer selCont = searchRecords.getSelection();

        // An empty selection is treated like no selection, so the method returns null instead of
        // centering on nothing.
        if (!selCont.hasRecords()) {
          selCont = null;
        }

        // We now have the center of selection for the full-text search extcall suggestions
        if (null != selCont) {
          // Get the center and handle the zoom
          GET_IMAGE_Client giRequest = new GET_IMAGE_Client();
          giRequest.setWidth_Px(BigInteger.valueOf(dd.getDisplayWidth()));
          giRequest.setHeight_Px(BigInteger.valueOf(dd.getDisplayHeight()));
          giRequest.setSubaction(Subaction_List.GET___IMAGE___SELECT___ZOOM);

          ret = selCont.getImageCenter(giRequest);
        }
      } else {
        ThrowableUtil.create(String.format(INVALID_SUGGESTION_ID_MESSAGE, suggestionId), null,
            CLIENT_ERROR_CODE.FTS_RESULT_FAILED)
            .log();
      }

    } catch (UncheckedException e) {
      // An unknown query id or a non-numeric record id surfaces as one of these two cases. Both
      // are reported as an invalid suggestion, while any other failure only adds a message to the
      // timed action.
      if (CLIENT_ERROR_CODE.USER_QUERY_DOES_NOT_EXIST == e.getCode()
          || e.getCause() instanceof NumberFormatException) {
        // Usually because of an invalid suggestion id
        ThrowableUtil.create(String.format(INVALID_SUGGESTION_ID_MESSAGE,
            suggestionId), null, CLIENT_ERROR_CODE.FTS_RESULT_FAILED)
            .log();
      } else {
        action.addMessage(
            "HandlerRest, full-text search suggestion could not be converted into a complete full-text search result...");
      }
    }

    // Even on failure or an invalid id, the client always carries a results object, possibly
    // empty, so callers need not check it for null.
    if (rc.getREST_FTS_RESULTS() == null) {
      rc.setREST_FTS_RESULTS(new REST_FTS_RESULTS_Client());
    }

    return ret;
  }

  /**
   * Collect the results of the given search records together with the search fields
   * and extcall id of the given user query and apply them to the output.
   *
   * This method is used when an extcall suggestion is computed.
   * Nothing is applied if the user query does not exist.
   *
   * @param searchRecords search records
   * @param queryId user query id
   * @param rc rest clients
   */
  private static void applyQueryFields(SearchRecords searchRecords, String queryId, REST_Client rc) {
    UserQuery userQuery = findUserQuery(queryId);

    if (null == userQuery) {
      return;
    }

    REST_FTS_RESULTS_Client restFtsResults = collectResults(searchRecords);

    if (CollectionUtils.isNotEmpty(userQuery.getSearchFields())) {
      for (SEARCHFIELD_Config field : userQuery.getSearchFields()) {
        restFtsResults.getQuery_Search_Fields().add(field.getSelfield());
      }
    }

    // The search fields are appended only when the query defines some, but the extcall id is
    // always copied, even if it is null.
    restFtsResults.setQuery_ExtcallId(userQuery.getExtCallId());

    rc.setREST_FTS_RESULTS(restFtsResults);
  }

  private static UserQuery findUserQuery(String queryId) {
    return SessionUsers.getCurrentOrThrow().findQuery(queryId)
        .orElseGet(() -> null);
  }

  /**
   * Collect suggestions within aggregated search records.
   *
   * @param searchRecords search records
   * @return collected suggestions
   */
  private static REST_FTS_SUGGESTIONS_Client collectSuggestions(SearchRecords searchRecords) {
    REST_FTS_SUGGESTIONS_Client allSuggestions = null;

    for (Iterator<MultilayerSelection> iterator = searchRecords.recordsetIterator(); iterator.hasNext();) {
      MultilayerSelection recordSet = iterator.next();
      REST_FTS_SUGGESTIONS_Client records = buildSuggestions(recordSet);

      // The first record set's object is reused as the accumulator, and later sets are appended to
      // it. The merged list is then sorted once over all sets, so ordering is by score across
      // tables, not per table.
      if (null == allSuggestions) {
        allSuggestions = records;
      } else {
        allSuggestions.getREST_FTS_SUGGESTIONS().addAll(records.getREST_FTS_SUGGESTIONS());
      }

    }

    if (allSuggestions != null) {
      // Sorting is by score, highest first, then by object name. Null scores and null names go
      // last.
      Collections.sort(allSuggestions.getREST_FTS_SUGGESTIONS(), FtsSuggestionComparator.suggestionComparator());
    }

    return allSuggestions;
  }

  /**
   * Collect results within aggregated search records.
   *
   * @param searchRecords search records
   * @return collected results
   */
  private static REST_FTS_RESULTS_Client collectResults(SearchRecords searchRecords) {
    REST_FTS_RESULTS_Client ret = new REST_FTS_RESULTS_Client();

    for (Iterator<MultilayerSelection> iterator = searchRecords.recordsetIterator(); iterator.hasNext();) {
      MultilayerSelection recordSet = iterator.next();
      REST_FTS_RESULTS_Client records = buildResults(recordSet);

      // Set the returning keys
      ret.getJSON_RETURNKEIES().addAll(records.getJSON_RETURNKEIES());

      // Fill up the results
      ret.getREST_FTS_RESULTS().addAll(records.getREST_FTS_RESULTS());
    }

    return ret;
  }

  /**
   * Collect the results for given record set.
   *
   * @param recordSet record set
   * @return collected results
   */
  private static REST_FTS_RESULTS_Client buildResults(MultilayerSelection recordSet) {
    REST_FTS_RESULTS_Client ret = new REST_FTS_RESULTS_Client();
    AbstractResultColumn trc = recordSet.getDefinition();
    if (trc != null) {
      // Local copy of the columns
      List<ConfigurableColumn<?>> cols = new ArrayList<>();
      for (ConfigurableColumn<?> config : (List<ConfigurableColumn<?>>) trc.getColumns()) {
        cols.add(config);
      }

      for (ConfigurableColumn<?> config : cols) {
        // Skip fake fields and the shape field
        if (!FakeFieldConstants.isFakeFieldName(config.getName()) && !"SHAPE".equals(config.getName())) {
          Json_Returnkey retKey = new Json_Returnkey();
          retKey.setPostfix(config.getAlias());
          retKey.setName(config.getName());
          ret.getJSON_RETURNKEIES().add(retKey);
        }
      }

      // The label point column may be absent, in which case the result coordinates stay unset.
      fillResults(ret, recordSet, cols, trc.getColumn(FakeFieldConstants.LABEL_POINT_FIELD.getIdentifier()));
    }

    return ret;
  }

  /**
   * Fill up results into the rest client result object.
   *
   * @param ret rest client result object
   * @param recordSet record set
   * @param cols relevant columns
   * @param column column
   */
  private static void fillResults(
      REST_FTS_RESULTS_Client ret,
      MultilayerSelection recordSet,
      List<ConfigurableColumn<?>> cols,
      DataColumn column) {
    // Collect the data
    DecimalPrecision resolve = ProjectResolver.resolve(recordSet.getConfig()).getFeatureSearch().getPrecision();
    int nDec = resolve.getNumberOfDecimalDigits();

    // Spatial containers using Esri precision get -1 as number of decimal digits
    boolean fullPrecision = recordSet.isSpatialContainer() && resolve.isUsingEsriPrecision();
    // With -1 digits the formatter is told to keep full precision. This applies only to spatial
    // containers whose precision uses the Esri setting.
    if (fullPrecision) {
      nDec = -1;
    }

    Iterator<MultiRecordItem> iterator = recordSet.recordIterator();
    for (; iterator.hasNext();) {
      MultiRecordItem item = iterator.next();

      // A single result
      REST_FTS_RESULT_Client result = new REST_FTS_RESULT_Client();

      // The coordinate from the label point, if any
      if (null != column) {
        Object olp = item.evaluate(column);
        if (null != olp) {
          // The label point value is assumed to be a coordinate whose X and Y are Double values.
          // Any other type fails with a ClassCastException.
          ICoordinate coord = (ICoordinate) olp;
          result.setCoord_X((Double) coord.getX());
          result.setCoord_Y((Double) coord.getY());
        }
      }

      // Evaluate the attributes now
      for (ConfigurableColumn<?> config : cols) {
        if (!FakeFieldConstants.isFakeFieldName(config.getName()) && !"SHAPE".equals(config.getName())) {
          // Formatting of values is relevant
          FEATURE_RETURNKEY_Client featKey = buildFeatureKey(item, config, nDec);

          // Set the combination object name / attribute
          result.getFEATURE_RETURNKEIES().add(featKey);
        }
      }

      ret.getREST_FTS_RESULTS().add(result);
    }
  }

  private static FEATURE_RETURNKEY_Client buildFeatureKey(MultiRecordItem item, ConfigurableColumn<?> config, int nDec) {
    String value = ValueFormatter.formatValue(item, config, nDec);
    return FeatureReturnkeyFactory.createFeatureReturnkey(config.getName(), config.getAlias(), value, null);
  }

  /**
   * Create suggestion objects from given record set.
   *
   * @param recordSet record set
   * @return fts search suggestions
   */
  private static REST_FTS_SUGGESTIONS_Client buildSuggestions(MultilayerSelection recordSet) {
    REST_FTS_SUGGESTIONS_Client ret = new REST_FTS_SUGGESTIONS_Client();
    Iterator<MultiRecordItem> iterator = recordSet.recordIterator();
    for (; iterator.hasNext();) {
      MultiRecordItem item = iterator.next();

      // Only full-text records carry a search hit with name and score. Any other item aborts the
      // whole suggestion build instead of being skipped.
      if (!(item instanceof OverridingMultiItem)) {
        throw UncheckedException.ni("Object must be of type FtsRecord at this point. Aborting...");
      }

      // Extract values
      ValueSource match = ((OverridingMultiItem) item).getOverrideRecord();
      if (!(match instanceof SearchHit)) {
        throw UncheckedException.ni("Object must be of type RowFts at this point. Aborting...");
      }

      SearchHit row = (SearchHit) match;

      // The identifier
      String suggestionId = recordSet.getTableName() + "@" + item.getRecordId();

      // Create the object
      REST_FTS_SUGGESTION_Client sugg = new REST_FTS_SUGGESTION_Client();
      sugg.setFts_Id(suggestionId);

      // The display value
      sugg.setObject_Name(row.getString(FtsColumn.OBJECTNAME));

      // The score
      sugg.setScore(row.getDouble(FtsColumn.SCORE));

      ret.getREST_FTS_SUGGESTIONS().add(sugg);
    }

    return ret;
  }

}
