/*
 * Names the audit fields that editing works with and classifies each one. The two date fields are
 * date typed, DELETE and CLIENT_ID skip the length check, and every field except CLIENT_ID is
 * mandatory.
 */
package com.tormerel.functions.impl.editing.data.fields.audit;

public enum EAuditFieldUsedByEditing
{
    CREATE_BY,

    CREATE_DAT,

    CHANGE_BY,

    CHANGE_DAT,

    CLIENT_ID,

    DELETE;

    public boolean isDateTypeRelated()
    {
        switch (this)
        {
        case CHANGE_DAT:
        case CREATE_DAT:
            return true;
        default:
            return false;
        }
    }

    public boolean checkFieldLength()
    {
        switch (this)
        {
        case DELETE:
        case CLIENT_ID:
            return false;
        default:
            return true;
        }
    }

    public boolean isMandatory()
    {
        return this != CLIENT_ID;
    }
}
