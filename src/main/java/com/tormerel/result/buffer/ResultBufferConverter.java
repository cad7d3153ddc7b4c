/*
 * Builds the buffer variant of a query result. The shared results provider from the controller
 * factory produces a RESULTS_Client, and its properties are copied into a new
 * BUFFER_RESULTS_Client. That client then receives the extent and geometry taken from the same
 * BufferRecordset. Each static helper changes the client it is given and returns it, so the
 * helpers chain inside buildResult.
 */
package com.tormerel.result.buffer;

import com.tormerel.comm.beans.wocomm_cs.BUFFER_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RESULTS_Client;
import com.tormerel.functions.controller.base.ControllerFactoryAccess;
import com.tormerel.functions.controller.buffer.BufferResultProvider;
import com.tormerel.functions.data.recordset.BufferRecordset;
import com.tormerel.functions.executor.PropertyCopier;
import com.tormerel.gui5.geometry.BeanConverter;

public class ResultBufferConverter implements ControllerFactoryAccess, BufferResultProvider {

  private static final Object LOCK = new Object();

  @Override
  public BUFFER_RESULTS_Client buildResult(BufferRecordset recordset) {
    // the results are built by the common results provider, copied into a BUFFER_RESULTS_Client
    // and completed with the buffer extent and the buffer geometry
    BUFFER_RESULTS_Client client = setBufferExtent(recordset,
            copyFromResults(this.getControllerFactory().getResultsProvider().buildResult(recordset)));
    return setBufferGeometry(recordset, client);
  }

  private static BUFFER_RESULTS_Client copyFromResults(RESULTS_Client client) {
    BUFFER_RESULTS_Client bufferClient = new BUFFER_RESULTS_Client();
    // A new bean is needed because the common provider returns a plain RESULTS_Client. Copying its
    // properties keeps the header, body and other shared values without building them again.
    PropertyCopier.copyProperties(bufferClient, client);
    return bufferClient;
  }

  private static BUFFER_RESULTS_Client setBufferExtent(BufferRecordset recordset, BUFFER_RESULTS_Client client) {
    client.setBuffer_Extent(BeanConverter.toExtent(recordset.getEnvelope()));
    return client;
  }

  private static BUFFER_RESULTS_Client setBufferGeometry(BufferRecordset recordset, BUFFER_RESULTS_Client client) {
    client.setBuffer_Geometry(recordset.findTocLayer());
    return client;
  }
}
