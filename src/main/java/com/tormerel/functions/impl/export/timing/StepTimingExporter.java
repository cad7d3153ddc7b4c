/*
 * Turns a profiling tree into a client of nested record elements, one per step. export walks the
 * top-level steps, and buildRecord recurses so that each record contains the records of its child
 * steps. Records are numbered by a counter kept on the instance, so a second export on the same
 * exporter continues the numbering where the first one stopped.
 */
package com.tormerel.functions.impl.export.timing;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.functions.impl.profiling.ProfileNode;
import com.tormerel.gui.builders2.ClientFactory;

import java.time.Instant;
import java.time.ZoneId;
import java.util.Iterator;

public class StepTimingExporter
{
    /**
     * Values at or below this threshold are shown as "< 1".
     */
    private static final int    MIN_DURATION            = 1;
    private static final String STEP_KEY                = "step";
    private static final String STEP_DURATION_KEY       = "step_duration";
    private static final String TOTAL_DURATION_KEY      = "total_duration";
    private static final String TIMESTAMP_KEY           = "timestamp";
    private static final String LESS_THAN_ONE_TEXT      = "< 1";
    private static final String MASKED_TEXT             = "*****";

    /**
     * Next jsxid to hand out; ids are assigned in visiting order, each parent before its children.
     */
    private int                 nextIndex               = 0;
    private final ProfileNode   steps;

    public StepTimingExporter( ProfileNode steps )
    {
        this.steps = steps;
    }

    public Data_Client export()
    {
        Data_Client client = ClientFactory.createClient();
        for( Iterator<?> i = steps.iterator(); i.hasNext(); )
            client.getAnies().add( buildRecord( ( ProfileNode )i.next() ) );
        return client;
    }

    private AnyElement buildRecord( ProfileNode step )
    {
        AnyElement record = new AnyElement( "record" );

        record.setAttribute( "jsxid", String.valueOf( nextIndex ) );
        nextIndex++;

        record.setAttribute( "jsximg", "" );

        // top-level steps are shown expanded
        if( step.getDepth() <= 1 )
            record.setAttribute( "jsxopen", "1" );

        record.setAttribute( STEP_KEY, step.getName() );
        // The step duration shows the step's start value and the total duration shows its end
        // value, both formatted through durationText.
        record.setAttribute( STEP_DURATION_KEY, durationText( step, step.getStart() ) );
        record.setAttribute( TOTAL_DURATION_KEY, durationText( step, step.getEnd() ) );
        record.setAttribute( TIMESTAMP_KEY, formatTimestamp( step.getElapsed() ) );

        for( Iterator<?> i = step.iterator(); i.hasNext(); )
        {
            ProfileNode child = ( ProfileNode )i.next();
            record.appendChild( buildRecord( child ) );
        }

        return record;
    }

    private static String durationText( ProfileNode currentStep, long duration )
    {
        // An unset step shows the mask text for both durations. A set step with a value of 1 or 0
        // shows "< 1", and a value of 250 shows "250".
        if( currentStep.isUnset() )
            return MASKED_TEXT;
        else
        {
            if( duration <= MIN_DURATION )
                return LESS_THAN_ONE_TEXT;
            else
                return String.valueOf( duration );
        }
    }

    private static String formatTimestamp( long timestamp )
    {
        Instant instant = Instant.ofEpochMilli( timestamp );
        // The elapsed value is read as epoch milliseconds and printed as ISO local date-time text
        // in the JVM's default zone, without an offset.
        return instant.atZone( ZoneId.systemDefault() ).toLocalDateTime().toString();
    }
}
