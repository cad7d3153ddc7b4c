/*
 * Adapts a fixed EditabilityReason into an EditabilityProvider: the reason given at construction
 * is returned by every getEditability call and is also readable through the public final field.
 */
package com.tormerel.functions.geoserver.wfs.xml;

import com.tormerel.functions.impl.editing.editability.EditabilityProvider;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;

public class EditabilityWrapper implements EditabilityProvider {

    public final EditabilityReason editability;

    public EditabilityWrapper(EditabilityReason editability) {
        super();
        this.editability = editability;
    }

    /**
     * {@inheritDoc}
     * **/
    @Override
    public EditabilityReason getEditability() {
        return editability;
    }

}
