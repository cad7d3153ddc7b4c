/*
 * Creates a SEARCH_RESULT_Client pairing a column name with its text value; FeatureLocationBuilder
 * adds one for each feature return key.
 */
package com.tormerel.functions.controller.locate2;

import com.tormerel.comm.beans.wocomm_cs.SEARCH_RESULT_Client;

public final class SearchResultFactory {

    private SearchResultFactory() {
    }

    public static SEARCH_RESULT_Client createSearchResult(String column_Name, String column_Value) {
        SEARCH_RESULT_Client result = new SEARCH_RESULT_Client();
        result.setColumn_Name(column_Name);
        result.setColumn_Value(column_Value);
        return result;
    }
}
