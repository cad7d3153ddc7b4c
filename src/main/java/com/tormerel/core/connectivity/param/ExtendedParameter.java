/*
 * String-typed request parameters, each bound to a fixed wire name that getName and toString
 * return. ParameterRegistry lists these after the PARAM values and matches them by name, ignoring
 * case. When a suffixed name such as returnkey2 has no exact match, the registry walks
 * postfixAllowed instead.
 */
package com.tormerel.core.connectivity.param;

import com.tormerel.core.util.http.servlet.ParamType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum ExtendedParameter implements IParameterDescription<ExtendedParameter> {
    GEOPROCESSING_TOOL("gp_tool"),
    GEOPROCESSING_PARAM_NAME("gp_param_name"),
    GEOPROCESSING_PARAM_VALUE("gp_param_value"),

    RETURN_KEY("returnkey"),
    EDIT_RETURN_KEY("editreturnkey"),
    SNAP_PROFILE_ID("snap_profile_id"),

    CALLBACK("callback"),

    QUERY_FTS_MW("query_fts_mw"),
    SUGGID_FTS_MW("suggId_fts_mw"),

    BM_EXT_CALL_ID("bm_ext_call_id"),
    TARGET_KEY_NAME("targetkeyname"),
    TARGET_KEY_VALUE("targetkeyvalue"),

    MULTILAYER_SELECT_BUFFER_LAYERLIST("multilayer_select_buffer_layerlist"),
    MULTILAYER_SELECT_BUFFER_TARGET_LAYER("multilayer_select_buffer_target_layer"),
    MULTILAYER_SELECT_BUFFER_DISTANCE("multilayer_select_buffer_distance"),
    MULTILAYER_SELECT_BUFFER_RETURNKEY("multilayer_select_buffer_returnkey"),
    MULTILAYER_SELECT("multilayer_select"),

    // special params for search request
    SEARCH_EXTCALLIDS("search_extcallids"),
    
    /**
     * The lone semicolon closes the constant list; add new constants above it.
     */
    ;
    
    private final String paramName;

    ExtendedParameter(String paramName) {
        this.paramName = paramName;
    }

    @Override
    public String getName() {
        return paramName;
    }

    @Override
    public ParamType getType() {
        return ParamType.STRING;
    }

    /**
     * ParameterRegistry.findByPrefix reads this list directly, in this order, and the static block
     * fills it after all constants exist. Entries need lowercase names, because the lookup
     * lowercases the incoming name before testing startsWith.
     */
    protected static final List<ExtendedParameter> postfixAllowed = new ArrayList<>();
    static {
        postfixAllowed.addAll(Arrays.asList(
                                    RETURN_KEY,
                                    GEOPROCESSING_TOOL,
                                    GEOPROCESSING_PARAM_NAME,
                                    GEOPROCESSING_PARAM_VALUE));
    }

    @Override
    public boolean isPostfixAllowed() {
        // Linear scan of a four-element list; true only for the constants added in the static
        // block.
        return postfixAllowed.contains(this);
    }

    @Override
    public boolean shouldBeMasked() {
        return false;
    }

    @Override
    public String toString() {
        return getName();
    }

}
