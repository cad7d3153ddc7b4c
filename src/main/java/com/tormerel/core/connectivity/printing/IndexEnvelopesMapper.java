/*
 * Builds a Get_Print_Index_Envelopes request from name/value parameters in one pass. The pass
 * remembers the last page id, index geometry and scale strings and then sets only the fields whose
 * inputs are present.
 */
package com.tormerel.core.connectivity.printing;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Get_Print_Index_Envelopes;
import com.tormerel.comm.beans.wocomm_cs.INDEX_GEOMETRY_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

import org.apache.commons.lang3.StringUtils;

public final class IndexEnvelopesMapper {
    private IndexEnvelopesMapper() {
    }

    public static Get_Print_Index_Envelopes create(ParameterList parameterList) {
        Get_Print_Index_Envelopes result = new Get_Print_Index_Envelopes();

        String printpage_id = null;
        String index_geometry = null;
        String scale = null;

        // Values are collected first so that index_geometry and scale may arrive in either order,
        // while id_projection is written at once and its last occurrence wins.
        for (NvParameter nvParameter : parameterList) {
            if ("printpage_id".equals(nvParameter.getName())) {
                printpage_id = nvParameter.getValue();
            } else if ("index_geometry".equals(nvParameter.getName())) {
                index_geometry = nvParameter.getValue();
            } else if ("scale".equals(nvParameter.getName())) {
                scale = nvParameter.getValue();
            } else if ("id_projection".equals(nvParameter.getName())) {
                result.setProjection_Id(nvParameter.getValue());
            }
        }

        // A blank page id, whitespace-only included, leaves Printpage_Id unset.
        if (StringUtils.isNotBlank(printpage_id)) {
            result.setPrintpage_Id(printpage_id);
        }
        // Both parts are needed; if either is blank, INDEX_GEOMETRY stays unset and no error is
        // raised.
        if (StringUtils.isNotBlank(index_geometry) && StringUtils.isNotBlank(scale)) {
            result.setINDEX_GEOMETRY(createIndexGeometry(index_geometry, scale));
        }

        return result;
    }

    private static INDEX_GEOMETRY_Client createIndexGeometry(String value, String scale) {
        INDEX_GEOMETRY_Client result = new INDEX_GEOMETRY_Client();

        GEOMETRY geometry = createGeometry(value);
        result.setGEOMETRY(geometry);

        // Parsing happens only after the blank check, so a non-blank but non-numeric scale such as
        // "abc" throws NumberFormatException.
        result.setScale(Double.parseDouble(scale));

        return result;
    }

    private static GEOMETRY createGeometry(String value) {
        GEOMETRY result = new GEOMETRY();
        result.setType(Geometry_Type_List.LINE);
        result.setGeometry(value);
        return result;
    }
}
