/*
 * Handles a catalog search request. It looks up the group project's catalog search service, runs
 * CatalogSearcher against it and maps the collected records into the client's CATALOG_SEARCH data.
 * When nothing was found, it sets a user message. Failures are logged and wrapped with a
 * catalog-request error code instead of being thrown. The timed search log is flushed only when
 * GEOSERVER debug logging is on.
 */
package com.tormerel.functions.controller.catalog.search;

import com.tormerel.comm.beans.wocomm_cs.CATALOG_SEARCH_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_CATALOG_SEARCH_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.soap.service.SoapService;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.geoserver.csw.CatalogOperation;

import java.util.Map;

public class WmsCatalogSearch extends AbstractRequestHandler {

  /**
   * Replaced on each searchCatalog call and handed to CatalogSearcher; getSearchLog returns the
   * one from the latest call.
   */
  private TimedAction searchLog;

  public void searchCatalog(GET_CATALOG_SEARCH_Client get_catalog_search, RES_Client client) {
    searchLog = new TimedAction("Searching for WMS entries on catalog service (CSW)", Logs.UTIL);
    SoapService catalogService = getCatalogService();
    // With debug on, the generic log is replaced by one naming the search term and the service
    // URL, or "N/A" when there is no service.
    if (Logs.GEOSERVER.isDebugEnabled()) {
      searchLog = new TimedAction(String.format("Searching for '%s' in catalog with URL '%s'",
          get_catalog_search.getSearch_Term(), getCatalogUrl(catalogService)), Logs.UTIL);
    }

    try {
      // A missing service does not fail here: the searcher skips both rounds, and the empty result
      // triggers the no-entries message.
      runSearch(get_catalog_search, catalogService, client);
    } catch (Exception e) {
      logFailure(e);
    } finally {
      // Messages added to the log are written only at debug level; otherwise they are discarded.
      if (Logs.GEOSERVER.isDebugEnabled()) {
        searchLog.flush(Logs.GEOSERVER);
      }
    }
  }

  private static String getCatalogUrl(SoapService catalogService) {
    return catalogService != null ? catalogService.getServiceUrl() : "N/A";
  }

  /**
   * Yields null both when no group project is in session and when it has no SEARCH service.
   */
  private static SoapService getCatalogService() {
    return GroupProjectSession.getGroupProjectOptional()
        .map(session -> session.getGeoServerSettings().getService(CatalogOperation.SEARCH)).orElseGet(() -> null);
  }

  private void runSearch(GET_CATALOG_SEARCH_Client getCatalogSearch, SoapService catalogService, RES_Client client) {
    CATALOG_SEARCH_Client catalogSearch = toCatalogSearch(new CatalogSearcher(searchLog).search(getCatalogSearch, catalogService));
    notifyIfEmpty(catalogSearch);
    logResultCount(catalogSearch);
    client.setCATALOG_SEARCH(catalogSearch);
  }

  private static CATALOG_SEARCH_Client toCatalogSearch(Map<String, Record> records) {
    CATALOG_SEARCH_Client catalogSearch = new CATALOG_SEARCH_Client();
    catalogSearch.setData(CatalogRecordMapper.toDataClient(records));
    return catalogSearch;
  }

  private static void notifyIfEmpty(CATALOG_SEARCH_Client catalogSearch) {
    // An empty element list sets NO_CATALOG_ENTRIES_FOUND for the user; null data sets nothing.
    if (catalogSearch.getData() != null && catalogSearch.getData().getAnies().isEmpty()) {
      StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.NO_CATALOG_ENTRIES_FOUND);
    }
  }

  private void logResultCount(CATALOG_SEARCH_Client catalogSearch) {
    if (Logs.GEOSERVER.isDebugEnabled()) {
      searchLog.addMessage(String.format("Result: %d WMS entries found", countEntries(catalogSearch)));
    }
  }

  /**
   * Missing and empty data both count as 0; for example, three mapped records give 3.
   */
  private static int countEntries(CATALOG_SEARCH_Client catalogSearch) {
    return catalogSearch.getData() == null
        || catalogSearch.getData().getAnies().isEmpty() ? 0 : catalogSearch.getData().getAnies().size();
  }

  private void logFailure(Exception e) {
    Logs.GEOSERVER.warn("failed to get the catalog response");
    if (Logs.GEOSERVER.isDebugEnabled()) {
      searchLog.addMessage("failed to get the catalog response: " + e.getLocalizedMessage());
    }

    // The wrapped exception is logged and not rethrown; if the failure came before runSearch's
    // last step, the client's CATALOG_SEARCH is left unset.
    ThrowableUtil.wrapWithCode("failed to get the catalog response", e, CLIENT_ERROR_CODE.CATALOG_REQUEST_FAILED).log();
  }

  protected TimedAction getSearchLog() {
    return searchLog;
  }

  @Override
  public void process(Request request, RES_Client client) {
    // The cast expects a GET_CATALOG_SEARCH_Client; any other request type throws
    // ClassCastException here, before any search is run.
    searchCatalog((GET_CATALOG_SEARCH_Client) request, client);
  }
}
