/*
 * Audit field whose default value is the identifier of the current session user, converted to a
 * string.
 */
package com.tormerel.functions.impl.editing.data.fields.audit;

import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.data.DataTable;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

public class UserIdAuditField<T extends ServiceMarker> extends AbstractAuditField<T>
{
    public UserIdAuditField(DataTable container, LayerField<T> originalColumn)
    {
        super(container, originalColumn);
    }

    /**
     * Reads the current session user on every call, so the value follows whichever user is current
     * when the default is requested.
     */
    public String createListValues()
    {
        return String.valueOf(SessionUsers.getCurrent().getIdentifier());
    }

    @Override
    public Object getDefaultValue()
    {
        return createListValues();
    }

}
