/*
 * Builds buffer results for a buffer recordset by asking the controller factory's results builder
 * for ordinary results and then copying their properties into a new buffer results bean. The
 * factory is reached through the ControllerFactoryAccess interface that this class implements.
 */
package com.tormerel.gui.buffer;

import com.tormerel.comm.beans.wocomm_cs.BUFFER_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.functions.controller.base.ControllerFactoryAccess;
import com.tormerel.functions.controller.buffer.BufferResultProvider;
import com.tormerel.functions.data.recordset.BufferRecordset;
import com.tormerel.functions.executor.PropertyCopier;

public class BufferResultsProvider implements ControllerFactoryAccess, BufferResultProvider
{
    private static final Object LOCK = new Object();

    @Override
    public BUFFER_RESULTS_Client buildResult(final BufferRecordset rs)
    {
        RESULTS_Client results = this.getControllerFactory().getResultsBuilder().buildResults(rs);
        return toBufferResults(results);
    }

    private static BUFFER_RESULTS_Client toBufferResults(final RESULTS_Client results)
    {
        BUFFER_RESULTS_Client copy = new BUFFER_RESULTS_Client();
        PropertyCopier.copyProperties(copy, results);
        return copy;
    }
}
