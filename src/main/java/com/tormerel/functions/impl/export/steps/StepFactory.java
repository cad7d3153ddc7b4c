/*
 * Builds, from a request and its output job, the list of OutputSteps to run for that export.
 */
package com.tormerel.functions.impl.export.steps;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.functions.impl.output.OutputJob;
import com.tormerel.functions.impl.output.OutputTemplate;

import java.util.List;

public interface StepFactory<Q extends Request, T extends OutputTemplate<?, ?>, D extends OutputJob<?, ?, T, ?>> {

    List<OutputStep> createSteps(Q request,
                                 D job);

}
