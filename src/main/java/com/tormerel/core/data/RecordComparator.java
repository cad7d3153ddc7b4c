/*
 * Orders records column by column and renders the same ordering as an SQL ORDER BY clause. The
 * create factories pick the implementation: a single non-null DATE column gets a ValueComparator,
 * and anything else gets this class. compare casts both arguments to ValueSource and delegates to
 * compareRows. For each column, compareRows reads a raw value when one exists and otherwise
 * evaluates the column. It then turns both values into sort keys by column type and compares them,
 * with void values last before the direction is applied.
 */
package com.tormerel.core.data;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.data.query.encoding.IdentifierQuoter;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ObjectPrint;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.i18n.CollatedText;
import com.tormerel.core.util.i18n.LocaleUtil;
import com.tormerel.core.util.i18n.VersionComparable;
import com.tormerel.functions.data.raw.GenericRawValue;
import com.tormerel.functions.data.raw.RawValueLookup;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Compare two records regarding an array of columns
 */
@SuppressWarnings("rawtypes")
public class RecordComparator implements Cloneable, Comparator
{
    /** Text comparator for the current locale */
    private static final Comparator<? super String> localeComparator = TextUtil.getComparator( LocaleUtil.getLocale() );

    /**
     * Sort columns in priority order; compareRows moves to the next one only while earlier columns
     * compare equal.
     */
    private final DataColumn[] columns;
    /**
     * Also picks ASC or DESC in buildOrderBy.
     */
    private final boolean ascending;
    /** Can be null */
    private NumberFormat numberFormat;

    protected RecordComparator(boolean ascending, DataColumn[] columns)
    {
        // Number parsing follows the JVM's FORMAT locale, while text ordering uses the LocaleUtil
        // locale captured once when the class is loaded.
        numberFormat = NumberFormat.getInstance( Locale.getDefault( Locale.Category.FORMAT ) );

        this.ascending = ascending;
        // A null array fails here with a NullPointerException, so every other method can iterate
        // columns without a null check.
        this.columns = Objects.requireNonNull( columns );
    }

    /**
     * @return the SQL part to put at the end of query (following optionally the FROM clause)
     */
    public String buildOrderBy(SqlDialect dialect)
    {
        List<String> orderElements = new ArrayList<>();
        // The clause is emitted only when isNaturalSorting holds; otherwise the result is empty
        // and ordering is left to compareRows.
        if (isNaturalSorting()) {
            for (DataColumn column : getColumns()) {
                // Null entries are skipped, so an array holding only nulls also yields "".
                if (column != null) {
                    orderElements.add(new IdentifierQuoter(column, dialect).quoted() + " " + getDirectionKeyword());
                }
            }
        }
        if (!orderElements.isEmpty()) {
            // For two ascending columns a and b the result is " ORDER BY <quoted a> ASC, <quoted
            // b> ASC", with a leading space so it can be appended directly after the FROM clause.
            return " ORDER BY " + orderElements.stream().collect(Collectors.joining(", "));
        }
        else {
            return "";
        }
    }

    private String getDirectionKeyword() {
        return isAscending() ? "ASC" : "DESC";
    }

    protected NumberFormat getNumberFormat()
    {
        return numberFormat;
    }

    protected void setNumberFormat(NumberFormat numberFormat)
    {
        this.numberFormat = numberFormat;
    }

    /**
     * @param column
     *            one column, not null
     */
    public static RecordComparator ascending(DataColumn column)
    {
        return create( true, new DataColumn[] { column } );
    }

    public static RecordComparator ascending(DataColumn[] columns)
    {
        return create( true, columns );
    }

    /**
     * @param column
     *            one column, not null
     */
    public static RecordComparator descending(DataColumn column)
    {
        return create( false, new DataColumn[] { column } );
    }

    public static RecordComparator descending(DataColumn[] columns)
    {
        return create( false, columns );
    }

    public static RecordComparator create(boolean ascending, DataColumn[] columns)
    {
        // The column type is read only when exactly one non-null column is given; null or
        // multi-column arrays go to the plain constructor.
        if (columns != null && columns.length == 1 && columns[0] != null && columns[0].getGenericType() == EGenericType.DATE) {
            return new ValueComparator(ascending, columns[0]);
        }
        else {
            return new RecordComparator( ascending, columns);
        }
    }

    /**
     * @return the columns
     */
    public DataColumn[] getColumns()
    {
        return columns;
    }

    /**
     * @return the ascending
     */
    public boolean isAscending()
    {
        return ascending;
    }

    /**
     * @return if all columns can be sorted naturally
     */
    public boolean isNaturalSorting()
    {
        // Returns false as soon as any non-null column is not nullable; an empty array or one with
        // only null entries yields true.
        for (DataColumn column : columns) {
            if (column != null && ! column.isNullable()) {
                return false;
            }
        }
        return true;
    }

    /**
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compareRows(ValueSource record1, ValueSource record2)
    {
        for (DataColumn column : getColumns()) {
            Object o1 = extractValue(record1, column);
            Object o2 = extractValue( record2, column);

            // The first column with a non-zero result decides the order, and only that result is
            // flipped for descending order.
            int result = compareFieldValues(o1, o2, column);
            if (result != 0) {
                return applyDirection( result );
            }
        }
        return 0;
    }
    
    private static Object extractValue(ValueSource record, DataColumn column) {
        // A raw value found by RawValueLookup takes precedence; the column is evaluated on the
        // record only when none is present.
        return RawValueLookup.find(record, column).map(GenericRawValue::getValue).orElseGet(() -> record.evaluate(column));
    }

    private int compareFieldValues(Object o1, Object o2, DataColumn column)
    {
        try {
            // Void values sort after every non-void value. Because applyDirection runs afterwards,
            // they come first in descending order, since 1 becomes -1.
            if (com.tormerel.comm.util.Objects.isVoid(o1)) {
                if (com.tormerel.comm.util.Objects.isVoid(o2)) {
                    return 0;
                }
                else {
                    return 1;
                }
            }
            else if (com.tormerel.comm.util.Objects.isVoid(o2)) {
                return -1;
            }
            else if (o1.equals( o2 )) {
                return 0;
            }
            else {
                return compareSortKeys(o1, o2, column);
            }
        }
        catch (Exception e) {
            // Any failure, including a ClassCastException from a non-Comparable value, is rethrown
            // wrapped with both values and the column.
            throw ThrowableUtil.wrap("Failed to compare the values " + o1 + " and " + o2 + " from the field " + column.toString(), e);
        }
    }

    private int compareSortKeys(Object o1, Object o2, DataColumn column)
    {
        Comparable<?> k1 = toSortKey(column, o1);
        Comparable<?> k2 = toSortKey(column, o2);
        // Conversion can turn a non-void value into a void key, for example a date string that
        // toSqlDateOrNull cannot turn into a date, so voids are checked again after conversion.
        if (com.tormerel.comm.util.Objects.isVoid(k1)) {
            if (com.tormerel.comm.util.Objects.isVoid(k2)) {
                return 0;
            }
            else {
                return 1;
            }
        }
        else if (com.tormerel.comm.util.Objects.isVoid(k2)) {
            return -1;
        }

        return compareMixed(k1, k2);
    }

    private static int compareMixed(Comparable<?> c1, Comparable<?> c2) {
        // Keys of the same class use their own compareTo. Mixed numbers compare as doubles, so
        // Integer 3 against Double 2.5 gives 1.
        if (c1.getClass().equals(c2.getClass())) {
            return ((Comparable) c1).compareTo(c2);
        }
        if (c1 instanceof Number && c2 instanceof Number) {
            return Double.compare(((Number) c1).doubleValue(), ((Number) c2).doubleValue());
        }
        // A string beside a number sorts after it, which places unparsable number text after the
        // parsed values.
        if (c1 instanceof String && c2 instanceof Number) {
            return 1;
        }
        if (c1 instanceof Number && c2 instanceof String) {
            return -1;
        }
        // Any other mix of classes falls back to comparing the String.valueOf forms with the
        // locale comparator.
        return collationKey(c1).compareText(collationKey(c2));
    }

    private static CollatedText collationKey(Comparable comparable) {
        return CollatedText.wrap(String.valueOf(comparable), localeComparator);
    }

    private Comparable<?> toSortKey(DataColumn column, Object o) {
        // Non-text columns go through type conversion. Nullable text columns are compared as
        // locale-collated text, and non-nullable text columns are wrapped in VersionComparable.
        if (column.getGenericType() != EGenericType.STRING) {
            return convertForType( o, column );
        }
        else if (column.isNullable()) {
            return toComparable(o);
        } else {
            return new VersionComparable(String.valueOf(o), localeComparator);
        }
    }

    private static Comparable<?> toComparable(Object o) {
        if (o == null) {
            return null;
        }
        else if (! (o instanceof String)) {
            // Non-string values are cast unchanged, so a value that does not implement Comparable
            // fails here.
            return (Comparable<?>) o;
        }
        else {
            return CollatedText.wrap(String.valueOf(o), localeComparator); // Natural sorting for text sort keys
        }
    }

    protected int applyDirection(int result)
    {
        if (!isAscending()) {
            // Negating is safe because the results returned by compareFieldValues before this step
            // are only -1, 0 or 1.
            return result * -1;
        }
        else {
            return result;
        }
    }

    @Deprecated
    protected Comparable<?> convertForType(Object o, DataColumn column)
    {
        EGenericType type = column.getGenericType();
        // A converter's data type takes precedence over the column type
        ValueConverter converter = ValueConverter.converterOf(column);
        // A converter's data type replaces the column type, so a text column with a numeric
        // converter is compared as numbers.
        if (converter != null) {
            type = converter.getDataType();
        }

        switch (type) {
            case NUMBER_FIXED:
            case NUMBER_FLOATING:
                return toNumber(o);
            case DATE:
                return toDateComparable(o);
            case STRING:
            case BOOLEAN:
                break;
            default:
                // This fires only when assertions are enabled; otherwise the value falls through
                // and is returned as is.
                assert false : "Type not supported for the comparison: " + column.getGenericType();
                break;
        }
        return (Comparable) o;
    }

    private static Comparable<?> toDateComparable(Object o) {
        if (o instanceof String) {
            // Strings are parsed with the default formatter's parseTimeOfDay; a value that cannot
            // be converted becomes null, which compareSortKeys treats as void.
            return DateFormatHelper.toSqlDateOrNull( DateUtil.getDefaultFormatter().parseTimeOfDay((String) o) );
        }
        else {
            return (Comparable<?>) o;
        }
    }

    private Comparable<?> toNumber(Object o) {
        if (o instanceof String) {
            // The numeric part is extracted from the text before parsing with the instance's
            // NumberFormat.
            String str = NumberFormatter.extractNumber((String) o);
            try {
                return getNumberFormat().parse( str ).doubleValue();
            }
            catch (ParseException e) {
                ErrorUtil.handleThrowable( e );
                // On a parse error the error is handled and the original text is returned, so
                // compareMixed orders it after the numeric keys.
                return String.valueOf(o);
            }
        }
        else {
            return (Comparable<?>) o;
        }
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + (ascending ? 1231 : 1237);
        // Uses the same three fields as equals: direction, number format, and the columns compared
        // element by element.
        result = prime * result + ((getNumberFormat() == null) ? 0 : getNumberFormat().hashCode());
        result = prime * result + Arrays.hashCode( columns );
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class must match, so a ValueComparator never equals a RecordComparator over
        // the same column.
        if (getClass() != obj.getClass()) {
            return false;
        }
        RecordComparator other = (RecordComparator) obj;
        if (ascending != other.ascending) {
            return false;
        }
        if (getNumberFormat() == null) {
            if (other.getNumberFormat() != null) {
                return false;
            }
        }
        else if (! getNumberFormat().equals( other.getNumberFormat() )) {
            return false;
        }
        return Arrays.equals( columns, other.columns );
    }

    /**
     * @return this same instance
     */
    public RecordComparator copy()
    {
        // The instance is returned itself rather than a new object, so clone and copy share the
        // same state.
        return this;
    }

    @Override
    public String toString()
    {
        ToStringBuilder builder = new ToStringBuilder( this, ToStringStyle.SHORT_PREFIX_STYLE );
        builder.append( "ascending", ascending );
        // isNaturalSorting is recomputed on each call, and the locale shown is the current
        // LocaleUtil locale, not the one captured at class load.
        builder.append( "naturalSorting", isNaturalSorting() );
        builder.append( "locale", LocaleUtil.getLocale() );
        builder.append( "columns", ObjectPrint.toString( columns ) );
        return builder.toString();
    }

    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return copy();
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Arguments that are not ValueSource fail with a ClassCastException before any column is
        // read.
        return compareRows( (ValueSource) o1, (ValueSource) o2 );
    }

    /** Same as {@link #getColumns()}. */
    public DataColumn[] getSortColumns()
    {
        return getColumns();
    }

    /** Same as {@link #create(boolean, DataColumn[])} for one column. */
    public static RecordComparator create(boolean ascending, DataColumn column)
    {
        // The single column is wrapped in an array, so a DATE column still selects a
        // ValueComparator.
        return create(ascending, new DataColumn[] { column });
    }
}
