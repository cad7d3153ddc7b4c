/*
 * Creates a FEATURE_RETURNKEY_Client from a column's name, its alias as postfix, its formatted
 * value and a target, copying each argument as given.
 */
package com.tormerel.functions.controller.locate2;

import com.tormerel.comm.beans.wocomm_cs.FEATURE_RETURNKEY_Client;

public final class FeatureReturnkeyFactory {

    private FeatureReturnkeyFactory() {
    }

    public static FEATURE_RETURNKEY_Client createFeatureReturnkey(String column_Name, String columnAlias, String columnValue, String target) {
        FEATURE_RETURNKEY_Client result = new FEATURE_RETURNKEY_Client();
        result.setName(column_Name);
        result.setPostfix(columnAlias);
        result.setValue(columnValue);
        // FeatureLocationBuilder always passes null here.
        result.setTarget(target);
        return result;
    }
}
