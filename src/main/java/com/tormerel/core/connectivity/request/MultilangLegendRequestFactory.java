/*
 * Copies the service_id parameter into a multilingual legend request; every other parameter is
 * ignored.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_MULTILANG_LEGEND_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class MultilangLegendRequestFactory {

    private MultilangLegendRequestFactory() {
    }

    static GET_MULTILANG_LEGEND_Client buildMultilangLegend(ParameterList parameters) {
        final GET_MULTILANG_LEGEND_Client legend = new GET_MULTILANG_LEGEND_Client();

        for (NvParameter param : parameters) {
            // There is no break, so each service_id in the list calls the setter again, in list
            // order.
            if ("service_id".equals(param.getName())) {
                legend.setService_Id(param.getValue());
            }
        }

        return legend;
    }
}
