/*
 * Runs the catalog search against a SOAP catalog service in two rounds and gathers every record
 * into one map keyed by getSyn_Username(). The first round asks for ISO/TC 211 output and reads
 * the single reply with both the ISO and the CSW 2.0.2 stylesheets. The second round asks for
 * Dublin Core 1.1 output. Each reading goes through a new CswResultsHandler, which adds only keys
 * not yet present, so results read earlier win. A failure in one round is logged and does not stop
 * the other.
 */
package com.tormerel.functions.controller.catalog.search;

import com.tormerel.comm.beans.wocomm_cs.GET_CATALOG_SEARCH_Client;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicator;
import com.tormerel.core.util.soap.service.SoapService;
import com.tormerel.core.util.soap.v12.Soap12Response;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.functions.geoserver.csw.CatalogSearchRequest;
import com.tormerel.functions.geoserver.csw.OutputSchema;
import com.tormerel.functions.geoserver.csw.Csw202OutputSchema;
import com.tormerel.functions.geoserver.csw.Dc11OutputSchema;
import com.tormerel.functions.geoserver.csw.IsoTc211OutputSchema;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.w3c.dom.Element;

class CatalogSearcher {
  private static final OutputSchema isoSchema = new IsoTc211OutputSchema();
  private static final OutputSchema cswSchema = new Csw202OutputSchema();
  private static final OutputSchema dublinCoreSchema = new Dc11OutputSchema();

  private TimedAction log;

  CatalogSearcher(TimedAction searchLog) {
    log = searchLog;
  }

  /**
   * The ISO/CSW round runs first, so on a duplicate key its record is kept over the Dublin Core
   * one. A null service skips both rounds and returns an empty map.
   */
  Map<String, Record> search(GET_CATALOG_SEARCH_Client get_catalog_search, SoapService catalogService) {
    Map<String, Record> records = new HashMap<>();
    searchCswSchemas(get_catalog_search, catalogService, records);
    searchDublinCore(get_catalog_search, catalogService, records);
    return records;
  }

  private void searchCswSchemas(GET_CATALOG_SEARCH_Client get_catalog_search, SoapService catalogService, Map<String, Record> records) {

    //==========  ISO/CSW ========================//

    if (Logs.GEOSERVER.isDebugEnabled()) {
      logMessage("Step 1: request for entries in 'CSW 2.0.2' or 'ISO/TC 211' data format");
    }

    if (catalogService != null) {
      try {
        // Only one request is sent, asking for ISO output; the same reply is then read with the
        // ISO stylesheet first and the CSW one second.
        OutputSchema[] xsls = {isoSchema, cswSchema};
        collectEntries(new CatalogSearchRequest(get_catalog_search, catalogService, isoSchema), xsls, records);
      } catch (Exception e) {
        ErrorUtil.handleThrowable(e);
        logMessage("searching the catalog entries using 'ISO/TC 211' or 'CSW 2.0.2' schema failed: " + e);
      }
    }
  }

  private void searchDublinCore(GET_CATALOG_SEARCH_Client get_catalog_search, SoapService catalogService, Map<String, Record> records) {
    if (Logs.GEOSERVER.isDebugEnabled()) {
      logMessage("Step 2: request for entries in 'Dublin Core 11' data format");
    }

    if (catalogService != null) {
      try {
        OutputSchema[] xsls = {dublinCoreSchema};
        collectEntries(new CatalogSearchRequest(get_catalog_search, catalogService, dublinCoreSchema), xsls, records);
      } catch (Exception e) {
        ErrorUtil.handleThrowable(e);
        logMessage("searching the catalog entries using 'Dublic Core 11' schema failed: " + e);
      }
    }
  }

  private void collectEntries(CatalogSearchRequest catalogSearchRequest, OutputSchema[] xsls, Map<String, Record> records) {
    Soap12Response soapResponse = sendSoapRequest(catalogSearchRequest);

    Element catalogResult = soapResponse.getContent();
    // A fresh handler per schema shares this searcher's log and the same records map, so later
    // schemas see the keys added by earlier ones.
    for (OutputSchema catalogSchema : xsls) {
      new CswResultsHandler(log).handle(catalogResult, catalogSchema, records);
    }
  }

  /**
   * The communicator is fetched from the application injector on each call; the cast relies on the
   * SOAP 1.2 response type requested.
   */
  private static Soap12Response sendSoapRequest(CatalogSearchRequest catalogSearchRequest) {
    UrlCommunicator communicator = InjectorHolder.getInjector().getInstance(UrlCommunicator.class);
    return (Soap12Response) communicator.execute(catalogSearchRequest, AUrlResponse.RESPONSE_TYPE.SOAP_1_2);
  }

  private void logMessage(String message) {
    // The log may be null, in which case the message is dropped.
    Optional.ofNullable(log).ifPresent(it -> it.addMessage(message));
  }
}
