package com.tormerel.core.connectivity.request.rest.extcall.results;

import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.core.connectivity.param.ParameterList;

import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Extcall_Results;
import com.tormerel.comm.beans.wocomm_cs.Key_Extcall;
import com.tormerel.comm.beans.wocomm_cs.Query_Extcall;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.connectivity.param.ExtendedParameter;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.query.parse.ExtcallParser;
import com.tormerel.core.controller.PARAM;

/**
 * This class sets up a {@link GET_EXTCALL_RESULTS_Client} from a parsed
 * <code>ParameterList</code>, looping across all obtained {@link NvParameter}s to detect and apply
 * the different parameters.
 *
 */
public class ExtcallResultsBuilder extends ExtcallParser {

    /**
     * Parses the request text and builds the {@link GET_EXTCALL_RESULTS_Client} from it.
     *
     * @param requestText
     */
    public static GET_EXTCALL_RESULTS_Client loadResults(String requestText) {
        // Each call parses the text anew and uses a new builder instance; no state is shared
        // between calls.
        return new ExtcallResultsBuilder().findBufferReturnkey(parseQueryString(requestText));
    }

    /**
     * Applies the parameters and, for a link field selection, adds the query with its target key.
     *
     * @param parameters The parsed {@link ParameterList}.
     */
    public GET_EXTCALL_RESULTS_Client findBufferReturnkey(ParameterList parameters) {
        // applyParameters runs first because the selection type it sets decides whether the
        // extcall query is added.
        GET_EXTCALL_RESULTS_Client results = new GET_EXTCALL_RESULTS_Client();
        applyParameters(parameters, results);
        if (results.getSelection_Type() == Selection_Type_List.LINKFIELD) {
            // Only a LINKFIELD selection gets a query with its target key; other types return with
            // no QUERY_EXTCALLS entry.
            fillExtcall(parameters, results);
        }
        return results;
    }

    /**
     * Always adds exactly one query with one key; missing query or key parameters become empty
     * strings, not nulls.
     */
    private static void fillExtcall(ParameterList parameters, GET_EXTCALL_RESULTS_Client results) {
        Query_Extcall queryExtcall = new Query_Extcall();
        results.getQUERY_EXTCALLS().add(queryExtcall);
        queryExtcall.setQuery(findValue(parameters, PARAM.query));
        Key_Extcall keyExtcall = new Key_Extcall();
        keyExtcall.setKeyname(findValue(parameters, ExtendedParameter.TARGET_KEY_NAME));
        keyExtcall.setKeyvalue(findValue(parameters, ExtendedParameter.TARGET_KEY_VALUE));
        queryExtcall.getKEY_EXTCALLS().add(keyExtcall);
    }

    // Value of the first parameter with the described name, or an empty string.
    private static String findValue(ParameterList parameters, IParameterDescription<?> param) {
        for (NvParameter parameter : parameters) {
            // The first match wins, unlike the builders where later parameters overwrite earlier
            // ones.
            if (param.getName().equals(parameter.getName())) {
                return parameter.getValue();
            }
        }
        return "";
    }

    /**
     * Lets the inherited parsing flow produce this client type through the same path as
     * findBufferReturnkey.
     */
    @Override
    public Get_Extcall_Results createResults(ParameterList parameters) {
        return findBufferReturnkey(parameters);
    }

	/** Same as {@link #findBufferReturnkey(ParameterList)}. */
	public GET_EXTCALL_RESULTS_Client createRequest(ParameterList parameters) {
		return findBufferReturnkey(parameters);
	}
}
