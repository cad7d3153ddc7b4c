/*
 * Turns GUI query-builder requests into query-builder form descriptions, in two steps. convertQr
 * reduces a generic request to a get-querybuilder that carries only the query id. createQr casts
 * that back and builds the full form: it picks a search source by tool type (a stored user query,
 * an uploaded temporary layer, or a configured query), turns its comparison conditions into fields
 * joined by logical operators, and sets the filter, store-as-query and current-extent flags. It
 * then registers the collected filterable fields on the session's group project, so a group
 * project session must be active for every build.
 */
package com.tormerel.gui5.query.mapping;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Checked_State;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Querybuilder;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Querybuilder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.STOREDQUERY_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.geoserver.ConfigurableLayer;
import com.tormerel.functions.impl.querying.user.data.USER_QUERY;
import com.tormerel.functions.impl.querying.user.store.UserQueryStore;
import com.tormerel.gui5.Gui5CheckedStates;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.condition.ColumnSearchItems;
import com.tormerel.gui5.condition.ComparisonCondition;
import com.tormerel.gui5.condition.LogicalOperator;
import com.tormerel.gui5.condition.SearchField;
import com.tormerel.gui5.condition.SearchFieldCollector;
import com.tormerel.gui5.condition.SearchItemIterator;
import com.tormerel.gui5.condition.UserQueryCondition;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;

import java.util.HashSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.tuple.Triple;

public class QueryBuilderMapper implements QrMapper {
    @Override
    public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr get_querybuilder) {
        // A query builder links to no other named beans, so a new empty set is returned on every
        // call.
        return new HashSet<>();
    }

    public Type_Gui5_Get_Querybuilder createGetQuerybuilder(ToolType toolType, Type_Gui5_Qr get_querybuilder, List<Type_Gui5_Named_Bean> namedBeans) {
        Type_Gui5_Get_Querybuilder result = new Type_Gui5_Get_Querybuilder();
        // Only the "id_query" property is copied; the tool type and named beans are not used here.
        result.setId_Query(get_querybuilder.getPropertyValueByName("id_query", true));
        return result;
    }

    public Type_Gui5_Querybuilder buildQuerybuilder(ToolType toolType, Type_Gui5_Get_Querybuilder get_querybuilder, List<Type_Gui5_Named_Bean> namedBeans) {
        final var result = new Type_Gui5_Querybuilder();
        SearchFieldCollector collector = new SearchFieldCollector();

        final Project project = GroupProjectSession.requireGroupProject().getProject();
        final TemporaryLayers layers = TemporaryLayers.current();
        // Decides the store-as-query flag for every tool type, independent of the search source
        // chosen below.
        final boolean searchAsQueryEnabled = project.canStoreQueries();


        USER_QUERY userQuery = null;
        SearchItemIterator searchItemIterator = null;
        boolean isMappable;
        String layerName;
        switch (toolType) {
            case QUERYBUILDER_USER:
                UserQueryStore store = SessionUsers.getCurrent().resolveUser(project);
                // The id must be numeric for user queries, because Long.parseLong throws
                // NumberFormatException on any other text.
                userQuery = store.findQueryById(Long.parseLong(get_querybuilder.getId_Query()));
                // The conditions come from the query that owns the user query, not from the user
                // query itself, and the display name below is taken from that owning query.
                searchItemIterator = new UserQueryCondition(store.findOwningQuery(userQuery).getId());
                layerName = ((UserQueryCondition) searchItemIterator).getDisplayName();

                // Only the grid set here survives, because the id and alias are set again below
                // for every tool type.
                result.setAlias(userQuery.getName());
                result.setId(String.valueOf(userQuery.getId()));
                result.setGrid(userQuery.getGrid());
                break;

            case QUERYBUILDER_UPLOAD:
                // For uploads, the query id is used as the key of a temporary feature layer in the
                // current session.
                ConfigurableLayer layer = layers.getFeatureLayer(get_querybuilder.getId_Query());
                searchItemIterator = new ColumnSearchItems(layer);
                layerName = layer.getName();
                break;

            default:
                searchItemIterator = new UserQueryCondition(get_querybuilder.getId_Query());
                layerName = ((UserQueryCondition) searchItemIterator).getDisplayName();
                break;
        }

        isMappable = searchItemIterator.isMappable();
        // Filtering needs all three: a mappable source, a product level other than basic, and a
        // configuration with search-as-filter enabled for this id. A non-mappable source skips the
        // configuration lookup entirely.
        boolean isFilter = isMappable && (project.getProductLevels() != Product_Level_List.WEB_OFFICE___BASIC)
                && isSearchAsFilter(GroupProjectSession.requireGroupProject().getProject(), get_querybuilder.getId_Query());
        if (isFilter) {
            result.setIs_Filter(true);
        }


        if (searchAsQueryEnabled) {
            result.setIs_Store_As_Query_Enabled(true);
        }

        result.setId(get_querybuilder.getId_Query());
        result.setAlias(layerName);
        result.setIs_Layer(isMappable);

        // An item that fails, for example one that is not a ComparisonCondition, is wrapped, shown
        // on the client and logged. The loop then moves on, so one bad field never stops the rest
        // of the form from building.
        while (searchItemIterator.hasNext()) {

            try {
                ComparisonCondition condition = (ComparisonCondition) searchItemIterator.next();

                if (condition == null) {
                    continue;
                }

                // Fields configured for external calls only are left out of the form, with a debug
                // log entry.
                if (condition.getField().getDefinition().isExternalOnly()) {
                    Logs.CONFIG.debug("The Searchfield '" + condition.getField().getDefinition().getName() + "' on layer '" + layerName + "' is skipped and not used for the QueryBuilder, because it is configured to be used for external calls only.");
                    continue;
                }

                // Null is passed for both the concatenator and the negation, so the collector
                // decides how consecutive conditions are joined.
                collector.collectElement(condition, null, null);

            } catch (Throwable e) {
                UncheckedException uncheckedException = ThrowableUtil.wrap(e);
                uncheckedException.displayOnClient();
                ThrowableUtil.logWarn(Logs.CONFIG, "Skip a field from the search form " + get_querybuilder.getId_Query(), uncheckedException);
            }
        }

        Stream<Triple<SearchField, LogicalOperator, Boolean>> tripleStream = collector.getTriples().stream();
        Iterator<Triple<SearchField, LogicalOperator, Boolean>> iterator = tripleStream.iterator();

        // Fields are added in the order the collector returns its triples. Each triple becomes one
        // field: the search field, the operator that joins it, and whether that operator is
        // negated.
        while (iterator.hasNext()) {
            Triple<SearchField, LogicalOperator, Boolean> record = iterator.next();
            SearchField searchField = record.getLeft();
            LogicalOperator concatenator = record.getMiddle();
            Boolean negateConcatenator = record.getRight();
            result.getFields().add(new FieldBuilder()
                    .setSearchField(searchField)
                    .setConcatenator(concatenator)
                    .setNegateConcatenator(negateConcatenator)
                    .build()
            );
        }

        boolean currentExtensionEnabled = false;
        boolean currentExtentSelected = false;

        // User queries use their own stored flags, where null counts as false. Uploads always
        // allow the current extent but never preselect it. Configured queries allow it only when
        // their stored query sits under a layer configuration.
        switch (toolType) {
            case QUERYBUILDER_USER:
                if (userQuery != null) {
                    currentExtensionEnabled = BooleanUtils.isTrue(userQuery.isCurrent_Extent_Available());
                    currentExtentSelected = BooleanUtils.isTrue(userQuery.isCurrent_Extent());
                }

                break;

            case QUERYBUILDER_UPLOAD:
                currentExtensionEnabled = true;
                break;

            default:
                STOREDQUERY_Config storedQuery = findStoredQuery(get_querybuilder.getId_Query());
                currentExtensionEnabled = hasLayerAncestor(storedQuery);
                break;
        }

        // For example, an upload gives enabled=true and selected=false, so the checked state comes
        // from false. A configured query with no matching stored query gives DISABLED.
        if (currentExtensionEnabled) {
            result.setUse_Current_Extent(Gui5CheckedStates.toCheckedState(currentExtentSelected));
        } else {
            result.setUse_Current_Extent(Enum_Gui5_Checked_State.DISABLED);
        }

        // This second pass over the same iterator fills the collector's filterable fields, which
        // are then registered below.
        collector.collectConditions(searchItemIterator);

        GroupProject groupProject = GroupProjectSession.requireGroupProject();
        for (FilterableField field : collector.getFields()) {
            // Each field is registered under its identifier, so later requests on this group
            // project can resolve it.
            groupProject.putDataField(field.getIdentifier(), field);
        }

        return result;
    }

    /**
     * Scans the current project's stored-query configurations in order and returns the first one
     * whose id equals the given id. If none matches, it logs a warning and returns null. A null id
     * matches nothing, because equals is called on the configuration's id.
     */
    public static STOREDQUERY_Config findStoredQuery(String storedQueryId) {
        Project project = com.tormerel.core.authorization.GroupProjectSession.requireGroupProject().getProject();
        List<STOREDQUERY_Config> storedQueries = Arrays.asList(project.getConfigs(STOREDQUERY_Config.class));

        Iterator<STOREDQUERY_Config> iterator = storedQueries.iterator();
        while (iterator.hasNext()) {
            STOREDQUERY_Config entry = iterator.next();
            if (entry.getId_Storedquery().equals(storedQueryId)) {
                return entry;
            }
        }

        Logs.CONFIG.warn("No Stored Query Configuration found for id: " + storedQueryId);
        return null;
    }

    /**
     * Query configurations are checked before stored queries, and the first id match wins. For a
     * stored-query match, the flag is read from the stored query's grandparent, which is cast to a
     * query configuration. An id found in neither gives false.
     */
    public static boolean isSearchAsFilter(Project project, String id_query) {

        {
            Iterator<QUERY_Config> mappingIterator = Arrays.asList(project.getConfigs(QUERY_Config.class)).iterator();
            while (mappingIterator.hasNext()) {
                QUERY_Config query = mappingIterator.next();
                if (query.getId_Query().equals(id_query)) {
                    return query.isUse_Search_As_Filter();
                }
            }
        }

        {
            Iterator<STOREDQUERY_Config> mappingIterator = Arrays.asList(project.getConfigs(STOREDQUERY_Config.class)).iterator();
            while (mappingIterator.hasNext()) {
                STOREDQUERY_Config query = mappingIterator.next();
                if (query.getId_Storedquery().equals(id_query)) {
                    return ((QUERY_Config)query.getParent().getParent()).isUse_Search_As_Filter();
                }
            }
        }

        return false;
    }

    /**
     * Null, such as the result of a failed findStoredQuery lookup, counts as having no layer
     * ancestor, which disables the current extent.
     */
    public static boolean hasLayerAncestor(STOREDQUERY_Config storedQuery) {
        if (storedQuery == null) {
            return false;
        } else {
            LAYER_Config ancestor = storedQuery.getAncestor(LAYER_Config.class);
            return ancestor != null;
        }
    }

    /**
     * The incoming bean must be a get-querybuilder, as produced by convertQr; any other type makes
     * the cast throw ClassCastException.
     */
    @Override
    public Type_Gui5_Qr createQr(ToolType toolType, Type_Gui5_Qr get_querybuilder, List list) {
        return this.buildQuerybuilder(toolType, (Type_Gui5_Get_Querybuilder) get_querybuilder, list);
    }

    /**
     * Produces the request that createQr expects, carrying only the query id.
     */
    @Override
    public Type_Gui5_Qr convertQr(ToolType toolType, Type_Gui5_Qr get_querybuilder, List list) {
        return this.createGetQuerybuilder(toolType, get_querybuilder, list);
    }
}
