/*
 * Copies the id parameter into a project init details request.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_PROJECT_INIT_DETAILS_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class ProjectInitRequestFactory {

    private ProjectInitRequestFactory() {
    }

    static GET_PROJECT_INIT_DETAILS_Client buildProjectInitDetails(ParameterList parameters) {
        final GET_PROJECT_INIT_DETAILS_Client projectInit = new GET_PROJECT_INIT_DETAILS_Client();

        for (NvParameter param : parameters) {
            if ("id".equals(param.getName())) {
                projectInit.setId(param.getValue());
                // Because the loop stops at the first match, only the first id in the list is used
                // and later duplicates are never read.
                break;
            }
        }

        return projectInit;
    }
}
