/*
 * Turns the rows of a row iterator into a Data_Client whose anies list holds one "record" element
 * per row, with one attribute per data set column; dates and floats are formatted, and other
 * values are written with String.valueOf.
 */
package com.tormerel.functions.impl.export2;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.gui.builders2.ClientFactory;

import java.util.Date;
import java.util.TimeZone;

public class RecordExporter
{
    private RecordExporter()
    {
        /* Hide default constructor */
    }

    /**
     * A null or empty iterator yields the freshly created client with no records.
     */
    public static Data_Client toDataClient(RowIterator rowIterator)
    {
        Data_Client result = ClientFactory.createClient();

        if (rowIterator == null || rowIterator.isEmpty2())
        {
            return result;
        }

        int index = 0;
        // Rewinds first so every row is exported even if the iterator was already advanced; the
        // do-while relies on the emptiness check above to have a current row.
        rowIterator.reset();

        do
        {
            ValueSource row = rowIterator.current();
            AnyElement element = new AnyElement("record");
            // Ids are sequential from 0, so three rows get jsxid 0, 1 and 2.
            element.setAttribute("jsxid", String.valueOf(index++));

            for (DataColumn column : rowIterator.getDataSet().getColumns())
            {
                String value = null;
                Object o = row.evaluate(column);
                // A void value leaves value null, and that null is still passed to setAttribute
                // for the column.
                if (!Objects.isVoid(o))
                {
                    switch (column.getGenericType())
                    {
                        case DATE:
                            value = DateFormatProvider.getInstance().formatInTimeZone((Date) o, TimeZone.getDefault());
                            break;
                        case NUMBER_FLOATING:
                            value = NumberFormatter.getInstance().formatFloat((Float) o);
                            break;
                        default:
                            value = String.valueOf(o);
                    }
                }

                element.setAttribute(column.getName9(), value);
            }

            result.getAnies().add(element);
        }
        while (rowIterator.next());

        return result;
    }
}
