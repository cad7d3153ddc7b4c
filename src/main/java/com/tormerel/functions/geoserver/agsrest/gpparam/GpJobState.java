package com.tormerel.functions.geoserver.agsrest.gpparam;

import com.tormerel.comm.beans.esri.Enum_Job_Execution_Status;

import java.util.EnumSet;
import java.util.Set;

/**
 * The state of the last job of a geoprocessing service as its server last reported it; a service
 * without a polled job (none submitted, or a synchronous service) has no status and is done, idle,
 * when it is available.
 */
public final class GpJobState {

    private static final Set<Enum_Job_Execution_Status> FINAL_STATES = EnumSet.of(
            Enum_Job_Execution_Status.ESRI_JOB_SUCCEEDED,
            Enum_Job_Execution_Status.ESRI_JOB_FAILED,
            Enum_Job_Execution_Status.ESRI_JOB_TIMED_OUT,
            Enum_Job_Execution_Status.ESRI_JOB_CANCELLED,
            Enum_Job_Execution_Status.ESRI_JOB_DELETED);

    private final Enum_Job_Execution_Status status;
    private final boolean available;

    GpJobState(final Enum_Job_Execution_Status status, final boolean available) {
        this.status = status;
        this.available = available;
    }

    /**
     * The reported status; null when no status was reported yet.
     */
    public Enum_Job_Execution_Status getStatus() {
        return status;
    }

    /**
     * Whether the job has ended, successfully or not; without a job, whether the service is available.
     */
    public boolean isDone() {
        return status == null ? available : FINAL_STATES.contains(status);
    }

    /**
     * Whether the job has ended successfully.
     */
    public boolean isSucceeded() {
        return status == Enum_Job_Execution_Status.ESRI_JOB_SUCCEEDED;
    }

    @Override
    public String toString() {
        return String.valueOf(status);
    }
}
