/*
 * Converts the collected catalog search results into a Data_Client holding one "record" element
 * per map entry, with six fields of each Record copied into attributes.
 */
package com.tormerel.functions.controller.catalog.search;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.gui.builders2.ClientFactory;

import java.util.Map;

class CatalogRecordMapper {
  private CatalogRecordMapper() {}

  static Data_Client toDataClient(Map<String, Record> records) {
    Data_Client data = ClientFactory.createClient();
    // Only the map's values are used, in the map's own iteration order; for the HashMap built by
    // CatalogSearcher that order is not fixed. An empty map adds no elements.
    for (Record record : records.values()) {
      data.getAnies().add(toAnyElement(record));
    }

    return data;
  }

  private static AnyElement toAnyElement(Record rec) {
    AnyElement any = new AnyElement("record");
    any.setAttribute("jsxid", rec.getJsxid());
    any.setAttribute("jsxtext", rec.getJsxtext());
    any.setAttribute("syn_url", rec.getSyn_Url());
    any.setAttribute("syn_info", rec.getSyn_Info());
    any.setAttribute("syn_infourl", rec.getSyn_Infourl());
    any.setAttribute("syn_uuid", rec.getSyn_Username()); // UUID = username in record
    return any;
  }
}
