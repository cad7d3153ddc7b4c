/*
 * Selects which relatives Hierarchy.getRelatives returns for a field.
 */
package com.tormerel.functions.impl.editing.data.fields.hierarchy2;

public enum HierarchyType {
    ANCESTORS, SIBLINGS, DESCENDANTS
}
