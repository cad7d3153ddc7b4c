/*
 * Holds the outcome of one named neighbour task: either buffer results, or an exception passed to
 * the base class, with success decided by whether buffer results were set.
 */
package com.tormerel.functions.controller.geoneighbour.task;

import com.tormerel.comm.beans.wocomm_cs.BUFFER_RESULTS_Client;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.result.AbstractTaskResult;

public class NeighbourResult extends AbstractTaskResult {

    private BUFFER_RESULTS_Client bufferResults;
    
    /**
     * The name-only constructor leaves bufferResults null, so such a result reports failure.
     */
    public NeighbourResult(String name) {
        super(name);
    }
    
    public NeighbourResult(String name, BUFFER_RESULTS_Client p_BufferResults) {
        super(name);
        bufferResults = p_BufferResults;
    }

    public NeighbourResult(String name, UncheckedException e) {
        super(name, e);
    }

    public BUFFER_RESULTS_Client getBufferResults() {
        return bufferResults;
    }

    @Override
    public boolean isSuccess() {
        // Success depends only on the buffer results, as an image result's on its image.
        return bufferResults != null;
    }

}
