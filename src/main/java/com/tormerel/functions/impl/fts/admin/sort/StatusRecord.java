package com.tormerel.functions.impl.fts.admin.sort;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.impl.fts.admin.IndexScope;

import java.util.Objects;

/**
 * Data for a subindex. These are logged in various ways.
 */
public interface StatusRecord {
    // Fields inside XML records
    String SUBINDEX_ID = "subindexId";
    String SUBINDEX_NAME = "subindexName";
    String TYPE = "type";
    String BATCH_COMMAND = "batchCommand";
    String LAYER_NAME = "layerName";
    String DEFINITION_QUERY = "definitionQuery";
    String PROJECTS = "projects";
    String INDEXED_OBJECTS = "indexedObjects";
    String INDEXED_OBJECTS_NR = "indexedObjectsNr";
    String STATUS = "status";
    String CREATED_AT = "createdAt";
    String CREATE_DURATION = "createDuration";
    String CREATE_DURATION_IN_SEC = "createDurationInSec";
    String CAN_DELETE_SUBINDEX = "canDeleteSubindex";
    String CAN_RECREATE_SUBINDEX = "canRecreateSubindex";
    String CAN_SHOW_DETAILS = "canShowDetails";
    String ERROR_MESSAGE = "errorMessage";
    String ERROR_ID = "errorId";
    String ERROR_TIME = "errorTime";
    String JSXID = "jsxid";
    String WEIGHTING = "weighting";
    String PROJECT_NAME = "projectName";
    String QUERY_NAME = "queryName";
    String SEARCH_FIELDS = "searchFields";
    String RESULT_FIELDS = "resultFields";
    String FILTER_FIELDS = "filterFields";
    String LOOKUP_FIELDS = "lookupFields";
    String STATUS_FIELDS = "statusFields";

    /**
     * Converts this record to an XML element.
     *
     * @return This record as an XML element.
     */
    AnyElement toElement();

    /**
     * Returns the subindex state for this record.
     *
     * @return The subindex state.
     */
    SubindexStatus getState();

    /**
     * Converts this record to a single row in a log table.
     *
     * @return An array of fields which can be converted to a table row.
     */
    String[] toTableRow();

    /**
     * Returns the subindex name.
     *
     * @return The subindex name.
     */
    String getSubindexName();

    /**
     * Returns the subindex type.
     *
     * @return The subindex type.
     */
    IndexScope getType();

    /**
     * Returns the object count which is indexed for this subindex.
     *
     * @return Indexed object count.
     */
    Long getIndexedObjectCount();

    /**
     * Sets the JSX id, for JS lookups.
     * 
     * @param jsxId JS id.
     */
    void setJsxId(String jsxId);

    /**
     * Gets the subindex type as an I18n mesage.
     *
     * @return The subindex type as an I18n message.
     */
    default String getTypeLabel() {
        // Scopes other than the three listed give an empty label.
        String label = "";

        if (getType() == IndexScope.GLOBAL) {
            label = LocalizedMessages.getInstance().translateForCurrentUser("FTS.TYPE_GLOBAL");
        } else if (getType() == IndexScope.THEMATIC) {
            label = LocalizedMessages.getInstance().translateForCurrentUser("FTS.TYPE_THEMATIC");
        } else if (getType() == IndexScope.THEMATIC_GROUP) {
            label = LocalizedMessages.getInstance().translateForCurrentUser("FTS.TYPE_THEMATIC_GROUP");
        }

        return label;
    }

    /**
     * Returns the error message for this record.
     *
     * @return The error message.
     */
    String getErrorMessage();

    /**
     * Converts a string to a text.
     *
     * @param value Value to convert to a string.
     *
     * @return Result of 'toString(object)'.
     */
    default String toText(final Object value) {
        // Null becomes an empty string, so XML attributes and table cells never hold "null".
        return Objects.toString(value, "");
    }
}
