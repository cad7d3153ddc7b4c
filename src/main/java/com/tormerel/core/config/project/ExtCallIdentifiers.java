/*
 * Builds lists of Extcallid_Info entries, each holding an external call identifier, an
 * Extcallid_Type_List type and optional nested details or attributes. getAllowedOnly draws its
 * items from the current session user, the started group project and the edit-layer and map-view
 * resource agents. getAllConfigured reads every matching config of a given Project. Both
 * concatenate per-category lists in a fixed order. Config classes are read reflectively through
 * getExtcallid, runtime objects through TemplateSource.getFileName, and queries go through
 * buildQueryInfo, which nests search keys, neighbour layers and result keys. Items with a void key
 * are left out, and each category hands its exceptions to ErrorUtil.handleThrowable.
 */
package com.tormerel.core.config.project;

import com.tormerel.comm.beans.wocomm_cs.Extcallid_Info;
import com.tormerel.comm.beans.wocomm_cs.Extcallid_Type_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.resource.Resource;
import com.tormerel.core.resource.ResourceAgent;
import com.tormerel.core.layers.auth.editing.EditLayerSourcesKt;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.connectivity.TemplateSource;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.functions.impl.featuretype.FeatureTypeSource;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.editlayer.EditLayersAccess;
import com.tormerel.functions.impl.geoprocessing.GeoprocessingTool;
import com.tormerel.functions.geoserver.geolocator.query.GeolocatorTypeQuery;
import com.tormerel.functions.impl.fts.model.adapter.FtsUserFeatureTypeQuery;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.table.view.JdbcTableView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class ExtCallIdentifiers {

        /**
         * Private, so the class is used only through its static methods.
         */
        private ExtCallIdentifiers() {}

        /**
         * Gathers entries from the current session: the session user's stored queries, geo
         * bookmarks, custom tools, basemap models, geoprocessing tools and markup styles; filters
         * and meeting-point symbols from the started group project; and edit layers and map views
         * from resource agents. The result order follows the addAll calls, and nothing removes
         * entries that share an identifier.
         */
        public static List<Extcallid_Info> getAllowedOnly() {
                List<Extcallid_Info> searchables = new ArrayList<Extcallid_Info>();

                // User queries are unwrapped to their QUERY_Config so they share buildQueryInfos
                // with getAllConfigured. The whole list is passed on so neighbour targets are
                // matched among these same queries.
                List<QUERY_Config> queryConfigList = new ArrayList<QUERY_Config>();
                for (UserQuery userQuery : SessionUsers.getCurrentOrThrow().getStoredQueries()) {
                        queryConfigList.add(userQuery.getQueryConfig());
                }

                searchables.addAll(buildQueryInfos(queryConfigList));

                searchables.addAll(collectInfos(
                                 SessionUsers.getCurrentOrThrow().getGeoBookmarks(),
                                 Extcallid_Type_List.GEO___BOOKMARK
                ));
                searchables.addAll(collectInfos(
                                 SessionUsers.getCurrentOrThrow().getCustomTools(),
                                 Extcallid_Type_List.TOOL___WEB___INTEGRATION___CUSTOMTOOL
                ));

                // Filters and meeting-point symbols are read as configs, via reflection, from the
                // group project that markStarted returns rather than from session objects.
                searchables.addAll(collectConfigured(
                                 GroupProjectSession.requireGroupProject().markStarted(),
                                 FILTER_Config.class,
                                 Extcallid_Type_List.FILTER
                ));
                searchables.addAll(collectConfigured(
                                 GroupProjectSession.requireGroupProject().markStarted(),
                                 MEETINGPTSYM_Config.class,
                                 Extcallid_Type_List.MEETINGPTSYM
                ));

                // collectFromSource returns an empty list for a null agent, so a missing agent
                // adds nothing to that category.
                searchables.addAll(collectFromSource(
                                 EditLayerSourcesKt.current(),
                                 Extcallid_Type_List.EDITLAYER
                        ));
                searchables.addAll(collectFromSource(
                                 EditLayersAccess.getForCurrentUser(),
                                 Extcallid_Type_List.EDITLAYER
                ));

                // Map views go through the REPMODEL branch of createInfo, which casts each
                // resource to TocNodeSource and adds the hidden flag and basemap view.
                searchables.addAll(collectFromSource(
                                 MapViewAgents.getCurrent(),
                                 Extcallid_Type_List.REPMODEL
                 ));
                searchables.addAll(collectInfos(
                                 SessionUsers.getCurrentOrThrow().getBasemapModels(),
                                 Extcallid_Type_List.BASEMAP
                ));

                searchables.addAll(collectInfos(
                                 SessionUsers.getCurrentOrThrow().getGeoprocessingTools(),
                                 Extcallid_Type_List.GP___TOOL
                ));
                searchables.addAll(collectInfos(
                                 SessionUsers.getCurrentOrThrow().getMarkupStyles(),
                                 Extcallid_Type_List.MARKUP___STYLE
                ));

                return searchables;
        }

        /**
         * Lists every configured identifier in the given project, independent of any session user,
         * over the same categories as getAllowedOnly. Geo bookmarks, custom tools and the other
         * categories are all read as config classes here. Each collecting helper catches its own
         * exceptions, so a failure in one category is passed to ErrorUtil inside that helper
         * rather than thrown from here.
         */
        public static List<Extcallid_Info> getAllConfigured(Project project) {
                List<Extcallid_Info> searchables = new ArrayList<Extcallid_Info>();

                // Queries take their own path because they carry nested search, result and
                // neighbour details.
                searchables.addAll(collectQueries(project));

                searchables.addAll(collectConfigured(
                                 project,
                                 GEO_BOOKMARK_Config.class,
                                 Extcallid_Type_List.GEO___BOOKMARK
                ));

                searchables.addAll(collectConfigured(
                                 project,
                                 Tool_Web_Integration_Customtool_.class,
                                 Extcallid_Type_List.TOOL___WEB___INTEGRATION___CUSTOMTOOL
                ));

                searchables.addAll(collectConfigured(
                                 project,
                                 FILTER_Config.class,
                                 Extcallid_Type_List.FILTER
                ));
                searchables.addAll(collectConfigured(
                                 project,
                                 MEETINGPTSYM_Config.class,
                                 Extcallid_Type_List.MEETINGPTSYM
                ));

                searchables.addAll(collectConfigured(
                                 project,
                                 EDITLAYER_Config.class,
                                 Extcallid_Type_List.EDITLAYER
                ));

                searchables.addAll(collectConfigured(
                                 project,
                                 REPMODEL_Config.class,
                                 Extcallid_Type_List.REPMODEL
                ));
                searchables.addAll(collectConfigured(
                                 project,
                                 BASEMAP_MODEL_Config.class,
                                 Extcallid_Type_List.BASEMAP
                ));

                searchables.addAll(collectConfigured(
                                 project,
                                 TOOL_GEOPROCESSING_Config.class,
                                 Extcallid_Type_List.GP___TOOL
                ));
                searchables.addAll(collectConfigured(
                                 project,
                                 MARKUP_STYLE_Config.class,
                                 Extcallid_Type_List.MARKUP___STYLE
                ));

                return searchables;
        }

        /**
         * Reads all configs of configClass from the project and turns each one with a non-void
         * getExtcallid value into an entry of the given type. The getter is looked up once per
         * class with getMethod. A class without a public no-argument getExtcallid raises
         * NoSuchMethodException before the loop, which reaches the catch below with an empty list.
         */
        private static List<Extcallid_Info> collectConfigured(
                                 Project project,
                                 Class<? extends ConfigParameter> configClass,
                                 Extcallid_Type_List extcallidType
        ) {
                List<Extcallid_Info> searchables = new ArrayList<Extcallid_Info>();

                try {

                        // every supported config class exposes its key through getExtcallid()
                        Method extcallidGetter = configClass.getMethod("getExtcallid");
                        for (ConfigParameter configParam : project.getConfigs(configClass)) {

                                // The cast requires getExtcallid to return a String. A failing
                                // getter or a failed cast ends the loop, and only the entries
                                // added so far are kept.
                                String key = (String) extcallidGetter.invoke(configParam);

                                if (!Objects.isVoid(key)) {
                                        Extcallid_Info extcallidInfo =
                                                 buildConfiguredInfo(configParam, project, configClass, extcallidType, key);
                                        searchables.add(extcallidInfo);
                                }

                        }

                } catch (Exception e) {
                        // If handleThrowable returns, the caller still receives whatever was
                        // collected before the exception.
                        ErrorUtil.handleThrowable(e);
                }

                return searchables;
        }

        /**
         * Builds one entry from key and type, then adds class-specific extras: input parameters
         * for geoprocessing tool configs and the basemap view for representation models. The
         * checks compare the requested configClass by identity, not the runtime class of
         * configParam.
         */
        private static Extcallid_Info buildConfiguredInfo(
                                 ConfigParameter configParam,
                                 Project project,
                                 Class<? extends ConfigParameter> configClass,
                                 Extcallid_Type_List extcallidType,
                                 String key
        ) {
                Extcallid_Info extcallidInfo = new Extcallid_Info();
                extcallidInfo.setExtcallid(key);
                extcallidInfo.setExtcallid_Type(extcallidType);

                if (configClass == TOOL_GEOPROCESSING_Config.class) {
                        extcallidInfo.getEXTCALLID_DETAILS()
                                         .addAll(GeoprocessingTool.listInputParams((TOOL_GEOPROCESSING_Config) configParam));
                }

                // Only the first basemap model reference is used; with no references, no basemap
                // view is set. The referenced model may be a regular or a blank basemap model, and
                // both expose getId_Basemap_Model. For any other kind, basemapKey stays null and
                // is used as such for the lookup.
                if (configClass == REPMODEL_Config.class) {
                        REPMODEL_Config repmodelConfig = (REPMODEL_Config) configParam;
                        BASEMAP_MODEL_REFERENCE_Config scaleRange = null;
                        if (CollectionUtils.isNotEmpty(repmodelConfig.getBASEMAP_MODEL_REFERENCES())) {
                                scaleRange = repmodelConfig.getBASEMAP_MODEL_REFERENCES().get(0);
                        }
                        if (scaleRange != null) {
                                ProjectConfigParameter basemapModel = (ProjectConfigParameter) scaleRange.getRef_Basemap_Model();
                                Object basemapKey = null;
                                if (basemapModel instanceof BASEMAP_MODEL_Config) {
                                        basemapKey = ((BASEMAP_MODEL_Config) basemapModel).getId_Basemap_Model();
                                }
                                else if (basemapModel instanceof BASEMAP_MODEL_BLANK_Config) {
                                        basemapKey = ((BASEMAP_MODEL_BLANK_Config) basemapModel).getId_Basemap_Model();
                                }
                                // The basemap model id is the key into the project's basemap TOC
                                // view map, whose item supplies the view id.
                                BasemapTocItem viewPart = project.getBasemapTocModel().getViewMap().get(basemapKey);
                                extcallidInfo.setExtcallid_Basemapview(viewPart.getViewId());
                        }
                }

                return extcallidInfo;
        }

        /**
         * Wraps the project's QUERY_Config array in a fixed-size list view and builds the query
         * entries. Exceptions from reading configs or building entries go to ErrorUtil, leaving
         * the list empty.
         */
        private static List<Extcallid_Info> collectQueries(Project project) {
                List<Extcallid_Info> searchables = new ArrayList<Extcallid_Info>();

                try {
                        QUERY_Config[] queryConfigArray = project.getConfigs(QUERY_Config.class);
                        List<QUERY_Config> queryConfigList = Arrays.asList(queryConfigArray);

                        searchables.addAll(buildQueryInfos(queryConfigList));

                } catch (Exception e) {
                        ErrorUtil.handleThrowable(e);
                }

                return searchables;
        }

        /**
         * Queries whose own identifier is void are skipped, but the full list still reaches
         * buildQueryInfo so neighbour matching sees every query. matchNeighbourInfos applies its
         * own void check to targets.
         */
        private static List<Extcallid_Info> buildQueryInfos(List<QUERY_Config> queryConfigList) {
                List<Extcallid_Info> searchables = new ArrayList<Extcallid_Info>();

                for (QUERY_Config query_config : queryConfigList) {
                        if (Objects.isVoid(query_config.getExtcallid())) {
                                continue;
                        }
                        Extcallid_Info info = buildQueryInfo(queryConfigList, query_config);
                        searchables.add(info);
                }

                return searchables;
        }

        /**
         * Builds a query entry whose type comes from resolveType on the query's parent, then
         * appends details in this order: search keys, neighbour layers, result keys. Layer and
         * raster-layer entries also get map view, filtered and route attributes. A LAYER_Config
         * parent that allows both querying and selecting adds a buffer entry.
         */
        private static Extcallid_Info buildQueryInfo(List<QUERY_Config> queryConfigList, QUERY_Config query_config) {
                Extcallid_Info extcallidInfo = new Extcallid_Info();
                extcallidInfo.setExtcallid(query_config.getExtcallid());
                extcallidInfo.setExtcallid_Type(resolveType(query_config.getParent()));

                // Map view, filtered and route attributes are set only for these two layer types.
                // The helper calls below return null or false when their input does not yield a
                // value.
                if (Extcallid_Type_List.QUERY___LAYER.equals(extcallidInfo.getExtcallid_Type())
                                 || Extcallid_Type_List.RASTER___LAYER.equals(extcallidInfo.getExtcallid_Type())) {
                        extcallidInfo.setExtcallid_Mapview(getRepmodelIdentifier((LAYER_Config) query_config.getParent()));
                        extcallidInfo.setExtcallid_Filtered(hasDefaultVisibility(query_config.getParent()));
                        extcallidInfo.setExtcallid_Route(usesDynseg(query_config.getParent()));
                }

                // Every field in SEARCHFIELDS becomes a KEY___SEARCH detail named by its selfield,
                // in list order, with no check on isDisabled. A null SEARCHFIELDS block adds none.
                if (query_config.getSEARCHFIELDS() != null) {
                        for (SEARCHFIELD_Config searchfield : query_config.getSEARCHFIELDS().getSEARCHFIELDS()) {
                                Extcallid_Info searchKey = new Extcallid_Info();
                                searchKey.setExtcallid(searchfield.getSelfield());
                                searchKey.setExtcallid_Type(Extcallid_Type_List.KEY___SEARCH);
                                extcallidInfo.getEXTCALLID_DETAILS().add(searchKey);
                        }
                }

                // Neighbour details are matched against queryConfigList, so a neighbour layer
                // appears only if a query on that layer is in the same list.
                extcallidInfo.getEXTCALLID_DETAILS().addAll(collectNeighbourInfos(queryConfigList, query_config));
                addResultKeys(query_config, extcallidInfo);

                // The buffer entry reuses the query's identifier and lists only the enabled search
                // fields, through addSearchKeys.
                if (query_config.getParent() instanceof LAYER_Config) {
                        LAYER_Config layer = (LAYER_Config) query_config.getParent();
                        if (layer.isCan_Query() && layer.isCan_Select()) {
                                Extcallid_Info boundsQuery = new Extcallid_Info();
                                boundsQuery.setExtcallid(query_config.getExtcallid());
                                addSearchKeys(query_config, boundsQuery);
                                extcallidInfo.setExtcallid_Buffer(boundsQuery);
                        }
                }

                return extcallidInfo;
        }

        /**
         * Walks every result block, including disabled ones, and for each target layer in its
         * NEIGHBOURS block appends the matching queries. A null QUERYRESULTS or NEIGHBOURS
         * contributes nothing. Entries follow result order, then target order, so a query matched
         * by two target layers appears twice.
         */
        private static List<Extcallid_Info> collectNeighbourInfos(List<QUERY_Config> queryConfigList, QUERY_Config query_config) {
                if (query_config.getQUERYRESULTS() == null) {
                        return Collections.emptyList();
                }

                ArrayList<Extcallid_Info> neighbourInfos = new ArrayList<Extcallid_Info>();
                for (QUERYRESULT_Config queryresult : query_config.getQUERYRESULTS().getQUERYRESULTS()) {
                        if (queryresult.getNEIGHBOURS() == null) {
                                continue;
                        }

                        for (TARGET_LAYER_Config target_layer : queryresult.getNEIGHBOURS().getTARGET_LAYERS()) {
                                neighbourInfos.addAll(matchNeighbourInfos(queryConfigList, target_layer));
                        }
                }
                return neighbourInfos;
        }

        /**
         * Matches a target layer to queries by comparing the layer identifiers of their
         * LAYERID_MAPPING_Config references. Example: a target mapped to "roads" and two queries
         * with non-void identifiers on layers mapped to "roads" give two NEIGHBOR___LAYER entries.
         * Each entry carries the result count and maximum distance of the NEIGHBOURS block that
         * owns the target.
         */
        private static List<Extcallid_Info> matchNeighbourInfos(List<QUERY_Config> queryConfigList, TARGET_LAYER_Config target_layer) {
                List<Extcallid_Info> neighbourInfos = new ArrayList<Extcallid_Info>();
                for (QUERY_Config target_query : queryConfigList) {
                        if (Objects.isVoid(target_query.getExtcallid())) {
                                continue;
                        }

                        if (!(target_query.getParent() instanceof LAYER_Config)) {
                                continue;
                        }

                        // Queries without a LAYER_Config parent were skipped above, so this cast
                        // sees only layer parents.
                        String targetLayerIdentifier =
                                         ((LAYERID_MAPPING_Config) ((LAYER_Config) target_query.getParent()).getRef_Layerid_Mapping())
                                                          .getLayer_Identifier();

                        // equals is called on the target's identifier, so that identifier must be
                        // non-null and the match is case-sensitive.
                        if (((LAYERID_MAPPING_Config) target_layer.getRef_Layerid_Mapping()).getLayer_Identifier()
                                         .equals(targetLayerIdentifier)) {
                                Extcallid_Info neighbourKey = new Extcallid_Info();
                                neighbourKey.setExtcallid(target_query.getExtcallid());
                                neighbourKey.setExtcallid_Type(Extcallid_Type_List.NEIGHBOR___LAYER);
                                // Result count and maximum distance come from the target's parent,
                                // cast to NEIGHBOURS_Config.
                                neighbourKey.setExtcallid_Result_Count(((NEIGHBOURS_Config) target_layer.getParent()).getResult_Count());
                                neighbourKey.setExtcallid_Max_Distance(((NEIGHBOURS_Config) target_layer.getParent()).getMax_Distance());
                                neighbourInfos.add(neighbourKey);
                        }
                }

                return neighbourInfos;
        }

        /**
         * Returns the file name of the map view that the current MapViewAgents agent holds for the
         * layer's representation model. It returns null when there is no agent, no model
         * reference, or no view for that model.
         */
        private static String getRepmodelIdentifier(LAYER_Config layer_config) {

                if (MapViewAgents.getCurrent() == null) {
                        return null;
                }

                REPMODEL_Config repmodel_Config = (REPMODEL_Config) layer_config.getRef_Repmodel();

                if (repmodel_Config != null) {
                        // orElseGet(() -> null) turns an empty result from forProject into null.
                        return MapViewAgents.getCurrent().forProject(repmodel_Config).map(TemplateSource::getFileName).orElseGet(() -> null);
                }

                return null;
        }

        /**
         * Adds one KEY___RESULT detail per distinct enabled result field. The names come from a
         * HashSet, so their order in EXTCALLID_DETAILS does not follow the config order.
         */
        private static void addResultKeys(QUERY_Config query_config, Extcallid_Info extcallidInfo) {
                if (query_config.getQUERYRESULTS() != null) {
                        Set<String> resultKeys = getResultFieldNames(query_config);

                        for (String resultfield : resultKeys) {
                                Extcallid_Info resultKey = new Extcallid_Info();
                                resultKey.setExtcallid(resultfield);
                                resultKey.setExtcallid_Type(Extcallid_Type_List.KEY___RESULT);
                                extcallidInfo.getEXTCALLID_DETAILS().add(resultKey);
                        }
                }
        }

        /**
         * Called only when QUERYRESULTS is non-null. Example: enabled result A with fields NAME
         * and ID, enabled result B with NAME and a disabled AREA, and disabled result C with CODE
         * give {NAME, ID}. Duplicates collapse, and a disabled result drops all of its fields.
         */
        private static Set<String> getResultFieldNames(QUERY_Config config) {
                Set<String> keys = new HashSet<String>();

                List<QUERYRESULT_Config> resultconfigs = config.getQUERYRESULTS().getQUERYRESULTS();

                for (QUERYRESULT_Config resultconfig : resultconfigs) {
                        if (resultconfig.isDisabled()) {
                                continue;
                        }
                        if (resultconfig.getRESULTFIELDS() != null) {
                                List<RESULTFIELD_Config> resultfields = resultconfig.getRESULTFIELDS().getRESULTFIELDS();
                                for (RESULTFIELD_Config resultfield : resultfields) {
                                        if (resultfield.isDisabled()) {
                                                continue;
                                        }
                                        keys.add(resultfield.getSelfield());
                                }
                        }
                }

                return keys;
        }

        /**
         * Fills the buffer entry with one detail per enabled search field, in list order. A null
         * SEARCHFIELDS block leaves the entry without details.
         */
        private static void addSearchKeys(QUERY_Config config, Extcallid_Info extcallidInfo) {
                if (config.getSEARCHFIELDS() != null) {
                        List<SEARCHFIELD_Config> searchfields = config.getSEARCHFIELDS().getSEARCHFIELDS();

                        for (SEARCHFIELD_Config searchfield : searchfields) {
                                if (searchfield.isDisabled()) {
                                        continue;
                                }
                                Extcallid_Info searchKey = new Extcallid_Info();
                                searchKey.setExtcallid(searchfield.getSelfield());
                                searchKey.setExtcallid_Type(Extcallid_Type_List.KEY___RESULT);
                                extcallidInfo.getEXTCALLID_DETAILS().add(searchKey);
                        }
                }
        }

        /**
         * The type bound makes every resource a TemplateSource, so each resource's file name
         * serves as its key in collectInfos.
         */
        private static <A extends Resource & TemplateSource> List<Extcallid_Info> collectFromSource(ResourceAgent<A, ?> agent, Extcallid_Type_List extcallidType) {
                if (agent == null) {
                        return new ArrayList<Extcallid_Info>();
                }

                Collection<A> resources = agent.getResources();
                return collectInfos(resources, extcallidType);
        }

        /**
         * Turns each TemplateSource with a non-void getFileName into an entry and skips elements
         * of other types. Any exception goes to ErrorUtil; if that call returns, the entries built
         * so far are returned.
         */
        private static List<Extcallid_Info> collectInfos(Collection<? extends TemplateSource> templateSources, Extcallid_Type_List extcallidType) {
                List<Extcallid_Info> searchables = new ArrayList<Extcallid_Info>();

                try {
                        for (Object object : templateSources) {
                                if (!(object instanceof TemplateSource)) {
                                        continue;
                                }

                                String key = ((TemplateSource) object).getFileName();
                                if (!Objects.isVoid(key)) {
                                        Extcallid_Info info = createInfo(extcallidType, object, key);
                                        searchables.add(info);
                                }
                        }

                } catch (Exception e) {
                        ErrorUtil.handleThrowable(e);
                }

                return searchables;
        }

        /**
         * Builds an entry from key and type, then adds extras by runtime type: the map view
         * identifier for editable layers, input parameters for geoprocessing tools, and the hidden
         * flag and basemap view when the requested type is REPMODEL. The checks are independent,
         * so an object matching several gets all of their extras.
         */
        private static Extcallid_Info createInfo(
                                 Extcallid_Type_List extcallidType,
                                 Object object, String key
        ) {
                Extcallid_Info extcallidInfo = new Extcallid_Info();
                extcallidInfo.setExtcallid(key);
                extcallidInfo.setExtcallid_Type(extcallidType);
                if (object instanceof EditableLayer) {
                        TocNodeSource repModelConfig = ((EditableLayer) object).getRepModelConfig();
                        if (repModelConfig != null) {
                                // The map view identifier is the getExtcallid of the
                                // REPMODEL_Config returned by getViewKind, not a file name as in
                                // getRepmodelIdentifier.
                                extcallidInfo.setExtcallid_Mapview(((REPMODEL_Config) repModelConfig.getViewKind()).getExtcallid());
                        }
                }

                if (object instanceof GeoprocessingTool) {
                        extcallidInfo.getEXTCALLID_DETAILS()
                                         .addAll(GeoprocessingTool.listInputParams(((GeoprocessingTool) object).getTool()));
                }

                // This branch is chosen by the requested type rather than the object, and it casts
                // the object to TocNodeSource. getAllowedOnly passes REPMODEL only together with
                // MapViewAgents resources.
                if (extcallidType == Extcallid_Type_List.REPMODEL) {
                        TocNodeSource tocListItemViewEntry = (TocNodeSource) object;
                        // Hidden is the inverse of isUseInClientsWithoutToc: an item used in
                        // clients without a TOC is not hidden.
                        extcallidInfo.setExtcallid_Hidden(!tocListItemViewEntry.isUseInClientsWithoutToc());
                        BASEMAP_MODEL_REFERENCE_Config scaleRange = tocListItemViewEntry.getScaleRange();
                        if (scaleRange != null) {
                                ProjectConfigParameter basemapModel = (ProjectConfigParameter) scaleRange.getRef_Basemap_Model();
                                Object basemapKey = null;
                                if (basemapModel instanceof BASEMAP_MODEL_Config) {
                                        basemapKey = ((BASEMAP_MODEL_Config) basemapModel).getId_Basemap_Model();
                                }
                                else if (basemapModel instanceof BASEMAP_MODEL_BLANK_Config) {
                                        basemapKey = ((BASEMAP_MODEL_BLANK_Config) basemapModel).getId_Basemap_Model();
                                }
                                // Unlike buildConfiguredInfo, which uses the project it is given,
                                // the view map here comes from the started group project of the
                                // session.
                                BasemapTocItem viewPart =
                                                 GroupProjectSession.requireGroupProject()
                                                                  .markStarted()
                                                                  .getBasemapTocModel()
                                                                  .getViewMap()
                                                                  .get(basemapKey);
                                extcallidInfo.setExtcallid_Basemapview(viewPart.getViewId());
                        }
                }
                return extcallidInfo;
        }

        // maps the parent of a query (runtime object or config) to its external call type
        private static Extcallid_Type_List resolveType(Object sourceObject) {

                // Checks run in a fixed order and the first match wins. A null or unmatched parent
                // maps to QUERY___UNKNOWN.
                if (sourceObject == null) {
                        return Extcallid_Type_List.QUERY___UNKNOWN;
                }

                if (sourceObject instanceof GeolocatorTypeQuery || sourceObject instanceof GEOLOCATOR_Config) {
                        return Extcallid_Type_List.QUERY___GEOLOCATOR;
                }
                if (sourceObject instanceof FeatureTypeSource || sourceObject instanceof FEATURE_TYPE_Config) {
                        return Extcallid_Type_List.QUERY___WFS;
                }
                if (sourceObject instanceof FtsUserFeatureTypeQuery) {
                        return Extcallid_Type_List.QUERY___FTS;
                }
                // A layer is raster when isRaster holds for the LAYER_Config itself, or for the
                // backing layer of an AuthorizableUserLayer. Example: a LAYER_Config with
                // RASTERCHOICE_POLYFC set and RASTERCHOICE null gives RASTER___LAYER; with both
                // null it gives QUERY___LAYER.
                if (sourceObject instanceof AuthorizableUserLayer || sourceObject instanceof LAYER_Config) {
                        if (sourceObject instanceof AuthorizableUserLayer
                                         && isRaster(
                                                         ((AuthorizableUserLayer) sourceObject).getBackingLayer())
                                                                         || (sourceObject instanceof LAYER_Config && isRaster((LAYER_Config) sourceObject))) {
                                return Extcallid_Type_List.RASTER___LAYER;
                        }
                        return Extcallid_Type_List.QUERY___LAYER;
                }
                if (sourceObject instanceof JdbcTableView || sourceObject instanceof TABLE_Config) {
                        return Extcallid_Type_List.QUERY___TABLE;
                }
                return Extcallid_Type_List.QUERY___UNKNOWN;
        }

        /**
         * A null layer is not raster; having either raster choice set is enough.
         */
        private static boolean isRaster(LAYER_Config layer) {
                return layer != null && (layer.getRASTERCHOICE() != null || layer.getRASTERCHOICE_POLYFC() != null);
        }

        /**
         * Returns the default feature visibility of the layer's EXT_FILTER. It returns false for a
         * parent that is not a LAYER_Config or a layer without EXT_FILTER. buildQueryInfo stores
         * the value as the filtered flag.
         */
        private static boolean hasDefaultVisibility(ConfigParameter parent) {

                boolean defaultVisibility = false;

                if (parent instanceof LAYER_Config) {
                        LAYER_Config layerConfig = (LAYER_Config) parent;
                        if (layerConfig.getEXT_FILTER() != null) {
                                defaultVisibility = layerConfig.getEXT_FILTER().isDefault_Feature_Visibility();
                        }
                }

                return defaultVisibility;
        }

        /**
         * Returns false for any parent that is not a LAYER_Config. buildQueryInfo stores the value
         * as the route flag.
         */
        private static boolean usesDynseg(ConfigParameter parent) {

                boolean usesDyn = false;

                if (parent instanceof LAYER_Config) {
                        LAYER_Config layerConfig = (LAYER_Config) parent;
                        usesDyn = layerConfig.isUse_Dynseg();
                }

                return usesDyn;
        }

}
