package com.tormerel.functions.impl.geoprocessing;

/*
 * The jobs name their members differently (parameters, timeout, run); each member is given under
 * every name the jobs and their callers use, each name forwarding to the next, so every job
 * implements one name of each.
 */
public interface GpJob {
    /**
     * The input parameters of the job; same as {@link #getParameters()}.
     */
    default GpParameterMap getSource() {
        return getParameters();
    }

    /**
     * The time (ms) the job may run or poll; same as {@link #getTimeout()}.
     */
    default int getCount() {
        return getTimeout();
    }

    /**
     * Jobs are not cacheable unless an implementation overrides this.
     */
    default boolean isCacheable() {
        return false;
    }

    /**
     * The result of the job; same as {@link #run()}.
     */
    default GpResult getResultFormat() {
        return run();
    }

    /**
     * Same as {@link #getInputs()}.
     */
    default GpParameterMap getParameters() {
        return getInputs();
    }

    /**
     * Same as {@link #getResults()}.
     */
    default GpParameterMap getInputs() {
        return getResults();
    }

    /**
     * Same as {@link #getAdditionalInfo()}.
     */
    default GpParameterMap getResults() {
        return getAdditionalInfo();
    }

    /**
     * Same as {@link #getParams()}.
     */
    default GpParameterMap getAdditionalInfo() {
        return getParams();
    }

    /**
     * Same as {@link #getSource()}.
     */
    default GpParameterMap getParams() {
        return getSource();
    }

    /**
     * Same as {@link #getPollingInterval()}.
     */
    default int getTimeout() {
        return getPollingInterval();
    }

    /**
     * Same as {@link #getScale()}.
     */
    default int getPollingInterval() {
        return getScale();
    }

    /**
     * Same as {@link #getCount()}.
     */
    default int getScale() {
        return getCount();
    }

    /**
     * The time (ms) passed to the service task; same as {@link #getCount()}.
     */
    default int getContext() {
        return getCount();
    }

    /**
     * Whether the job runs asynchronously; jobs run synchronously unless an implementation
     * overrides this.
     */
    default boolean isAsync() {
        return false;
    }

    /**
     * The execution option passed to the service task; same as {@link #isAsync()}.
     */
    default boolean getOptions() {
        return isAsync();
    }

    /**
     * Runs the job; same as {@link #execute()}.
     */
    default GpResult run() {
        return execute();
    }

    /**
     * Same as {@link #run()}.
     */
    default GpResult execute() {
        return run();
    }
}
