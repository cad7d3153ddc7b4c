package com.tormerel.core.data;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.iterator.ExceptionSupplier;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.ResultRow;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.functions.data.raw.RawValuePair;
import com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain;
import com.tormerel.functions.impl.filtering.Filter2;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Unique values of a single column, optionally sorted with a {@link RecordComparator}.
 * 
 * If a {@link ValueConverter} is loaded for the column, the values can be
 * refined for a filter with {@link #refine(DataColumn, ValueList, Filter2)}.
 * 
 * This class may be cloned, which copies the cached values.
 */
@CachedObject(scope=CachedObject.CacheScope.APPLI_SHORT, name="Value Lists")
public class ValueList implements RecordCursor, ExceptionSupplier, Cloneable
{
    /**
     * Shared empty instance with no column set; callers must not add values to it or read its
     * column.
     */
    private static final ValueList EMPTY = new ValueList( null, new String[0], null );
    private final ArrayList<ValueSource> values;
    /** null in case there is no comparator */
    private RecordComparator comparator;
    /** 1 column only */
    private final SingleColumnSet columns;

    /** Index of the current value */
    private int position;
    /** If values are sorted and deduplicated */
    private boolean sorted;
    /** Maximum number of values, or null */
    private BigInteger limit;
    
    /** False when we do not need to update the unique values if filtering changes */
    private boolean filtered;
    
    /** Non null in error case, to postpone exception to first use */
    private UncheckedException failure;

    /**
     * Copies the values of another list, resolved through the converter of the column
     */
    private ValueList(DataColumn column, ValueList copiedValues, Filter2 filtering)
    {
        this.columns = new SingleColumnSet( column );

        DataColumn copiedColumn = copiedValues.columns.getColumns().get( 0 );
        ValueConverter converter = ValueConverter.converterOf( column );
        // For subtype domains the filter can pick a narrower domain, which then resolves the
        // values instead.
        if (converter instanceof SubtypeDomain) {
            SubtypeDomain domain = (SubtypeDomain) converter;
            ValueConverter domainForFilter = domain.getDomainForFilter(filtering);
            if (domainForFilter != null) {
                converter = domainForFilter;
            }
        }

        List<String> allValues = new ArrayList<>(copiedValues.getValues().size());
        for (ValueSource copiedRecord : copiedValues.getValues()) {
            Object value = copiedRecord.evaluate(copiedColumn);
            // Null values are dropped before resolution, and a void result from the converter
            // falls back to the unresolved strings.
            if (value != null) {
                allValues.add(String.valueOf(value));
            }
        }
        List<String> distinct = converter.resolveDistinct( allValues );
        if (Objects.isVoid(distinct)) {
            distinct = allValues;
        }
        values = new ArrayList<>( distinct.size() );
        for (String value : distinct) {
            values.add( new ResultRow(this.columns, new Object[] {value}, null) );
        }
        this.comparator = copiedValues.comparator;
    }

    private ValueList(DataColumn column, String[] displayed, List<RawValuePair> source, RecordComparator comparator)
    {
        this.columns = new SingleColumnSet( column );

        // Labels and raw pairs are matched by index; create only takes this path when their sizes
        // are equal.
        assert displayed.length == source.size();

        int i = 0;
        values = new ArrayList<>( displayed.length );
        for (RawValuePair raw : source) {
            String labelOrDate = displayed[i];
            this.values.add( buildValue(labelOrDate, raw) );
            i++;
        }
        this.comparator = comparator;
        this.filtered = true;
    }

    protected ValueList(DataColumn column, String[] labels, RecordComparator comparator)
    {
        this.columns = new SingleColumnSet( column );

        values = new ArrayList<>( labels.length );
        for (String value : labels) {
            // Called during construction, so an override such as DateValueList runs before
            // subclass fields are set.
            ValueSource createValue = createValue( value );
            if (createValue != null) {
                this.values.add( createValue );
            }
        }
        this.comparator = comparator;
        this.filtered = true;
    }
    
    /**
     * For cloning, or when totally unknown
     */
    protected ValueList(ValueList from)
    {
        // A null source gives a list with no column set; methods that read the column fail on it.
        if (from == null) {
            this.columns = null;
            this.values = new ArrayList<>();
        } else {
            this.columns = from.columns;
            // Copies the value list itself but not the records, position or sorted flag, so the
            // copy sorts again on reset.
            this.values = new ArrayList<>( from.values );
            this.comparator = from.comparator;
            this.filtered = from.filtered;
            this.limit = from.limit;
            this.failure = from.failure;
        }
    }

    /**
     * Create an empty {@link ValueList} for the given {@link DataColumn}; values
     * can be added by calling {@link #addUniqueFrom(ValueList)}
     */
    public static ValueList of(DataColumn column)
    {
        return new ValueList( column, new String[0], null );
    }
    
    public static ValueList empty()
    {
        return EMPTY;
    }
    
    public static ValueList withFailure(DataColumn column, UncheckedException failure)
    {
        ValueList result = of( column );
        result.failure = failure;
        return result;
    }

    /**
     * Create a {@link ValueList} with one value per label, sorted with the
     * given comparator if it is not null.
     */
    public static ValueList of(DataColumn column, String[] labels, RecordComparator comparator)
    {
        return create( column, labels, null, comparator );
    }

    public static ValueList fromValueList(DataColumn column, ValueList source, RecordComparator sourceFilter)
    {
        String[] values = toStrings( column, source );
        return ValueList.of(column, values, sourceFilter);
    }

    private static String[] toStrings(DataColumn column, ValueList source) {
        return source.getValues().stream().map(valueToString(column)).toArray(String[]::new);
    }

    private static Function<? super ValueSource, ? extends String> valueToString(DataColumn column) {
        return (ValueSource r) -> String.valueOf(r.evaluate(column));
    }

    public static ValueList create(DataColumn column, String[] labels, List<RawValuePair> raw, RecordComparator comparator)
    {
        if (column != null && column.getGenericType() == EGenericType.DATE) {
            return new DateValueList( column, labels, comparator );
        }
        else if (raw != null && raw.size() == labels.length) {
            return new ValueList( column, labels, raw, comparator );
        }
        else {
            return new ValueList( column, labels, comparator );
        }
    }

    /** All values passed are internal (DateValueList will convert) */
    @Deprecated
    public static ValueList ofStrings(DataColumn column, String[] labels)
    {
        if (column != null && column.getGenericType() == EGenericType.DATE) {
            return new DateValueList( column, labels, null );
        }
        else {
            return new ValueList( column, labels, null );
        }
    }

    /**
     * Marks the values as independent of the filter, so that
     * {@link #refine(DataColumn, ValueList, Filter2)} returns them unchanged.
     */
    public void markUnfiltered()
    {
        this.filtered = false;
    }

    @Deprecated
    protected ValueSource createValue(String labelOrDate) {
        return buildValue(labelOrDate, null);
    }

    private ResultRow buildValue(String labelOrDate, RawValuePair raw) {
        return new ResultRow(getDataSet(), new Object[] {labelOrDate}, null, raw == null ? null : new RawValuePair[] {raw});
    }

    /**
     * @return the values, one record per value
     */
    protected List<ValueSource> getValues()
    {
        return values;
    }
    
    protected void prepend(ValueSource value)
    {
        getValues().add( 0, value );
    }
    
    /**
     * Copy the values of the given list that are not null and not already present.
     */
    public void addUniqueFrom(ValueList copiedValues)
    {
        // Also returns when every value is void, not just when the list is empty.
        if (copiedValues.isEmpty2()) {
            return;
        }

        DataColumn copiedColumn = copiedValues.getDataSet().getColumns().get( 0 );
        
        // Resetting the source sorts and dedupes it if it has a comparator, and throws its stored
        // failure.
        copiedValues.reset();
        do {
            ValueSource copiedRecord = copiedValues.current();
            Object value = copiedRecord.evaluate(copiedColumn);
            if (value == null) {
                // In a do-while, continue still runs the next2 condition, so null values are
                // skipped without ending the loop.
                continue;
            }
            
            // Despite its name, the flag is true when an equal value already exists, and only then
            // is the record skipped.
            boolean unique = false;
            for (ValueSource existing : getValues()) {
                unique = value.equals( existing.evaluate( copiedColumn ) );
                if (unique) {
                    break;
                }
            }
            if (!unique) {
                getValues().add( copiedRecord );
            }
        } while (copiedValues.next());
    }

    /**
     * Re-uses the given values if they do not depend on the filter, otherwise
     * resolves them again through the loaded {@link ValueConverter} of the column.
     */
    public static ValueList refine(DataColumn column, ValueList source, Filter2 filtering) {
        if (source == null) {
            return ValueList.of(column);
        }
        else if (!source.filtered) {
            return source;
        }
        else {
            ValueConverter converter = ValueConverter.converterOf(column);
            if (converter != null && converter.isLoaded()) {
                return new ValueList(column, source, filtering);
            } else {
                return source;
            }
        }
    }

    @Override
    public DisplayableColumnSet getDataSet()
    {
        return columns;
    }

    @Override
    public ValueSource current()
    {
        return getValues().get( position );
    }
    
    public void removeCurrent()
    {
        getValues().remove( position );
        // Stepping back lets the following next2 land on the element that moved into the removed
        // slot.
        if (position >= 0) {
            position--;
        }
    }

    @Override
    public void reset()
    {
        checkFailure();
        position = 0;
        // Sorting happens lazily on the first reset and only once, guarded by the sorted flag.
        sortAndDedupe();
    }

    private synchronized void sortAndDedupe()
    {
        if (comparator != null && ! sorted) {
            try {
                Collections.sort( getValues(), comparator );
            }
            catch (Exception ex) {
                // A failed sort is logged and the original order kept, but duplicates are still
                // removed below.
                ThrowableUtil.wrap( "Unique values cannot be sorted. Comparator: " + comparator + ". Working with the unsorted ones", ex ).log();
            }

            Iterator<ValueSource> it = getValues().iterator();
            Object lastValue = null;
            DataColumn column = getDataSet().getColumns().get( 0 );
            while (it.hasNext()) {
                ValueSource duplicate = it.next();
                Object value = duplicate.evaluate(column);
                // Only adjacent equal values are removed, so dedupe relies on the sort; nulls are
                // dropped too.
                if (value == null || value.equals(lastValue)) {
                    it.remove();
                }
                else {
                    lastValue = value;
                }
            }
            sorted = true;
        }
    }

    @Override
    public boolean next2()
    {
        position++;
        if (position < size2()) {
            return true;
        }
        // At the end the position stays on the last element, so current stays valid after
        // iteration ends.
        position--;
        return false;
    }

    /**
     * No values, or only void ones
     */
    @Override
    public boolean isEmpty2()
    {
        if (getValues().isEmpty()) {
            return true;
        }
        return allVoid();
    }

    private boolean allVoid()
    {
        DataColumn column = getDataSet().getColumns().get( 0 );
        for (ValueSource record : getValues()) {
            Object value = record.evaluate(column);
            if (! Objects.isVoid( value )) {
                return false;
            }
        }
        return true;
    }

    /**
     * Number of values, capped by the limit if one is set
     */
    @Override
    public int size2()
    {
        checkFailure();

        int size = getValues().size();
        if (limit != null) {
            // intValue truncates a BigInteger above Integer.MAX_VALUE, possibly to a negative
            // number; a limit of 0 gives size 0.
            int intValue = limit.intValue();
            if (intValue < size) {
                return intValue;
            }
        }
        return size;
    }

    /**
     * Negative limits are ignored
     */
    public void setLimit(BigInteger limit)
    {
        // A negative limit keeps the previous limit rather than clearing it.
        if (limit == null || limit.intValue() >= 0) {
            this.limit = limit;
        }
    }

    public ValueList copy()
    {
        return new ValueList( this );
    }

    @Override
    public boolean isClosed()
    {
        // A list holding a failure reports itself closed; size2 and reset throw that failure.
        return failure != null;
    }
    
    private void checkFailure()
    {
        if (failure != null) {
            throw failure;
        }
    }

    @Override
    public UncheckedException get3()
    {
        return failure;
    }

    public boolean allMatch(Predicate<Object> predicate)
    {
        return allMatch(getDataSet().getColumns().get(0), predicate);
    }
    
    public boolean allMatch(DataColumn column, Predicate<Object> predicate)
    {
        // An empty or all-void list matches any predicate, and iteration starts from reset, moving
        // the position.
        if (isEmpty2()) {
            return true;
        } else {
            reset();
            do {
                Object value = current().evaluate(column);
                if (!predicate.test(value)) {
                    return false;
                }
            } while(next());
            return true;
        }
    }

    /**
     * Only the actual object state
     */
    @Override
    public String toString()
    {
        return getValues().toString();
    }

    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return copy();
    }

	/** Same as {@link #reset()}. */
	public void first() {
		reset();
	}

	/** Same as {@link #size2()}. */
	public int getCount() {
		return size2();
	}

	public ValueSource getCurrent() {
		return current();
	}

	/** Same as {@link #size2()}: the number of values, capped by the limit. */
	public int getValueCount() {
		return size2();
	}

	/** The number of values, capped by the limit, as {@link #size2()}. */
	public long count() {
		return size2();
	}

	/** Same as {@link #next2()}. */
	public boolean hasMore() {
		return next2();
	}

	/** True when a limit is set and more values than the limit are held. */
	public boolean hasTooManyValues() {
		checkFailure();
		return limit != null && getValues().size() > limit.intValue();
	}

	/** True when every value held is delivered (no limit cuts the list). */
	public boolean isComplete() {
		return !hasTooManyValues();
	}

	/** Same as {@link #isEmpty2()}. */
	public boolean isEmptyList() {
		return isEmpty2();
	}

	/** A list is not shown when it holds a failure or no value at all. */
	public boolean isHidden() {
		return failure != null || getValues().isEmpty();
	}

	/** Same as {@link #hasTooManyValues()}: the limit cuts the list. */
	public boolean isPartial() {
		return hasTooManyValues();
	}

	/** Same as {@link #reset()}. */
	public void moveFirst() {
		reset();
	}

	/** Same as {@link #next2()}. */
	public boolean moveNext() {
		return next2();
	}

	/** Same as {@link #reset()}. */
	public void moveToFirst() {
		reset();
	}

	/** Same as {@link #next2()}. */
	public boolean moveToNext() {
		return next2();
	}

	/** Sorts the values and removes duplicates and nulls now (normally done on the first reset). */
	public void normalize() {
		sortAndDedupe();
	}
}
