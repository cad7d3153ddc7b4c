package com.tormerel.functions.geoserver.agsrest.column;

import com.tormerel.core.data.DataColumn;

/**
 * A domain that names the codes of its field: what a {@link FieldNameCursor} lists names for.
 */
public interface FieldNameResolver {

    /**
     * The field whose codes are named.
     */
    DataColumn getField();

    /**
     * The name of the given code or the code of the given name, as the domain resolves it; null
     * when it is unknown.
     */
    String resolveName(String string);
}
