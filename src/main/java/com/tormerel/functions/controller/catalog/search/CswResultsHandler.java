/*
 * Turns one catalog reply into WMS records. The reply is transformed with the schema's GetRecords
 * stylesheet, and the resulting XML is bound into a WMS list. Single-resource template bundles in
 * each service description are registered with the group project's GeoServer settings. The list is
 * then loaded into records. Each record that has both a text and a URL goes into the shared map
 * under its syn username, unless that key is already there. Progress messages go to an optional
 * timed log.
 */
package com.tormerel.functions.controller.catalog.search;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.RESOURCE_Config;
import com.tormerel.core.config.project.WMS_LIST_Config;
import com.tormerel.core.config.project.WMS_SERVICE_DESC_Config;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.xml.bind.TypedXmlBinder;
import com.tormerel.core.util.xml.bind.XmlBindings;
import com.tormerel.core.util.xslt.XslTransformer;
import com.tormerel.functions.geoserver.csw.CSWResponseType;
import com.tormerel.functions.geoserver.csw.OutputSchema;
import com.tormerel.gui.builders.WmsGui;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

class CswResultsHandler {
  private static final TypedXmlBinder<WMS_LIST_Config> wmsListUnmarshaller = new TypedXmlBinder<>(null, WMS_LIST_Config.class);

  private TimedAction log;

  CswResultsHandler(TimedAction log) {
    this.log = log;
  }

  void handle(Node catalogResult, OutputSchema catalogSchema, Map<String, Record> records) {
    WMS_LIST_Config wmsList = parseWmsList(catalogResult, catalogSchema);
    // Templates are registered for every service description before the emptiness check, even if
    // every record is later skipped.
    applyServiceDescTemplates(wmsList);
    if (Logs.GEOSERVER.isTraceEnabled()) {
      Logs.GEOSERVER.trace("transformed csw_results (jaxb) with schema " + catalogSchema + ": " + XmlBindings.marshalPretty(wmsList, new QName[0]));
    }

    // An empty list only logs at debug level and leaves the map unchanged.
    if (wmsList.getWMS_SERVICE_DESCS().isEmpty()) {
      if (Logs.GEOSERVER.isDebugEnabled()) {
        logMessage("transformation of csw_results (jaxb) with schema '" + catalogSchema + "' found 0 possible WMS entries");
      }
    } else {
      addRecords(catalogSchema, wmsList, records);
    }
  }

  private static WMS_LIST_Config parseWmsList(Node catalogResult, OutputSchema catalogSchema) {
    File xsl = catalogSchema.getXsl(CSWResponseType.GET_RECORDS);
    // The transform output is UTF-8 encoded into a string, which the shared binder then parses.
    String result = TextUtil.encodeUTF8(XslTransformer.transform(xsl, catalogResult));
    return wmsListUnmarshaller.parseString(result);
  }

  private static void applyServiceDescTemplates(WMS_LIST_Config wmsList) {
    for (WMS_SERVICE_DESC_Config serviceDesc : wmsList.getWMS_SERVICE_DESCS()) {
      applyTemplateResource(serviceDesc.getWms_Service_Name());
      applyTemplateResource(serviceDesc.getWms_Service_Source_Name());
      applyTemplateResource(serviceDesc.getWms_Service_Source_Url());
    }
  }

  private void addRecords(OutputSchema catalogSchema, WMS_LIST_Config wmsList, Map<String, Record> records) {
    // The logged count covers all loaded records, before addRecord drops empty or duplicate ones,
    // so it can exceed the number actually added.
    Data_GUI data = WmsGui.loadWms(wmsList);
    logMessage("transformation of csw_results (jaxb) with schema '" + catalogSchema + "' found " + data.getRecords().size() + " possible WMS entries");
    for (Record rec : data.getRecords()) {
      addRecord(rec, records);
    }
  }

  /**
   * The first record stored under a syn username wins, so a record from a later schema or round
   * never replaces it. For example, a key added by the ISO reading makes the same key from the CSW
   * or Dublin Core reading a logged skip.
   */
  private void addRecord(Record rec, Map<String, Record> records) {
    // check, if the record is empty
    if (Objects.isVoid(rec.getJsxtext()) || Objects.isVoid(rec.getSyn_Url())) {
      logMessage("skipped the entry with UUID '" + rec.getSyn_Username() + "' (" + rec.getJsxtext() + ")" + " because either 'wms_service_source_name' or 'wms_url' is empty");
      return;
    }

    // check, if the map already contains this entry
    if (records.containsKey(rec.getSyn_Username())) {
      logMessage("skipped WMS entry with UUID '" + rec.getSyn_Username() + "' (" + rec.getJsxtext() + ") because id had been added already");
    } else {
      records.put(rec.getSyn_Username(), rec);
      logMessage("ADDED a WMS entry with UUID '" + rec.getSyn_Username() + "' (" + rec.getJsxtext() + ")");
    }
  }

  /**
   * A bundle must hold exactly one resource. Its value is UTF-8 decoded into the template, then
   * removed from the bundle's own list, and the now-empty list is passed with the template. Any
   * other count, zero included, only logs a warning and registers nothing. A null bundle is
   * ignored.
   */
  private static void applyTemplateResource(RESOURCE_BUNDLE resources) {
    if (resources == null) {
      return;
    }

    List<RESOURCE_Config> resList = resources.getRESOURCES();
    if (resList.size() == 1) {
      String template = TextUtil.decodeUtf8(resList.get(0).getValue());
      // The removal mutates the service description's bundle in place, so it no longer holds the
      // resource afterwards.
      resList.remove(0);
      GroupProjectSession.requireGroupProject().getGeoServerSettings().registerTemplate(resList, template);
    } else {
      ThrowableUtil.logWarn(Logs.GEOSERVER, "invalid number of template locales", null);
    }
  }

  /**
   * The log may be null, in which case the message is dropped.
   */
  private void logMessage(String message) {
    Optional.ofNullable(log).ifPresent(it -> it.addMessage(message));
  }
}
