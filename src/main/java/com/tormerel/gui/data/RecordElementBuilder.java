/*
 * Builds the "record" XML element for one result record on behalf of an AbstractDataBuilder, which
 * it holds and reaches through getValue() for the query result and the value formatter.
 * buildRecord writes identity and label attributes first, then external-application links from the
 * query result's result fields, then one attribute per regular column, and finally selection,
 * attachment count and geometry attributes. A single AttributeBuilder is shared by the
 * external-app and column steps. Columns that have allowed, active external applications attached
 * get link and text attributes instead of a plain value.
 */
package com.tormerel.gui.data;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.MultiRecordItem;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.NamedColumn;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.gui.result.meta.AttributeBuilder;
import com.tormerel.gui.result.meta.ResultValueFormatter;

import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

class RecordElementBuilder extends Holder<AbstractDataBuilder>
{
    /**
     * Stores the owning data builder, which later calls reach through getValue().
     */
    protected RecordElementBuilder(AbstractDataBuilder featureDocument)
    {
        super( featureDocument );
    }

    /*package*/ AnyElement buildRecord(final AbstractRecordItem<?> item, final NamedColumn source, boolean showFeatureName, final NumberFormatter nf)
    {
        // staring basic object data:
        AnyElement itemElement = new AnyElement("record");
        setIdentity( item, itemElement );
        setRelateName( item, itemElement );
        setQueryResultName( showFeatureName, itemElement );

        // setting processing fields:
        AttributeBuilder resultFields = new AttributeBuilder();
        // resultFields is shared with setColumnAttributes below, so any naming state it keeps
        // carries over from the external-app step to the column step.
        setExternalApps( resultFields, item, itemElement );

        // setting result attributes:
        setColumnAttributes( resultFields, nf, source, item, itemElement );

        // selection state of object:
        setSelected( item, itemElement );

        // setting attachment count:
        setAttachmentCount( item, itemElement );

        // setting coordinate and envelope attributes:
        setCoordinateAttributes( item, itemElement );

        return itemElement;
    }

    private static void setIdentity(final AbstractRecordItem<?> item, final AnyElement itemElement)
    {
        // jsxid comes from the record's symbol and oid from its view name.
        itemElement.setAttribute("jsxid", item.getSymbol().toString());
        itemElement.setAttribute("oid", item.getViewName());
    }

    private static void setQueryResultName(boolean showFeatureName, final AnyElement itemElement)
    {
        if( showFeatureName )
        {
            itemElement.setAttribute( "show_queryresult_name", "true" );
        }
    }

    private static void setSelected(final AbstractRecordItem<?> item, final AnyElement itemElement)
    {
        // Only CliRecordItem carries a selection flag; other record types and unselected records
        // get no jsxselected attribute at all.
        if( item instanceof CliRecordItem )
        {
            if (((CliRecordItem) item).isSelected())
            {
                itemElement.setAttribute("jsxselected", "1");
            }
        }
    }

    /**
     * syn_relate is always written with the field label; syn_objectname gets the same label only
     * when routing is enabled on the query result.
     */
    private void setRelateName(final AbstractRecordItem<?> item, final AnyElement itemElement)
    {
        String label = item.getFieldLabel();

        // Legacy attribute:
        itemElement.setAttribute("syn_relate", label);

        // Name of record for routing:
        if( this.getValue().getQueryResult().isRoutingEnabled() )
        {
            itemElement.setAttribute("syn_objectname", label);
        }
    }

    /**
     * Walks every column of the query result in order. Non-virtual columns get their value, the
     * virtual label-point column gets syn_centroid, and other virtual columns are skipped.
     * Separately, the column whose field name matches the integrator source column also gets
     * integrator_value, holding the text of item.getValue without the result formatter.
     */
    private void setColumnAttributes(final AttributeBuilder attrs, final NumberFormatter nf, final NamedColumn source, final AbstractRecordItem<?> item, final AnyElement itemElement)
    {
        // no document fields found :)
        if( this.getValue().getQueryResult().getColumns().isEmpty() ) return;

        // default decimal precision:
        DecimalPrecision esriPrecision = GroupProjectSession.requireGroupProject().getProjectConfig().getMapElementsConfig().getDecimalPrecision();

        // ok, let's roll it!
        for( var field : this.getValue().getQueryResult().getColumns() )
        {
            // regular field:
            if( ! field.isVirtual() )
            {
                setColumnValue( attrs, nf, esriPrecision, field, item, itemElement );
            }
            // otherwise, of the virtual fields only the label point is handled:
            else if( FakeFieldConstants.LABEL_POINT_FIELD.getIdentifier().equals( field.getIdentifier()) )
            {
                setCentroid( field, item, itemElement );
            }

            // if source of integrator result, we have to set correct "integrator_value"!
            if( source != null && source.getColumn().getFieldName().equals( field.getFieldName() ) )
            {
                itemElement.setAttribute("integrator_value", TextUtil.valueOf( item.getValue(field) ) );
            }
        }
    }

    /**
     * Columns with at least one allowed, active external app get only their external-app
     * attributes. Otherwise, including when every attached app is disallowed or inactive, the
     * formatted value goes into the next column attribute.
     */
    private void setColumnValue(final AttributeBuilder attrs, final NumberFormatter nf, final DecimalPrecision esriPrecision
        , final ConfigurableColumn<RESULTFIELD_Config> field, final AbstractRecordItem<?> item, final AnyElement itemElement)
    {
        String value = formatColumnValue( esriPrecision, field, item );

        if( ! setExternalAppValues(attrs, nf, esriPrecision, field, item, value, itemElement) )
        {
            setPlainValue( attrs, nf, esriPrecision, field, value, itemElement );
        }
    }

    /**
     * For floating-point columns where ValueConverter.resolveCode holds, the formatted value is
     * used when ESRI precision applies to the source column, and the unformatted one otherwise;
     * all other columns use getValue. Calendars become date text through DateFormatHelper, and
     * anything else goes through TextUtil.valueOf.
     */
    private static String formatColumnValue(final DecimalPrecision esriPrecision
        , final ConfigurableColumn<RESULTFIELD_Config> field, final AbstractRecordItem<?> item)
    {
        Object value;

        if( field.getType() == EGenericType.NUMBER_FLOATING && ValueConverter.resolveCode( field ) )
        {
            // Special Handling for ESRI-Polling-Data:
            if( esriPrecision.isEsriPrecisionApplicable( field.getSourceColumn() ) )
                value = item.getValue( field );
            else
                value = item.getUnformattedValue( field );
        }
        else
        {
            value = item.getValue( field );
        }

        if( value instanceof GregorianCalendar )
            return DateFormatHelper.formatCalendar( (GregorianCalendar) value );

        return TextUtil.valueOf(value);
    }

    /**
     * Returns true once any child app passes the permission and active check, even if that app
     * yields no URL. For each such app, the name attribute holds the display text and the key
     * attribute holds the link. With a URL, the text is the column display name or the formatted
     * value. Without one, the formatted value is shown with a null link only when
     * isShowValueWithoutLink is set; otherwise the null text is shown.
     */
    private boolean setExternalAppValues(final AttributeBuilder attrs, final NumberFormatter nf, final DecimalPrecision esriPrecision
        , final ConfigurableColumn<RESULTFIELD_Config> field, final AbstractRecordItem<?> item, final String fieldValue, final AnyElement itemElement)
    {
        List<? extends ExternalAppBase<?, RESULTFIELD_Config>> children = field.getChildren();

        if( CollectionUtils.isEmpty( children ) ) return false;

        boolean added = false;

        for( ExternalAppBase<?, RESULTFIELD_Config> web : children )
        {
            if( ! GroupProjectSession.requireGroupProject().isAllowed(web) || ! web.isActive() ) continue;

            added = true;

            final String name = attrs.getAttributeName( web );
            final String key = attrs.createTargetName( web );

            // fetch external application url, if possible?
            final Url url = web.buildUrl( this.getValue().getQueryResult(), Collections.singleton(item) );

            applyExternalAction(web, url);

            String text;

            if( url != null )
            {
                itemElement.setAttribute(key, url.getFullUrl());

                if( web.isUseDisplayName() )
                    text = field.getDisplayName();
                else
                    text = this.getValue().getFormatter().format( fieldValue, field, nf, esriPrecision );
            }
            else
            {
                if( web.isShowValueWithoutLink() )
                {
                    itemElement.setAttribute(key, null);
                    text = this.getValue().getFormatter().format( fieldValue, field, nf, esriPrecision );
                }
                else
                {
                    text = ResultValueFormatter.loadNullText();
                }
            }

            itemElement.setAttribute(name, text);
        }

        return added;
    }

    /**
     * nextColumnName hands out the attribute name, so column values land in attributes in the
     * order setColumnAttributes visits them.
     */
    private void setPlainValue(final AttributeBuilder attrs, final NumberFormatter nf, final DecimalPrecision esriPrecision
        , final ConfigurableColumn<RESULTFIELD_Config> field, final String fieldValue, final AnyElement itemElement)
    {
        String value = this.getValue().getFormatter().format( fieldValue, field, nf, esriPrecision );

        itemElement.setAttribute( attrs.nextColumnName(), value );
    }

    /*package*/ void setExternalApps(final AttributeBuilder attrs, final AbstractRecordItem<?> item, final AnyElement itemElement)
    {
        // iterating the allowed and active external applications:
        for( var f : this.getValue().getQueryResult().getResultFields() )
        {
            // Permission and active checks run for every result field, and only fields that pass
            // get a link attribute.
            if( GroupProjectSession.requireGroupProject().isAllowed(f) && f.isActive() )
            {
                setExternalApp( attrs, item, f, itemElement );
            }
        }
    }

    /**
     * Writes the target attribute only when a URL is built. An UncheckedException from naming, URL
     * building or parameter setup is logged at info level and drops just this app, so other apps
     * and the rest of the record still build.
     */
    private void setExternalApp(final AttributeBuilder attrs, final AbstractRecordItem<?> item, final ExternalAppBase<?, RESULTFIELD_Config> f, final AnyElement itemElement)
    {
        try
        {
            // extract property:
            String targetName = attrs.createTargetName( f );

            // fetch external application url, if possible?
            Url url = f.buildUrl( this.getValue().getQueryResult(), Collections.singleton(item) );

            if( url != null )
            {
                applyExternalAction(f, url);

                // Origin coordinates are appended after the language and client parameters.
                if( f.isAddOriginCoordinates() ) setOriginCoordinates( item, url );

                // .. and set value to item:
                itemElement.setAttribute(targetName, url.getFullUrl());
            }
        }
        catch( UncheckedException e )
        {
            // external applications that cannot be attached are ignored:
            if( Logs.CLIENT.isInfoEnabled() )
            {
                Logs.CLIENT.info("Ignoring unattached external application, because of the failure: " + e.toString());
            }
        }
    }

    /**
     * Appends language and client-number parameters to the URL as the app's flags request.
     */
    private static void applyExternalAction(final ExternalAppBase<?, RESULTFIELD_Config> f, final Url url)
    {
        // External App :: addLanguageParameter
        if( f.isAddLanguageParam() )
        {
            UrlFactory.setLanguageParam( url );
        }

        // External App :: addClientNumberParameter
        if( f.isAddClientParam() )
        {
            UrlFactory.setClientParam( url );
        }
    }

    /**
     * Takes xorig and yorig from the label-point column's coordinate, and records with a void
     * value add nothing. xorig is added only for a non-null x, while yorig is added whenever a
     * coordinate exists.
     */
    private void setOriginCoordinates(final AbstractRecordItem<?> item, Url url)
    {
        for( ConfigurableColumn<RESULTFIELD_Config> f : this.getValue().getQueryResult().getColumns() )
        {
            if( FakeFieldConstants.LABEL_POINT_FIELD.getIdentifier().equals( f.getIdentifier()) )
            {
                Object coordinate = item.getValue(f);

                if( Objects.isVoid(coordinate) ) continue;

                @SuppressWarnings("unchecked")
                ICoordinate<Double> jCoordinate = (ICoordinate<Double>) coordinate;
                Number x = jCoordinate.getX(), y = jCoordinate.getY();

                if( x != null ) url.addParameter( "xorig", String.valueOf( x ) );

                url.addParameter( "yorig", String.valueOf( y ) );
            }
        }
    }

    /**
     * syn_centroid holds x and y separated by a space; for example, a coordinate (7.5, 46.9) gives
     * "7.5 46.9". A void value writes nothing.
     */
    private static void setCentroid(final ConfigurableColumn<RESULTFIELD_Config> f, final AbstractRecordItem<?> item, final AnyElement itemElement)
    {
        Object centroid = item.getValue(f);

        if( Objects.isVoid(centroid) ) return;

        @SuppressWarnings("unchecked")
        ICoordinate<Double> jCoordinate = (ICoordinate<Double>) centroid;

        itemElement.setAttribute("syn_centroid", jCoordinate.getX() + " " + jCoordinate.getY());
    }

    /**
     * Unwraps one level of MultiRecordItem before the check. attachment_count is therefore written
     * only when the value source is a FeatureQuery, either directly or wrapped once, and its max
     * record count is present.
     */
    private static void setAttachmentCount(final AbstractRecordItem<?> item, final AnyElement itemElement)
    {
        ValueSource rsr = item.getValueSource();

        if( rsr instanceof MultiRecordItem )
            rsr = ((MultiRecordItem)rsr).getValueSource();

        if( rsr instanceof FeatureQuery )
        {
            ((FeatureQuery)rsr).getMaxRecords()
                .map( String::valueOf )
                .ifPresent( a -> itemElement.setAttribute("attachment_count", a) );
        }
    }

    /**
     * Coordinate and envelope are resolved against the owning builder's query result.
     */
    private void setCoordinateAttributes(final AbstractRecordItem item, final AnyElement itemElement)
    {
        CoordinateAttributes.setCoordinate( item, this.getValue().getQueryResult(), itemElement );
        CoordinateAttributes.setEnvelope( item, this.getValue().getQueryResult(), itemElement );
    }
}
