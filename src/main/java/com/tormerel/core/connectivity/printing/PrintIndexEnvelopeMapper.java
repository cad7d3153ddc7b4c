/*
 * Builds a print index envelope request from a parameter list by collecting the page id, the index
 * geometry text and the scale in one pass, then setting only the non-blank ones. The geometry is
 * always typed as a line and paired with the scale parsed as a double.
 */
package com.tormerel.core.connectivity.printing;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Get_Print_Index_Envelopes;
import com.tormerel.comm.beans.wocomm_cs.INDEX_GEOMETRY_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

import org.apache.commons.lang3.StringUtils;

public final class PrintIndexEnvelopeMapper {

  private PrintIndexEnvelopeMapper() {
  }

  public static Get_Print_Index_Envelopes parseEnvelopes(ParameterList parameters) {
    Get_Print_Index_Envelopes envelopes = new Get_Print_Index_Envelopes();

    String printpageId = null;
    String indexGeometry = null;
    String scale = null;

    // When a name repeats, the last occurrence wins because each match overwrites the variable.
    for (NvParameter parameter : parameters) {
      if ("printpage_id".equals(parameter.getName())) {
        printpageId = parameter.getValue();
      } else if ("index_geometry".equals(parameter.getName())) {
        indexGeometry = parameter.getValue();
      } else if ("scale".equals(parameter.getName())) {
        scale = parameter.getValue();
      }
    }

    if (StringUtils.isNotBlank(printpageId)) {
      envelopes.setPrintpage_Id(printpageId);
    }
    // Geometry and scale are set only together, so a geometry without a scale is dropped; a
    // non-numeric scale makes Double.parseDouble throw NumberFormatException out of this method.
    if (StringUtils.isNotBlank(indexGeometry) && StringUtils.isNotBlank(scale)) {
      envelopes.setINDEX_GEOMETRY(parseIndexGeometry(indexGeometry, scale));
    }

    return envelopes;
  }

  private static GEOMETRY parseGeometry(String geometry) {
    GEOMETRY result = new GEOMETRY();
    result.setType(Geometry_Type_List.LINE);
    result.setGeometry(geometry);
    return result;
  }

  private static INDEX_GEOMETRY_Client parseIndexGeometry(String geometry, String scale) {
    INDEX_GEOMETRY_Client client = new INDEX_GEOMETRY_Client();
    client.setGEOMETRY(parseGeometry(geometry));
    client.setScale(Double.parseDouble(scale));
    return client;
  }

}
