/*
 * Wraps a result row so that its distance column is read from a map of already computed lengths,
 * and orders rows by that distance for sorting. The value of the wrapped row's key column, as a
 * string, selects the map entry; every other column, and the identifier, come straight from the
 * wrapped source.
 */
package com.tormerel.functions.impl;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.impl.querying.result.DistanceResultField;
import com.tormerel.unit.ILength;

import java.util.Map;

/**
 * query result
 *
 */
public class SortableResult implements ValueSource, Comparable
{
    private final ValueSource source;
    private final Map<String, ILength> lengthsByKey;
    private final DataColumn keyColumn;

    public SortableResult(final ValueSource source,
    		final Map<String, ILength> lengthsByKey,
    		final DataColumn keyColumn)
    {
        this.source = source;
        this.lengthsByKey = lengthsByKey;
        this.keyColumn = keyColumn;

    }

    @Override
    public String getIdentifier()
    {
        return source.getIdentifier();
    }

    @Override
    public Object evaluate(DataColumn column)
    {
        if (column.getIdentifier().equals(DistanceResultField.distanceField.getIdentifier()))
        {
        	//return the already computed distance
        	final String internalKey = source.evaluate(keyColumn).toString();
        	// The map must hold an entry for this row's key string, and getOriginalValue must
        	// yield a Double for the casts in compareByValue.
        	return lengthsByKey.get(internalKey).getOriginalValue();
        }
        return source.evaluate(column);
    }

    /**
     * The order is ascending: a distance of 120.0 sorts before 450.0, because Double.compare gives
     * a negative result.
     */
    public int compareByValue(SortableResult other)
    {
    	// Returns 0 for two equal distances; the result is only
    	// ever checked for its sign by the sort.
    	return Double.compare((Double)this.evaluate(DistanceResultField.distanceField), (Double)other.evaluate(DistanceResultField.distanceField));
    }

    public ValueSource getSource()
    {
        return source;
    }

    public FeatureDescription getWrapped()
    {
        return AbstractRecordItem.findFeatureDesc(source);
    }

    @Override
    public int compareTo(Object o)
    {
        return compareByValue((SortableResult)o);
    }


}
