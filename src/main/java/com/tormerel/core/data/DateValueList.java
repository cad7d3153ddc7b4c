package com.tormerel.core.data;

import com.tormerel.core.util.date.DateUtil;

/**
 * A list of dates for a simple column
 */
public class DateValueList extends ValueList
{
    @Deprecated
    protected DateValueList(DataColumn column, String[] labels, RecordComparator filter)
    {
        super( column, labels, filter );
    }

    /**
     * Parses the given text with the default date format
     */
    public DateLiteral createDateValue(String labelOrDate)
    {
        return new DateLiteral( getDataSet(), DateUtil.getDefaultFormatter().parseTimeOfDay( labelOrDate ) );
    }

    @Override
    public ValueSource createValue(String labelOrDate)
    {
        return createDateValue( labelOrDate );
    }

}
