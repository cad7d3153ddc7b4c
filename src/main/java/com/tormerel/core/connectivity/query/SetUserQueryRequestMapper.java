/*
 * Builds a set-user-query request by matching each parameter's upper-cased name against a fixed
 * set of known names, so order does not matter and a later duplicate overwrites an earlier one. A
 * parameter whose name or value fails to convert is logged and skipped, and the remaining
 * parameters are still applied.
 */
package com.tormerel.core.connectivity.query;

import com.tormerel.comm.beans.wocomm_cs.SET_USER_QUERY_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.xml.XmlUtil;

import java.util.Locale;

import org.apache.commons.lang3.BooleanUtils;

public class SetUserQueryRequestMapper {

  /**
   * Constants mirror the accepted names in upper case; REQUEST_ID, SERVERACTION and SESSION_ID are
   * recognised but set nothing.
   */
  private enum UserQueryParam {
    REQUEST_ID,
    SERVERACTION,
    SESSION_ID,
    SUBACTION,
    USER_QUERY_NAME,
    USER_QUERY_ID,
    FORCE_SAVE,
    QUERY_ID,
    GRID,
    SET_USER_QUERY_CURRENT_EXTENT_AVAILABLE,
    SET_USER_QUERY_CURRENT_EXTENT
  }

  private SetUserQueryRequestMapper() {
  }

  public static SET_USER_QUERY_Client buildSetUserQuery(ParameterList parameters) {
    SET_USER_QUERY_Client client = new SET_USER_QUERY_Client();
    for (NvParameter parameter : parameters) {
      try {
        String value = parameter.getValue();
        // Locale.ENGLISH keeps the upper-casing independent of the default locale; an unknown name
        // makes valueOf throw IllegalArgumentException, which the catch below logs.
        UserQueryParam param = UserQueryParam.valueOf(parameter.getName().toUpperCase(Locale.ENGLISH));
        switch (param) {
          case FORCE_SAVE:
            // toBooleanObject accepts forms such as "true", "yes" and "on" and their negatives,
            // and yields null for other text instead of throwing.
            client.setForce_Save(BooleanUtils.toBooleanObject(value));
            break;
          case GRID:
            client.setGrid(XmlUtil.unescapeXml(value));
            break;
          case QUERY_ID:
            client.setQuery_Id(value);
            break;
          case USER_QUERY_NAME:
            client.setUser_Query_Name(value);
            break;
          case USER_QUERY_ID:
            // A non-numeric id throws NumberFormatException, which is logged, leaving the id
            // unset.
            client.setUser_Query_Id(Long.parseLong(value));
            break;
          case SUBACTION:
            if (!Objects.isVoid(value)) {
              client.setSubaction(Subaction_List.fromValue(value));
            }
            break;
          case SET_USER_QUERY_CURRENT_EXTENT_AVAILABLE:
            client.setSet_User_Query_Current_Extent_Available(BooleanUtils.toBooleanObject(value));
            break;
          case SET_USER_QUERY_CURRENT_EXTENT:
            client.setSet_User_Query_Current_Extent(BooleanUtils.toBooleanObject(value));
            break;
          default:
            break;
        }
      } catch (Exception e) {
        ThrowableUtil.logTrace(Logs.CLIENT, "Unexpected request parameter", e);
      }
    }
    return client;
  }
}
