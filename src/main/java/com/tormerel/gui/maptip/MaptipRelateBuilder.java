/*
 * Builds the maptip relate payload from a selection state: field metadata for every field the user
 * may see, plus one related object per row of the selection's data source. Metadata and values are
 * driven by the same ResultEntry list, so value ids line up with metadata ids through fieldId. Row
 * values are formatted with a formatter built from the project's maptip precision settings, and
 * fields with external apps can carry a link target.
 */
package com.tormerel.gui.maptip;

import com.tormerel.comm.beans.wocomm_cs.Field_Meta_Data;
import com.tormerel.comm.beans.wocomm_cs.Field_Value;
import com.tormerel.comm.beans.wocomm_cs.RELATE_DATA_MAPTIP_Client;
import com.tormerel.comm.beans.wocomm_cs.Related_Object;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Attribute_Type;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.controller.maptip3.MaptipProvider;
import com.tormerel.functions.data.SelectionState;
import com.tormerel.functions.executor.OptionalUtil;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.externalapp3.UrlResolver;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ResultEntry;
import com.tormerel.functions.impl.querying.result.ResultFieldBuilder;
import com.tormerel.gui.builders2.ExternalAppBuilder;
import com.tormerel.gui.result.meta.ResultValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class MaptipRelateBuilder
{
    /**
     * When false, fields whose value is null are left out of each related object; when true, they
     * are kept with a null value.
     */
    private boolean includeEmpty;

    public MaptipRelateBuilder(final boolean includeEmpty)
    {
        this.includeEmpty = includeEmpty;
    }

    public RELATE_DATA_MAPTIP_Client build(final SelectionState spr, final Project project)
    {
        // Get Data:
        String relate = spr.getTemplateName();

        // The original source rowset:
        RowIterator rs = spr.getDataSource();

        // The original Query Result
        AbstractQueryResult qr = spr.getResult();

        // All Query Result Fields that the user may see:
        List<ResultEntry> resultFields = ResultFieldBuilder.buildVisibleFields( qr, GroupProjectSession.requireGroupProject() );

        // MetaData of fields:
        List<Field_Meta_Data> metadata = resultFields.stream()
            .map(f -> buildFieldMeta(f))
            .collect(Collectors.toList());

        // ViewField precision.
        DecimalPrecision esriPrecision = MaptipProvider.getSettings( project );
        // The precision settings are turned into an index for the formatter, while the settings
        // themselves are still passed to each format call.
        int precisionIndex = MaptipProvider.getIndex( esriPrecision );

        ResultValueFormatter formatter = new ResultValueFormatter( precisionIndex );
        NumberFormatter nf = NumberFormatter.forUserLocale();

        // Basis-MetaData is ready!

        List<Related_Object> rel_os = new ArrayList<>();

        // Rows are visited in iterator order and become related objects in that same order.
        forEachRecord(rs, r -> {
            Related_Object ro = buildRelatedObject( r, resultFields, formatter, nf, esriPrecision, qr );
            rel_os.add(ro);
        });

        RELATE_DATA_MAPTIP_Client relate_data = new RELATE_DATA_MAPTIP_Client();

        // The relate name is set only when the selection has a template name.
        if( relate != null ) relate_data.setRelate_Name( relate );
        relate_data.getField_Meta_Datas().addAll(metadata);
        relate_data.getRelated_Objects().addAll(rel_os);

        // Relate_Data is ready!

        return relate_data;
    }

    private Related_Object buildRelatedObject(final ValueSource rsr, final List<ResultEntry> resultFields, ResultValueFormatter formatter, NumberFormatter nf
        , final DecimalPrecision esriPrecision, AbstractQueryResult qr)
    {
        Related_Object ro = new Related_Object();

        // Unique identifier:
        ro.setId( rsr.getIdentifier() );

        // Fields for which buildFieldValue returns empty drop out, so a row may have fewer values
        // than there are metadata entries.
        List<Field_Value> fvs = resultFields.stream()
            .map(rf -> buildFieldValue( rf, rsr, formatter, nf, esriPrecision, qr ))
            .flatMap(OptionalUtil::toStream)
            .collect(Collectors.toList());

        ro.getValues().addAll(fvs);

        // Related_Object is ready!

        return ro;
    }

    private static Field_Meta_Data buildFieldMeta(final ResultEntry rf)
    {
        Field_Meta_Data meta = new Field_Meta_Data();

        // Unique field identifier
        meta.setId( fieldId( rf ) );

        // Display name of the field as shown when the user clicks on the maptip:
        meta.setAlias( rf.displayName );

        // Datatype of the field: STRING, NUMBER, DATE or BOOLEAN.
        meta.setType( fieldType(rf) );

        // if the field has an external-application attached, one can build the configuration of this webapp here:
        Optional.ofNullable(rf.field)
            .map(ExternalAppBuilder::buildExternalApp)
            .ifPresent(meta::setEXTERNALAPP);

        return meta;
    }

    /**
     * Produces one of three id forms. A virtual external app with no column gets "extapp" plus the
     * entry index, so index 3 gives "extapp3". A column with an attached app gets the column id
     * plus "_externalApp_" and the index, for example "NAME_externalApp_3". A plain column uses
     * its column id.
     */
    private static String fieldId(final ResultEntry rf)
    {
        // Virtual External Apps:
        if( rf.column == null && rf.field != null )
        {
            return "extapp" + rf.index;
        }

        // Id of the column:
        String columnId = rf.column.getIdentifier();

        // Has external app?
        if( rf.hasField() )
        {
            String suffix = "_externalApp_" + rf.index;
            return columnId + suffix;
        }

        return columnId;
    }

    /**
     * Entries without a column are always typed STRING.
     */
    private static Enum_Gui5_Attribute_Type fieldType(final ResultEntry rf)
    {
        // Virtual External Apps:
        if( rf.column == null )
        {
            return Enum_Gui5_Attribute_Type.STRING;
        }

        // Type of the column:
        return toAttributeType( rf.column.getType() );
    }

    /**
     * Column values are turned into text with String.valueOf before the null check, so
     * ResultValueFormatter.isNull decides what counts as empty. A non-empty value with an external
     * app uses the app's resolved link if there is one: the value becomes the display name or the
     * raw text when linked, and "" when not. All other values go through the formatter.
     */
    private Optional<Field_Value> buildFieldValue(final ResultEntry rf, final ValueSource rsr, ResultValueFormatter formatter, NumberFormatter nf
        , final DecimalPrecision esriPrecision, AbstractQueryResult qr)
    {
        // Virtual columns that have an external app attached:
        if( rf.column == null && rf.hasField() )
        {
            // buildExternalFieldValue always returns an object, so virtual app entries always
            // appear, even without a link.
            return Optional.ofNullable( buildExternalFieldValue( rf, rsr, formatter, nf, esriPrecision, qr ) );
        }

        Field_Value fv = new Field_Value();

        // Id of the field:
        fv.setId( fieldId( rf ) );

        // Value of the field:
        String value = String.valueOf( rsr.evaluate( rf.column ) );

        if( ResultValueFormatter.isNull( value ) )
        {
            if( !this.includeEmpty ) return Optional.empty();

            fv.setValue( null );
        }
        else if( rf.hasField() )
        {
            Optional<Url> link = queryExternalLink( rf.field, value );

            if( link.isPresent() ) applyExternalOptions( rf, link );

            fv.setValue( resolveValue( rf.column, value, rf.field, link.orElseGet( () -> null ) ) );

            link.map(Url::getFullUrl).ifPresent( fv::setLink_Target );
        }
        else
        {
            fv.setValue( formatter.format( value, rf.column, nf, esriPrecision ) );
        }

        return Optional.ofNullable(fv);
    }

    /**
     * Virtual app entries carry only an id and, when the app resolves a URL for the row, a link
     * target; no value is set.
     */
    private static Field_Value buildExternalFieldValue(final ResultEntry rf, final ValueSource rsr, ResultValueFormatter formatter, NumberFormatter nf
        , final DecimalPrecision esriPrecision, AbstractQueryResult qr)
    {
        Field_Value fv = new Field_Value();

        // Id of the field:
        fv.setId( fieldId( rf ) );

        // Link, and only link for virtual External-Apps:
        Url link = rf.field.resolveUrl( qr, rsr );

        if( link != null )
        {
            applyExternalOptions( rf, Optional.of(link) );

            fv.setLink_Target( link.getFullUrl() );
        }

        return fv;
    }

    /**
     * Callers must pass a present link, because link.get() is called whenever either flag is set.
     */
    private static void applyExternalOptions(final ResultEntry rf, final Optional<Url> link)
    {
        // External App :: addLanguageParameter
        if( rf.field.isAddLanguageParam() )
        {
            UrlFactory.setLanguageParam( link.get() );
        }

        // External App :: addClientNumberParameter
        if( rf.field.isAddClientParam() )
        {
            UrlFactory.setClientParam( link.get() );
        }
    }

    /**
     * Only apps that implement UrlResolver can produce a link from the field value; any other app
     * gives no link.
     */
    private static Optional<Url> queryExternalLink(final ExternalAppBase<?, ? extends ConfigParameter> field, final String value)
    {
        if( field instanceof UrlResolver )
        {
            return Optional.ofNullable( ((UrlResolver)field).resolve( value ) );
        }

        return Optional.empty();
    }

    /**
     * Without a link the shown value is the empty string, so the raw value is hidden whenever an
     * attached app yields no URL.
     */
    private static String resolveValue(ConfigurableColumn<?> column, final String value, final ExternalAppBase<?, ? extends ConfigParameter> f, final Url link)
    {
        if( link != null )
        {
            if( f.isUseDisplayName() )
                return column.getDisplayName();
            else
                return value;
        }

        return "";
    }

    /**
     * Both numeric kinds map to NUMBER; any type not listed reaches the exception below.
     */
    private static Enum_Gui5_Attribute_Type toAttributeType(final EGenericType type)
    {
        switch( type )
        {
            case DATE:
                return Enum_Gui5_Attribute_Type.DATE;

            case BOOLEAN:
                return Enum_Gui5_Attribute_Type.BOOLEAN;

            case NUMBER_FLOATING:
            case NUMBER_FIXED:
                return Enum_Gui5_Attribute_Type.NUMBER;

            case STRING:
                return Enum_Gui5_Attribute_Type.STRING;
        }

        throw ThrowableUtil.create("Unsupported field type for Maptip Relate: " + type.toString());
    }

    /**
     * Resets the iterator and visits the current row before each moveNext, so the first row is
     * included. An empty iterator calls the consumer zero times and is not reset.
     */
    private static void forEachRecord(RowIterator ri, Consumer<? super ValueSource> consumer)
    {
        if( ri.isEmpty() ) return;

        ri.reset();

        do
        {
            consumer.accept( ri.current() );
        }
        while( ri.moveNext() );
    }
}
