/*
 * Adapts a query selection to a table taking part in a join. It passes everything except the
 * spatial layer to the base selection, then attaches that layer through initLayer. It reports the
 * JOIN_TABLE recordset type, supports no configuration parameter and reads primary keys without
 * failing on null.
 */
package com.tormerel.functions.data.join.kind.table;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.data.keys.KeyType;
import com.tormerel.functions.data.recordset.QuerySelection;
import com.tormerel.functions.data.recordset.RecordsetType;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.impl.projection.ProjectionSelection;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.Optional;

/**
 * Query selection of a table used in joins.
 */
public class JoinTableSource extends QuerySelection {

    /**
     * Returned as the key of any row whose primary column evaluates to null.
     */
    private static final String NO_ID = "NoID";

    public JoinTableSource(final MapService<?> mapService,
                           final KeyType keyType,
                           final GenIdentifier identifier,
                           final String name,
                           final AbstractQueryResult queryResult,
                           final TABLE_Config config,
                           final SpatialLayer<?> layer,
                           final Optional<ProjectionSelection> sourceProjection) {
        super(mapService, keyType, identifier, name, queryResult, config, sourceProjection);
        // The layer is not handed to the base constructor; it is attached here once the base state
        // exists.
        initLayer(mapService, layer);
    }

    @Override
    protected boolean isSupported(final ConfigParameter parameter) {
        // Every parameter is reported unsupported, whatever it is.
        return false;
    }

    @Override
    protected RecordsetType getType() {
        return RecordsetType.JOIN_TABLE;
    }

    @Override
    protected String readPrimaryKey(final ValueSource source, final DataColumn primaryColumn) {
        final Object primaryKey = source.evaluate(primaryColumn);
        // A null key becomes NO_ID instead of failing, so all null-key rows share that one key; a
        // value of 42 gives "42".
        return primaryKey != null ? primaryKey.toString() : NO_ID;
    }
}
