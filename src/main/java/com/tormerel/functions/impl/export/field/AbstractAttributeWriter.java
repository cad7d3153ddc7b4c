/*
 * Base for the attribute writers: holds the GIS service each writer reads from and an optional
 * timed logging scope. Subclasses call log to record progress, and messages are dropped when no
 * logger is set or the logger is disabled.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GisService;

abstract class AbstractAttributeWriter
    implements AttributeWriter
{
    protected GisService<?> source;
    private TimedAction     timedAction;

    public AbstractAttributeWriter( GisService<?> source )
    {
        this.source = source;
    }

    /**
     * Returns this so the logger can be chained onto construction.
     */
    public AbstractAttributeWriter setLogger( TimedAction logger )
    {
        timedAction = logger;
        return this;
    }

    protected void log( String text )
    {
        if( timedAction != null && timedAction.isEnabled() )
            timedAction.addMessage( text );
    }

}
