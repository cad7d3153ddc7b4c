/*
 * Edit operation kinds, each with a type label and an object key. DELETE and DELETE_AFTER_CREATE
 * carry identical strings, so only the constant itself tells them apart.
 */
package com.tormerel.functions.impl.editing.action;

public enum EditOperationType
{
    CREATE("create", "objectkey_create"),
    UPDATE("edit", "objectkey_edit"),
    DELETE("delete", "objectkey_delete"),
    DELETE_AFTER_CREATE("delete", "objectkey_delete");

    private final String type;
    private final String objectKey;

    EditOperationType(final String someType, final String aGuid)
    {
        type = someType;
        objectKey = aGuid;
    }

    public String getType()
    {
        return type;
    }

    public String getObjectKey()
    {
        return objectKey;
    }

}
