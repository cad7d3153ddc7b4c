/*
 * Creates the layer result query for the identify display of a user layer, with its selection
 * types taken from the client's selection. The factory calls resetResultFields before it adds the
 * numbered fake field; this order keeps the reset from undoing the added field.
 */
package com.tormerel.functions.impl.editing.query2;

import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;

/**
 * Definition of the identify query, which retrieves the identified features.
 *
 */
public class IdentifySelectionQuery extends LayerResultQuery {

    private IdentifySelectionQuery(AuthorizableUserLayer userLayer, Selection_Type_List selectionTypes) {
        super(userLayer, ResultDisplayTarget.IDENTIFY, selectionTypes);
    }

    public static IdentifySelectionQuery create(SELECTION_Client selectionClient, AuthorizableUserLayer userLayer) {
        // A null selection client fails here with NullPointerException before any query exists.
        IdentifySelectionQuery query = new IdentifySelectionQuery(userLayer, selectionClient.getSelection_Type());
        query.resetResultFields();
        query.getResultFields().addField(FakeFieldConstants.NUMBERED_SK_FIELD);
        return query;
    }

    @Override
    public boolean isPersisted() {
        return true;
    }

    @Override
    public ResultDisplayTarget getSourceType() {
        return ResultDisplayTarget.IDENTIFY;
    }
}
