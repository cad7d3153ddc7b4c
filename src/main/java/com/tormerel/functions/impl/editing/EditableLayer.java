/*
 * A queryable layer that can also carry editability information, set through the setter and read
 * back as an Optional that may be empty.
 */
package com.tormerel.functions.impl.editing;

import com.tormerel.core.data.GenIdentifier;
import com.tormerel.functions.impl.editing.editability.EditabilityProvider;
import com.tormerel.functions.impl.querying.Queryable;

import java.util.Optional;

public interface EditableLayer extends Queryable
{
    Optional<EditabilityProvider> optEditabilityInfo();

    void setEditabilityInfo(EditabilityProvider someEditabilityProvider);

    @Override
    GenIdentifier getNewGenIdentifier();
}
