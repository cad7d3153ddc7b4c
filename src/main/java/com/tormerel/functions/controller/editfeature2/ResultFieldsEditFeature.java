/*
 * Extends the update-request bean with a list of result field names that the edit builder fills
 * and that callers can read back.
 */
package com.tormerel.functions.controller.editfeature2;

import com.tormerel.comm.beans.wocomm_cs.EDIT_EDIT_FEATURE_Client;
import com.tormerel.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ResultFieldsEditFeature extends EDIT_EDIT_FEATURE_Client {

    private static final long serialVersionUID = -3781420320734544599L;
    private List<String> resultFieldNames = new ArrayList<String>();

    public void addResultField(String name) {
        // Names are appended in call order, and duplicates and null are not filtered.
        resultFieldNames.add(name);
    }

    public List<String> getResultFields() {
        // Callers get the list through CollectionUtil.unmodifiable, so new names are added only
        // through addResultField.
        return CollectionUtil.unmodifiable(resultFieldNames);
    }

}
