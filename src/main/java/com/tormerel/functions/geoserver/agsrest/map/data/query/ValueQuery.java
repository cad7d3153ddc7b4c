package com.tormerel.functions.geoserver.agsrest.map.data.query;

import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.map.layer.task.distinct.AbstractDistinctValuesTask;
import com.tormerel.functions.geoserver.agsrest.map.layer.task.distinct.DistinctValuesTaskFactory;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.QueryFilter;

/**
 * The values of a field of a feature service, and their number, read with the distinct values
 * task the field's layer supports (statistics, renderer or query).
 *
 * @param <T> the marker of the service
 */
public interface ValueQuery<T> {

    /**
     * The values of the field in the features that pass the filter, as the description asks for
     * them; empty when the layer supports no distinct values request.
     */
    ValueList queryValues(AbstractField field, ResultDescription resultDescription, QueryFilter filter);

    /**
     * The number of values of the field in the features that pass the filter; 0 when the layer
     * supports no distinct values request.
     */
    long countValues(AbstractField field, ResultDescription resultDescription, QueryFilter filter);

    /**
     * The value queries on the given service. The filters the program builds are {@link Filter2}s.
     */
    static <T> ValueQuery<T> forService(final AgsRestDataStore<?> service) {
        return new ValueQuery<T>() {

            @Override
            public ValueList queryValues(final AbstractField field, final ResultDescription resultDescription, final QueryFilter filter) {
                return DistinctValuesTaskFactory.create(service, field, resultDescription, (Filter2) filter, false)
                        .map(AbstractDistinctValuesTask::loadValues)
                        .orElseGet(ValueList::empty);
            }

            @Override
            public long countValues(final AbstractField field, final ResultDescription resultDescription, final QueryFilter filter) {
                return DistinctValuesTaskFactory.create(service, field, resultDescription, (Filter2) filter, true)
                        .map(AbstractDistinctValuesTask::loadCount)
                        .orElse(0L);
            }
        };
    }
}
