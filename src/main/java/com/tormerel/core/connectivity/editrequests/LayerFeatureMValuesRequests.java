/*
 * Builds an EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client from parameters in two ways.
 * buildFromParameters uses an if chain. Package-private buildWithConsumers maps each parameter
 * name to a setter and runs them through applyParameters. Both paths require layerid and
 * copyfrom_layerid and add a rectangle-typed selection. buildWithConsumers applies no subactions,
 * and it converts m_from and m_to without a blank check.
 */
package com.tormerel.core.connectivity.editrequests;

import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.RequestSubactions;
import com.tormerel.core.connectivity.request2.RequestParser;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.apache.commons.lang3.StringUtils;

public class LayerFeatureMValuesRequests {

    private LayerFeatureMValuesRequests() {
    }

    public static EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client buildFromParameters(ParameterList params) {
        final var result = new EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client();
        for(final NvParameter param : params) {
            if ("layerid".equals(param.getName())) {
                result.setLayerid(param.getValue());
            } else if ("copyfrom_layerid".equals(param.getName())) {
                result.setCopyfrom_Layerid(param.getValue());
            } else if ("fidset".equals(param.getName())) {
                result.setFidset(param.getValue());
            } else if("m_from".equals(param.getName()) && !StringUtils.isBlank(param.getValue())) {
                result.setM_From(Double.valueOf(param.getValue()));
            } else if("m_to".equals(param.getName()) && !StringUtils.isBlank(param.getValue())) {
                result.setM_To(Double.valueOf(param.getValue()));
            }
        }
        // Checked after the loop, so a layer id may appear anywhere in the list; layerid is
        // reported first when both are missing.
        requireParameter("layerid", result.getLayerid());
        requireParameter("copyfrom_layerid", result.getCopyfrom_Layerid());
        result.setSELECTION(RequestParser.selectionWithType(params, Geometry_Type_List.RECTANGLE));
        RequestSubactions.applySubactionAll(params, result);
        return result;
    }

    /**
     * Builds the request through a map of parameter names to setters.
     */
    static EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client buildWithConsumers(ParameterList params) {
        // Keys must equal parameter names exactly, since HashMap lookup on String keys is
        // case-sensitive.
        final Map<String, BiConsumer<EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client, NvParameter>> boundConsumer = new HashMap<>();
        boundConsumer.put("layerid", bindStringSetter(EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client::setLayerid));
        boundConsumer.put("copyfrom_layerid", bindStringSetter(EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client::setCopyfrom_Layerid));
        boundConsumer.put("fidset", bindStringSetter(EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client::setFidset));
        boundConsumer.put("m_from", bindWithConverter(EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client::setM_From, Double::valueOf));
        boundConsumer.put("m_to", bindWithConverter(EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client::setM_To, Double::valueOf));
        final var result = new EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client();
        // Setters must run before requireParameter, which reads the fields they fill.
        applyParameters(result, params, boundConsumer);
        requireParameter("layerid", result.getLayerid());
        requireParameter("copyfrom_layerid", result.getCopyfrom_Layerid());
        // Unlike buildFromParameters, no RequestSubactions call follows, so any subaction in the
        // parameters is not applied.
        result.setSELECTION(RequestParser.selectionWithType(params, Geometry_Type_List.RECTANGLE));
        return result;
    }

    private static <R extends Edit_Request> void applyParameters(R request, ParameterList params, Map<String, BiConsumer<R, NvParameter>> consumers) {
        // Names with no entry in the map get this no-op, so unknown parameters are ignored rather
        // than rejected.
        final BiConsumer<R, NvParameter> fallBack = (dao, param) -> {};
        // Parameters are applied in list order, so for duplicate names the last value wins.
        params.forEach(param -> consumers.getOrDefault(param.getName(), fallBack).accept(request, param));
    }

    private static <T> BiConsumer<EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client, NvParameter> bindWithConverter(
            BiConsumer<EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client, T> base,
            Function<String, ? extends T> converter) {
        // The cast gives the method reference a concrete Function type so andThen can chain the
        // converter; for example a value of "2.5" goes through Double.valueOf to 2.5 and then to
        // setM_From, while "" throws NumberFormatException.
        final var parameterToValue = ((Function<NvParameter, String>) NvParameter::getValue).andThen(converter);
        return (dao, param) -> base.accept(dao, parameterToValue.apply(param));
    }

    private static BiConsumer<EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client, NvParameter> bindStringSetter(
            BiConsumer<EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES_Client, String> base) {
        // The raw String value is passed to the setter unchanged, including null or "".
        final Function<NvParameter, String> parameterToString = NvParameter::getValue;
        return (dao, param) -> base.accept(dao, parameterToString.apply(param));
    }

    /**
     * null and "" are rejected, whitespace-only values pass.
     */
    private static void requireParameter(String name, String value) {
        if(StringUtils.isEmpty(value)) {
            throw new UncheckedException(name + " parameter is missing", null,
                    LOG_ERROR_CODE.QUERYSTRING_PARAMETER_IS_MISSING, name);
        }
    }
}
