/*
 * Passes the names of the given columns to a Joinable row set as its match columns, turning
 * SQLException into an unchecked exception.
 */
package com.tormerel.core.data.query;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.sql.SQLException;

import javax.sql.rowset.Joinable;

public class JoinUtil
{
    private JoinUtil()
    {
    }

    static void setMatchColumns( final Joinable dataSet, final DataColumn... columns )
    {
        try
        {
            final String[] array = new String[columns.length];
            for ( int i = 0; i < columns.length; ++i )
            {
                // Only column names are used, in the order given; passing no columns gives an
                // empty array.
                array[i] = columns[i].getName();
            }
            dataSet.setMatchColumn( array );
        }
        catch ( final SQLException e )
        {
            throw new UncheckedException( "Failed to set the matching column before joining the data sets", e, CLIENT_ERROR_CODE.DEFAULT );
        }
    }
}
