/*
 * Turns the visible records of a recordset into a Data_Client of AnyElement entries. build asks
 * the subclass to build one element per record. Top-level records go into an ordered list, while
 * records with a parent go to addElement, which can file them in a string-keyed map. The list is
 * written first, then the map's values. When tracking is enabled, each record is also logged into
 * the log context.
 */
package com.tormerel.gui.data;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.impl.NamedColumn;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.tracking.Tracking;
import com.tormerel.functions.impl.cache.DetailBuilder;
import com.tormerel.gui.builders2.ClientFactory;
import com.tormerel.gui.result.meta.ResultValueFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * The constructor fails fast when the recordset, its iterator or its definition is null.
 */
abstract class AbstractDataBuilder implements DataClientProvider
{
    /**
     * Read from source.getDefinition(); build takes its feature source once per call.
     */
    private final AbstractQueryResult queryResult;
    protected final AbstractRecordset<? extends AbstractQueryResult, ?> source;
    private final ResultValueFormatter formatter;

    AbstractDataBuilder(final AbstractRecordset<? extends AbstractQueryResult, ?> source)
    {
        Validate.notNull( source );
        Validate.notNull( source.recordIterator() );
        Validate.notNull( source.getDefinition() );

        this.source = source;
        this.queryResult = source.getDefinition();
        this.formatter = ResultValueFormatter.createFor( source );
    }

    protected ResultValueFormatter getFormatter()
    {
        return this.formatter;
    }

    protected AbstractQueryResult getQueryResult()
    {
        return this.queryResult;
    }

    /**
     * build always passes false for showFeatureName and reuses one user-locale formatter for the
     * whole pass.
     */
    abstract AnyElement buildElement(final AbstractRecordItem<?> record, final NamedColumn source, boolean showFeatureName, final NumberFormatter numberFormat);

    /**
     * Receives only records that have a parent.
     */
    abstract void addElement(final Map<String, AnyElement> index, final AbstractRecordItem<?> item, final AnyElement element);

    @Override
    public Data_Client build()
    {
        List<AbstractRecordItem<?>> objects = getVisibleObjects( this.source );

        // Logging:
        DetailBuilder returns = createTracker();

        Map<String, AnyElement> index = new HashMap<>();
        List<AnyElement> objectElements = new ArrayList<>( objects.size() );
        NumberFormatter nf = NumberFormatter.forUserLocale();
        NamedColumn feat = this.queryResult.getFeatureSource();

        for( AbstractRecordItem<?> obj : objects )
        {
            // |||  Logging :: Objects  |||
            if( returns != null ) returns.appendEntry(obj);

            final AnyElement builtObj = buildElement( obj, feat, false, nf );

            // A child record reaches the output only if addElement stores it in index.
            if( obj.getParent() != null )
            {
                addElement( index, obj, builtObj );
            }
            else
            {
                objectElements.add( builtObj );
            }
        }

        // |||  Logging :: Objects  |||
        if( returns != null ) LogContext.setValue(LogContextKey.OBJECT, returns.toString());

        Data_Client data = buildDataClient( index, objectElements );

        return data;
    }

    /**
     * Returns null unless there is a read connection and object-access tracking is on; build
     * checks for null before each logging step.
     */
    private static DetailBuilder createTracker()
    {
        if( UserManager.hasReadConnection() && Tracking.isObjectAccessTrackingEnabled() )
        {
            return new DetailBuilder();
        }

        return null;
    }

    /**
     * Keeps iterator order and drops records whose isVisible is false, so an empty recordset
     * yields an empty list.
     */
    protected static List<AbstractRecordItem<?>> getVisibleObjects(final AbstractRecordset<? extends AbstractQueryResult, ?> rs)
    {
        Iterator<? extends AbstractRecordItem<?>> iterator = rs.recordIterator();

        if( ! iterator.hasNext() ) return new ArrayList<>();

        List<AbstractRecordItem<?>> visible = new ArrayList<>();

        while( iterator.hasNext() )
        {
            AbstractRecordItem<?> obj = iterator.next();

            if( obj.isVisible() )
            {
                visible.add( obj );
            }
        }

        return visible;
    }

    private static Data_Client buildDataClient(final Map<String, AnyElement> index, final List<AnyElement> objectElements)
    {
        Data_Client doc = ClientFactory.createClient();

        doc.getAnies().addAll(objectElements);
        // HashMap iteration order is not guaranteed, so child elements follow the top-level ones
        // in no fixed order.
        doc.getAnies().addAll(index.values());

        return doc;
    }
}
