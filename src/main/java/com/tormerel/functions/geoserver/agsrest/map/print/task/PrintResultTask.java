package com.tormerel.functions.geoserver.agsrest.map.print.task;

import com.tormerel.comm.beans.esri.Type_Gp_Value_Datafile;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.impl.geoprocessing.GpJob;
import com.tormerel.functions.impl.geoprocessing.GpResult;
import com.tormerel.functions.impl.geoprocessing.ResultField;

import java.util.Collections;
import java.util.List;

/**
 * Represents an {@link GpJob} which results in a print result.
 *
 */
public interface PrintResultTask extends GpJob
{
    /**
     * Checks whether the task has been completed.
     *
     * @return {@code true} if the task has been completed, {@code false} otherwise.
     */
    boolean isComplete();

    /**
     * Runs the job and returns its result.
     *
     * @return the GP result of the job.
     */
    GpResult execute();

    /**
     * Gets the print output of the task.
     * <p>The method executes the task.</p>
     *
     * @return the print result.
     */
    default String getOutputUrl()
    {
        // Each call runs the job again, so a caller that needs the URL more than once should keep
        // it.
        return extractOutputUrl(execute());
    }

    /**
     * Gets the output formats the print service offers for the task.
     *
     * @return a list of format names or an empty list if none are known.
     */
    default List<String> getFormatChoices()
    {
        return Collections.emptyList();
    }

    /**
     * Extracts the GP output URL from the result.
     *
     * @param result of the GP job.
     * @return the URL.
     */
    static String extractOutputUrl(final GpResult result)
    {
        if (result == null || result.getValues().isEmpty())
        {
            // Fails on a null or empty result; a result without values is not a valid print.
            throw ThrowableUtil.wrap("No GP output result available", (Throwable) null);
        }

        // Only the first value is read, and it must be a ResultField holding a datafile complex
        // value; any other shape throws a ClassCastException.
        return ((Type_Gp_Value_Datafile) result.getValues().get(0).getValue().getComplex()).getUrl();
    }
}
