/*
 * Static helpers turn query results, relates, value lists, connection options and route directions
 * into the records that client widgets read. These are either Data_Client objects holding
 * AnyElement nodes tagged "record" with jsxid and jsxtext attributes, or Data_GUI objects holding
 * Record beans. The class keeps no state and cannot be instantiated. Methods read only their
 * arguments, plus the project session for result limits. Several builders return null instead of
 * an empty container when there is nothing to show, so callers must check for it.
 * buildLayerRecords is the largest path: it groups or flattens selections, sorts them, caps their
 * count and marks tree nodes open.
 */
package com.tormerel.gui.builders2;

import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Type_Na_Directions;
import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.beans.wocomm_cs.NEIGHBOUR_LAYERS_Client;
import com.tormerel.comm.beans.wocomm_cs.QUERYRESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RESULT_RELATES_Client;
import com.tormerel.comm.json.JsonFieldKeyValuesUtil;
import com.tormerel.comm.util.Objects;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.connectivity.options.MapTileOption;
import com.tormerel.core.connectivity.items.templates.EsriPrintElement;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.data.MultiRecordItem;
import com.tormerel.functions.data.recordset.MultilayerSelection;
import com.tormerel.functions.data.relate.RelateImpl;
import com.tormerel.functions.data.relate.RelateSource;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.RelationshipLayer;
import com.tormerel.functions.geoserver.agsrest.routing.PolylineDecoder;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.fts.model.FtsColumn;
import com.tormerel.functions.impl.fts.params.FtsParameters;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.user.result.QueryResultResolver;
import com.tormerel.functions.impl.querying.user.result.QueryResultView;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.gui.result.tree.ResultContainer;
import com.tormerel.gui.result.tree.ResultContainerFactory;
import com.tormerel.gui.result.tree.ResultRecord;
import com.tormerel.gui.result.tree.ServiceRecord;
import com.tormerel.gui5.catalog.SearchValueLists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.w3c.dom.Element;

public class RecordBuilder {

    /**
     * Element name of every AnyElement record built here; JSXID, JSXTEXT and LAYERID are the
     * attributes this class sets on it.
     */
    public static final String RECORD_TAG = "record";
    public static final String UNCONFIGURED_LAYER_TAG = "unconfigured_layer";
    public static final String LAYER_TAG = "layer";
    public static final String SYN_DEFAULTLAYER = "syn_defaultlayer";
    public static final String SYN_RECORDTYPE = "syn_recordtype";
    public static final String SYN_CONTENTTYPE = "syn_contenttype";
    public static final String JSXTEXT = "jsxtext";

    public static final String LAYER_NAME = "layer_name";
    public static final String JSXIMG = "jsximg";

    public static final String JSXID = "jsxid";
    public static final String LAYERID = "layerid";

    /**
     * Prefix of the message thrown by findColumn and findColumnByIndex for a name that matches no
     * column.
     */
    public static final String UNKNOWN_COLUMN_PREFIX = "Unknown column ";

    private RecordBuilder() {

    }

    public static Optional<NEIGHBOUR_LAYERS_Client> getNeighbourLayers(AbstractQueryResult result) {
        return new NeighbourLayersBuilder().withResult(result).buildNeighbours();
    }

    public static QUERYRESULTS_Client buildQueryResults(AbstractQueryResult result) {
        final DataTable table = result.getDataTable();
        // Returns null, not an empty result, when the table is not Queryable and its primary
        // column is calculated, or when no named result views exist for the target display.
        if ( !( table instanceof Queryable ) && table.getPrimaryColumn().isCalculated() ) { return null; }

        final List<QueryResultView> results = QueryResultResolver.getNamedViews( result.getQueryResultConfig(), result.getTargetDisplay() );
        if ( results.isEmpty() ) { return null; }

        final Data_Client data = toQueryResultsData( results );
        final QUERYRESULTS_Client queryResults = new QUERYRESULTS_Client();
        queryResults.setData( data );
        return queryResults;
    }

    /**
     * One record per value of the list: the value as id, its label as text.
     */
    public static Data_GUI buildQueryResults(ValueList values) {
        final Data_GUI dataGui = new Data_GUI();
        for ( final String[] row : SearchValueLists.toSearchValueRows( values ) ) {
            final Record record = new Record();
            record.setJsxid( row[0] );
            record.setJsxtext( row[1] );
            dataGui.getRecords().add( record );
        }
        return dataGui;
    }

    public static RESULT_RELATES_Client buildResultRelates(AbstractQueryResult result) {
        final List<RelateSource> relates = new ArrayList<>();
        boolean showRelates = true;
        // Relates are shown by default; only a query config whose parent is a layer config can
        // switch them off through that layer's show-relates setting.
        if ( result.getQueryConfig()!=null && result.getQueryConfig().getParent() instanceof LAYER_Config ) {
            final LAYER_Config layerConfig = (LAYER_Config) result.getQueryConfig().getParent();
            showRelates = layerConfig.isUse_ShowRelates();
        }

        for ( final RelateSource relate : result.getDataFields() ) {
            final RelationshipLayer rl = relate instanceof RelationshipLayer? (RelationshipLayer) relate : null;
            // Relationship layers are dropped when relates are switched off or when they have no
            // related table; other relate kinds ignore that setting. Every kept relate must also
            // report itself valid.
            if ( rl!=null && ( !showRelates || rl.getRelatedTable()==null ) ) { continue; }
            if ( !relate.isValid() ) { continue; }
            relates.add( relate );
        }

        // Null rather than an empty container when every relate was filtered out.
        if ( CollectionUtils.isNotEmpty( relates ) ) {
            final Data_Client data = toRelatesData( relates );
            final RESULT_RELATES_Client queryResults = new RESULT_RELATES_Client();
            queryResults.setData( data );
            return queryResults;
        }
        return null;
    }

    private static Data_Client toQueryResultsData(List<QueryResultView> views) {
        final Data_Client data = ClientFactory.createClient();
        for ( final QueryResultView view : views ) {
            final AnyElement anyResp = new AnyElement( RECORD_TAG );
            // The id is the result config's numeric id as text; the label is its name resolved
            // through ResourceLookup.
            anyResp.setAttribute( JSXID, String.valueOf( view.getResultConfig().getId_Queryresult() ) );
            anyResp.setAttribute( JSXTEXT, ResourceLookup.getDefaultValue( view.getResultConfig().getQueryresult_Name() ) );
            data.getAnies().add( anyResp );
        }

        return data;
    }

    private static Data_Client toRelatesData(List<RelateSource> relates) {
        final Data_Client data = ClientFactory.createClient();
        for ( final RelateSource relate : relates ) {
            final AnyElement anyResp = new AnyElement( RECORD_TAG );
            anyResp.setAttribute( JSXID, relate.getRowId() );
            anyResp.setAttribute( JSXTEXT, relateLabel( relate ) );
            // layerid holds the native identifier of the related source, next to the relate's row
            // id and label.
            anyResp.setAttribute( LAYERID, relate.getRelatedSource().getNativeIdentifier() );
            data.getAnies().add( anyResp );
        }
        return data;
    }

    private static String relateLabel(RelateSource relate) {
        final String s = relate.getRelateName();
        // A blank relate name falls back: a RelateImpl is named by its table config's technical
        // name, and any other relate is cast to RelationshipLayer and named after its
        // relationship.
        if ( StringUtils.isBlank( s ) ) {
            if ( relate instanceof RelateImpl ) {
                return relate.getTableConfig().getTechnical_Name();
            } else {
                final RelationshipLayer l = (RelationshipLayer)relate;
                return l.getRelationship().getName();
            }
        }
        return s;
    }

    public static DataColumn findColumn(AbstractResultColumn column, String columnName) {
        DataColumn c = null;

        // Only names beginning with "c" are looked up; any other name leaves c null and ends in
        // the exception below.
        if ( columnName.startsWith( "c" ) ) { c = findColumnByIndex( column, columnName ); }

        if ( c==null ) { throw ThrowableUtil.wrap( UNKNOWN_COLUMN_PREFIX + columnName, null ); }
        return c;
    }

    /**
     * Positions count only columns that are not map-visualizable, so for columns [X
     * map-visualizable, Y, Z], "c0" is Y and "c1" is Z. An unmatched name throws here rather than
     * returning null.
     */
    private static DataColumn findColumnByIndex(AbstractResultColumn<?> column, String columnName) {
        int index = 0;

        for ( final ConfigurableColumn c : column.getColumns() ) {
            if ( c.isMapVisualizable() ) { continue; }
            if ( columnName.equals( "c" + index ) ) { return c; }
            index++;
        }

        throw ThrowableUtil.wrap( UNKNOWN_COLUMN_PREFIX + columnName, null );
    }

    /**
     Collects the selections of all services into client records
     * @param flatResults lists all items in one sorted and limited list instead of grouping them by service
     */
    public static Data_Client buildLayerRecords(Map<ServiceDescriptor<?>, List<MultilayerSelection>> results, GenIdentifier primekeyColumn, boolean beautify,
            boolean flatResults) {
        // records counts the features added. layers counts the selections seen in grouped mode and
        // stays 0 in flat mode. Both decide how far the tree is expanded at the end.
        final ResultContainer result = ResultContainerFactory.createContainer( results.size() );
        int records = 0;
        int layers = 0;

        if ( flatResults ) {
            // Flat mode merges the items of every selection of every service into one list. It
            // then sorts the list by score and name and keeps at most the project's maximum number
            // of suggestions.
            final ArrayList<MultiRecordItem> flatResult = flatten( results );
            sortFeatures( flatResult );
            final int limit = FtsParameters.getMaxSuggestions( GroupProjectSession.requireGroupProject().getProjectConfig() );
            final int size = flatResult.size();
            // A limit of 0 or less keeps everything; with limit 10 and 25 items, items 10 to 24
            // are removed from the list in place.
            if ( limit < size && limit > 0 ) {
                flatResult.subList( limit, size ).clear();
            }
            records += flatResult.size();
            final ResultRecord caption = new ResultRecord();
            // One caption record holds all kept items, with no selection definition, under a
            // single bare service record.
            caption.appendFeatures( flatResult, null, true );

            final ServiceRecord fs = new ServiceRecord();
            fs.addRecord( caption );
            result.addService( fs );
        } else {
            for ( final ServiceDescriptor<?> service : results.keySet() ) {
                // the records of a query without a map service (a result made from the client's JSON, a WFS feature
                // type's, a geolocator's) go under a bare service record, as in flat mode
                final ServiceRecord fs = service == null ? new ServiceRecord() : new ServiceRecord( service );
                for ( final MultilayerSelection selection : results.get( service ) ) {
                    layers++;
                    final ResultRecord r = new ResultRecord( selection, primekeyColumn );
                    // A selection whose layer is not valid is added as a bare record with no count
                    // or features, and it is still counted in layers.
                    if ( !r.isLayerValid() ) {
                        fs.addRecord( r );
                        continue;
                    }
                    final List<MultiRecordItem> rows = selection.getItems();
                    if ( !rows.isEmpty() ) {
                        r.appendCount( selection.getLabel(), rows.size() );
                    } else {
                        // In plain mode an empty selection is dropped unless it carries an
                        // exception, in which case its record shows that error. In beautify mode
                        // empty selections are kept.
                        if ( !beautify ) {
                            final UncheckedException exception = selection.getException();
                            if ( exception==null ) { continue; }
                            r.setError( exception );
                        }
                    }
                    if ( beautify ) {
                        // Only beautify mode sorts each layer's rows; otherwise they keep the
                        // selection's order.
                        sortFeatures( rows );
                    }
                    r.appendFeatures( rows, selection.getDefinition(), false );
                    records += rows.size();
                    fs.addRecord( r );
                }
                result.addService( fs );
            }
        }

        if ( beautify ) {
            final List<Element> featureList = result.getElements();
            if ( result.isMultiple() ) {
                for ( final Element s : featureList ) {
                    s.setAttribute( "jsxopen", "1" );
                }
            }
            final int limit = FtsParameters.getMaxResultsToExpand( GroupProjectSession.requireGroupProject().getProjectConfig() );
            // Children of every top-level element are opened when exactly one layer was seen or
            // fewer records than the project's expand limit were added. In flat mode layers is 0,
            // so only the count decides. For example, with limit 50, three layers holding 20
            // records are opened, while 60 records stay closed.
            if ( layers == 1 || records < limit ) {
                for ( int i = 0; i < featureList.size(); i++ ) {
                    final AnyElement f = (AnyElement) featureList.get( i );
                    for ( int j = 0; j < f.getChildNodes().getLength(); j++ ) {
                        final AnyElement child = (AnyElement) f.getChildNodes().item( j );
                        child.setAttribute( "jsxopen", "1" );
                    }
                }
            }
        }
        return result.getClient();
    }

    /**
     * Keeps map iteration order and each selection's item order; nothing is removed or
     * deduplicated.
     */
    private static ArrayList<MultiRecordItem> flatten(Map<ServiceDescriptor<?>, List<MultilayerSelection>> results) {
        final ArrayList<MultiRecordItem> flatResult = new ArrayList<>();
        for ( final List<MultilayerSelection> fss : results.values() ) {
            for ( final MultilayerSelection fs : fss ) {
                flatResult.addAll( fs.getItems() );
            }
        }
        return flatResult;
    }

    private static void sortFeatures(List<MultiRecordItem> result) {
        // Collections.sort is stable, so sorting by name and then by descending score yields score
        // order with ties broken by name: (5,b), (7,c), (5,a) end as c, a, b.
        Collections.sort( result, RecordComparator.ascending( FtsColumn.OBJECTNAME ) );
        Collections.sort( result, RecordComparator.descending( FtsColumn.SCORE ) );
    }

    /**
     Generates Client records from search value list
     @param rows the rows of search values list
     */
    public static Data_Client toClientRecords(RowIterator rows) {
        final List<String[]> list = SearchValueLists.toSearchValueRows( rows );
        return toRecordList( list );
    }

    public static AnyElement createRecord(String key, String val) {
        final AnyElement child = new AnyElement( RECORD_TAG );
        child.setAttribute( JSXID, key );
        child.setAttribute( JSXTEXT, val );
        return child;
    }

    public static String describeCache(TileLayer service, UncheckedException exception) {
        if ( service!=null ) {
            // Builds "cache (<cache types>/<storage mode>/<format>)", where format is the image
            // file format for the uniform level-of-detail mode and "mixed" for any other mode.
            final StringBuilder text = new StringBuilder( "cache" ).append( " (" );
            text.append( service.getCacheTypes().value() ).append( "/" );
            text.append( service.getStorageMode().name() ).append( "/" );
            final String ft = service.getLodMode()==TileLayer.LodMode.UNIFORM? service.getImageFormat().getFileFormat():
                "mixed";
            text.append( ft ).append( ")" );
            return text.toString();
        }
        // Without a tile layer the text is "dynamic", or empty when an exception is given.
        return exception!=null? "": "dynamic";
    }

    public static Data_GUI toGuiRecords(RowIterator it) {
        final Data_GUI result = new Data_GUI();
        // Same row layout as buildQueryResults(ValueList): index 0 becomes the id and index 1 the
        // text.
        final List<String[]> values = SearchValueLists.toSearchValueRows( it );
        for ( final String[] column : values ) {
            final Record child = new Record();
            child.setJsxid( column[0] );
            child.setJsxtext( column[1] );
            result.getRecords().add( child );
        }
        return result;
    }

    public static Data_GUI buildSelectField(RowIterator rows, String fieldId, String defaultValue) {
        // A default that Objects.isVoid rejects counts as no default at all.
        if ( Objects.isVoid( defaultValue ) ) {
            defaultValue = null;
        }
        // The whole select element goes into the jsxtext of one record, rather than one record per
        // option.
        final Data_GUI client = new Data_GUI();
        final Record record = new Record();
        client.getRecords().add( record );
        final StringBuilder s = new StringBuilder();
        s.append( "<select id='htmlsel_" ).append( fieldId ).append( "' name='htmlsel_" ).append( fieldId );
        s.append( "' onclick='return false;' onchange='components.CompQuery.valueSelect( this );' " );
        s.append( "class='queryselect_html'>" );
        if ( rows!=null ) {
            for ( final String[] row : SearchValueLists.toSearchValueRows( rows ) ) {
                s.append( "<OPTION value='" );
                // Option values and labels are XML 1.0-escaped before being placed in the markup.
                s.append( StringEscapeUtils.escapeXml10( row[0] ) );
                // Only the first option equal to the default is selected: clearing defaultValue
                // stops later matches and marks the default as used for the check below.
                if ( defaultValue!=null && defaultValue.equals( row[0] ) ) {
                    s.append( "' selected='selected'>" );
                    record.setJsxselected( defaultValue );
                    defaultValue = null;
                } else {
                    s.append( "'>" );
                }
                s.append( StringEscapeUtils.escapeXml10( row[1] ) );
                s.append( "</OPTION>" );
            }
        }

        s.append( "</select>" );

        record.setJsxtext( s.toString() );
        // A default that matched no option, or any default when rows is null, is only logged with
        // UNEXPECTED_DEFAULT_VALUE. The select is still returned, with nothing selected.
        if ( defaultValue!=null ) {
            new UncheckedException( "Ignore the default value " + defaultValue + " for the search field id " + fieldId
                    + " that does not match the possible values", null, LOG_ERROR_CODE.UNEXPECTED_DEFAULT_VALUE )
                            .log();
        }

        return client;
    }

    static Record toRecord(ConnectionOption p) {
        // Print elements become a flat print record with no children; other options recurse
        // through their children in order.
        if ( p instanceof EsriPrintElement ) { return toPrintRecord( (EsriPrintElement) p ); }
        final Record record = new Record();
        record.setJsxid( String.valueOf( p.getId() ) );
        record.setJsxtext( p.getText() );
        record.setJsxstyle( p.getStyle() );
        for ( final ConnectionOption c : p.getChildren() ) {
            record.getRecords().add( toRecord( c ) );
        }
        return record;
    }

    private static Record toPrintRecord(EsriPrintElement p) {
        final Record record = new Record();
        record.setJsxid( String.valueOf( p.getId() ) );
        record.setJsxtext( p.getText() );
        record.setJsxstyle( p.getStyle() );
        // Every print setting becomes a record attribute; non-string getters are turned into text
        // with String.valueOf, while print scales, overlap and the external call id are set
        // directly.
        record.setPrintablewidth( String.valueOf( p.getPrintableWidth() ) );
        record.setPrintableheight( String.valueOf( p.getPrintableHeight() ) );
        record.setPrintscales( p.getPrintScales() );
        record.setPrint_Free_Scale( String.valueOf( p.getPrintFreeScale() ) );
        record.setPrint_Free_Spatialreference( String.valueOf( p.getPrintFreeSpatialReference() ) );
        record.setDefault_Hires( String.valueOf( p.getDefaultHires() ) );
        record.setAllow_Series( String.valueOf( p.getAllowSeries() ) );
        record.setMax_Series_Pages( String.valueOf( p.getMaxSeriesPages() ) );
        record.setAllow_Index( String.valueOf( p.getAllowIndex() ) );
        record.setMax_Index_Pages( String.valueOf( p.getMaxIndexPages() ) );
        record.setIndex_Seamless( String.valueOf( p.getIndexSeamless() ) );
        record.setOverlap( p.getOverlap() );
        record.setDefault_Print_Rotation( String.valueOf( p.getDefaultPrintRotation() ) );
        record.setDefault_Minimal( String.valueOf( p.getDefaultMinimal() ) );
        record.setAllow_Legend_Modification( String.valueOf( p.getAllowLegendModification() ) );
        record.setAllow_Minimal_Modification( String.valueOf( p.getAllowMinimalModification() ) );
        record.setModifiable_Legend_On( String.valueOf( p.getModifiableLegendOn() ) );
        record.setHas_Multipage_Legend( String.valueOf( p.getHasMultipageLegend() ) );
        record.setExtcallid( p.getExtCallId() );
        record.setHas_Static_Content( String.valueOf( p.getHasStaticContent() ) );
        record.setIs_Default_Static_Content( String.valueOf( p.getIsDefaultStaticContent() ) );
        record.setIs_Static_Content_Modification_Enabled( String.valueOf( p.getIsStaticContentModificationEnabled() ) );
        return record;
    }

    static Record toMapRecord(ConnectionOption p) {
        // Mirrors toRecord for map options: tile options become leaf records, and all other
        // options recurse through their children.
        if ( p instanceof MapTileOption ) { return toMapTileRecord( (MapTileOption) p ); }
        final Record record = new Record();
        record.setJsxid( String.valueOf( p.getId() ) );
        record.setJsxtext( p.getText() );
        record.setJsxstyle( p.getStyle() );
        for ( final ConnectionOption c : p.getChildren() ) {
            record.getRecords().add( toMapRecord( c ) );
        }
        return record;
    }

    private static Record toMapTileRecord(MapTileOption p) {
        final Record record = new Record();
        record.setJsxid( String.valueOf( p.getId() ) );
        record.setJsxtext( p.getText() );
        record.setFetch_Timeout( String.valueOf( p.getFetchTimeout() ) );
        record.setRemove_Timeout( String.valueOf( p.getRemoveTimeout() ) );
        record.setSyn_Min_Scale( String.valueOf( p.getSynMinScale() ) );
        record.setSyn_Max_Scale( String.valueOf( p.getSynMaxScale() ) );
        record.setSyn_Initvis( String.valueOf( p.getSynInitvis() ) );
        // Tile records carry the fixed group name maptiplayer and the image source URL as jsximg,
        // and get no jsxstyle.
        record.setJsxgroupname( "maptiplayer" );
        record.setJsximg( p.getImageSource().getUrl() );
        return record;
    }

    public static Data_Client buildDirectionsData(List<String> stopLabels, Type_Na_Directions directions,
            ISpatialReference sr) {
        // Only stopLabels is checked; directions is dereferenced right away and must not be null
        // either.
        if ( stopLabels==null ) { throw new IllegalArgumentException( "Argument with the  stop labels is missing" ); }
        final Data_Client data = ClientFactory.createClient();
        // i numbers the maneuvers from 0 as their jsxid; s is the index of the next stop label to
        // hand out.
        int i = 0;
        int s = 0;
        for ( final Feature maneuver : directions.getFeatures().getFeatures() ) {
            final AnyElement item = new AnyElement( RECORD_TAG );
            item.setAttribute( JSXID, String.valueOf( i ) );
            for ( final Type_Kv att : maneuver.getAttributes().getKvs() ) {
                final String name = att.getKey();
                final String value = JsonFieldKeyValuesUtil.parseValueAsString( att.getValue() );
                item.setAttribute( name, value );
                // The first depart maneuver gets label 0, and each stop maneuver gets the next
                // label while labels remain. The depart test needs the key maneuverType, while the
                // stop test checks only the value. With labels [A, B, C] and maneuvers depart,
                // turn, stop, turn, stop, they get A, none, B, none, C.
                if ( ( "maneuverType".equals( name ) && "esriDMTDepart".equals( value ) && s==0 )
                        || ( "esriDMTStop".equals( value ) && s<stopLabels.size() ) ) {
                    item.setAttribute( "stopLabel", stopLabels.get( s ) );
                    s++;
                }
            }
            i++;
            // A maneuver with compressed geometry also gets the decoded polyline as a full
            // coordinate string, plus its last node in XY as locationPosition.
            if ( maneuver.getCompressedGeometry()!=null ) {
                final IPointCollPolyline p = PolylineDecoder.decodePolyline( maneuver.getCompressedGeometry(), sr );
                item.setAttribute( "geometry", p.toCoordString( ECoordStringParams.DEFAULT, CoordFormat.full() ) );
                item.setAttribute( "locationPosition", p.getLastNode().toCoordString( ECoordRefSystem.XY, CoordFormat.full() ) );
            }
            data.getAnies().add( item );
        }

        return data;
    }

    public static Data_Client toRecordList(List<String[]> search) {
        final Data_Client data = ClientFactory.createClient();
        for ( final String[] row : search ) {
            // Each row needs at least two entries: index 0 becomes the id and index 1 the text.
            data.getAnies().add( RecordBuilder.createRecord( row[0], row[1] ) );
        }

        return data;
    }
}
