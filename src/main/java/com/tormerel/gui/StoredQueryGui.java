/*
 * Renders the form for a stored query. The base class walks the query's search items and calls
 * back here to place each filter entry in hook-in slot 1. Here the query name and id are written
 * into the form, a search-button block is built and placed in hook-in slot 2, and a client script
 * is prepended to the form's after-deserialize handler. That script initializes the query form,
 * sets the active layer, and selects the default map mode in the search menu. The search button
 * can also carry a static-link external application and a current-extent filter checkbox.
 */
package com.tormerel.gui;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.core.config.project.EXTERNALAPP_STATICLINK_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.Search_Mapmode_List;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Serialization_GUI;
import com.tormerel.core.connectivity.tibco.Strings;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.impl.externalapp2.ExternalAppFactory;
import com.tormerel.functions.impl.externalapp2.StaticLinkExternalApp;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryAncestors;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryModel;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.gui5.condition.ComparisonCondition;
import com.tormerel.gui5.condition.LogicalOperator;
import com.tormerel.gui5.condition.SearchField;
import com.tormerel.gui5.condition.SearchItemIterator;
import com.tormerel.gui5.condition.StoredQuerySearchItems;
import com.tormerel.gui5.query.mapping.StoredQueryMapper;

import org.apache.commons.lang3.tuple.Pair;

public class StoredQueryGui extends StoredQueryComponent {

    /**
     * The visitor walks the query's search items and the user stored query supplies its data; both
     * go unchanged to the base class.
     */
    StoredQueryGui(SearchItemIterator visitor, UserStoredQuery userStoredQuery) {
        super(visitor, userStoredQuery);
    }

    @Override
    protected GuiTemplate getComponentType() {
        return GuiTemplate.STOREDQUERIES;
    }

    @Override
    protected void addSearchField(RenderedGui component, SearchField visitor, LogicalOperator operator, Boolean firstChild) {
        Object_GUI filterEntry = SearchFieldGuiFactory.createSearchField(component, visitor, operator, firstChild);

        // Hook-in slot 1 collects the filter entries in the order the visitor reports them; slot 2
        // is used for the search button.
        component.addHookin(1, filterEntry);
    }

    @Override
    protected void registerConfig(RenderedGui component, SearchItemIterator visitor) {
        // The base registration runs first, so the dependent field is appended after the fields it
        // registers, joined with AND and with no third argument.
        super.registerConfig(component, visitor);

        // add the dependent field, if any, joined with AND
        ComparisonCondition cmp = ((StoredQuerySearchItems) visitor).getDependentField();
        if (null != cmp) getFieldCollection().add(cmp, LogicalOperator.SYN___AND, null);
    }

    @Override
    void addQueryOptions(RenderedGui component, StoredQueryModel query) {
        // insert queryName
        Object_GUI cmpQueryname = component.findObjectByJsxName("queryname");
        Strings cmpStrings = cmpQueryname.getStrings();
        // The query name comes from the default value of its resource bundle, and the strings are
        // written back onto the same object.
        cmpStrings.setJsxtext(ResourceLookup.getDefaultValue(query.getNameBundle()));
        component.findObjectByJsxName("queryname").setStrings(cmpStrings);

        // search button block
        component.addHookin(2, buildSearchButton(StoredQueryAncestors.getExternalAppStaticLink(query), query));

        // insert queryId
        Object_GUI cmpQuery = component.findObjectByJsxName("storedqueryform");
        Strings cmpStrings2 = cmpQuery.getStrings();
        // The query id is stored on the form element so the client script can identify which
        // stored query the form belongs to.
        cmpStrings2.setSyn_Queryid(query.getIdAsString());
        cmpQuery.setStrings(cmpStrings2);

        // ----------------------------------------------------------------------
        // JavaScript afterDeserialize ---------------------------------------------
        // ----------------------------------------------------------------------
        Serialization_GUI serialization_GUI = (Serialization_GUI) component.getComponent();

        // Default mode precedence: the query's visualizable layer setting, then the project's
        // WebGIS default, and otherwise "new" (no map update).
        String defaultSearchMode = "new";
        DEFAULTS_WEBGIS_Config map_config = query.getProject().getConfig(DEFAULTS_WEBGIS_Config.class);

        LAYER_Config layer_config = StoredQueryAncestors.getVisualizableLayer(query);
        if (null != layer_config && null != layer_config.getVisualsearch()) {
            defaultSearchMode = resolveMapMode(layer_config.getVisualsearch());
        } else if (null != map_config && null != map_config.getVisualsearch()) {
            defaultSearchMode = resolveMapMode(map_config.getVisualsearch());
        }

        // The script declares m for the search menu first, because the mode-selection and disable
        // statements appended later all call methods on m.
        String jscode = "components.CompQuery.initQueryForm();var m=jsx3.GO('menu_search');";

        // JavaScript Function to switch based on combo selection -------------------
        if (null != layer_config) {
            // use project layer as active layer
            jscode += "client.activeLayer = '" + ((LAYERID_MAPPING_Config) layer_config.getRef_Layerid_Mapping())
                    .getId_Layerid_Mapping() + "';";
        } else {
            // Without a layer, a feature type or geolocator switches to the project default mode.
            // If neither exists and there is no table or the table does not use a joined layer,
            // the mode falls back to "new" and both map modes are disabled in the menu.
            TABLE_Config tbl_config = StoredQueryAncestors.getTable(query);
            if (null != map_config && null != StoredQueryAncestors.getFeatureType(query)) {
                // use local featureType
                defaultSearchMode = resolveMapMode(map_config.getVisualsearch());
            } else if (null != map_config && null != StoredQueryAncestors.getGeolocator(query)) {
                // use geolocator
                defaultSearchMode = resolveMapMode(map_config.getVisualsearch());
            } else if (null == tbl_config || !tbl_config.isUse_Joined_Layer()) {
                // disable unused search modes
                defaultSearchMode = "new";
                jscode += "m.disableItem('newmap_zoom');m.disableItem('newmap_pan');";
            }
        }
        // The chosen mode id is selected in the menu, its record image is shown, and it is stored
        // as the menu value before repainting.
        jscode += "m.selectItem('" + defaultSearchMode + "', true);m.setImage( m.getRecord('" + defaultSearchMode + "').jsximg );m.val='" + defaultSearchMode + "';m.repaint();";

        // The filter-entry hook is added only above the basic product level and only when the
        // query is set to use the search as a filter.
        if (query.getProject().getProductLevels() != Product_Level_List.WEB_OFFICE___BASIC && query.isUseSearchAsFilter()) {
            jscode += "components.CompQuery.setFilterEntry();";
        }

        String func = serialization_GUI.getOnAfterDeserialize();
        // A void handler is treated as empty, so the generated script always runs before any
        // script the template already had.
        if (Objects.isVoid(func)) func = "";

        serialization_GUI.setOnAfterDeserialize(jscode + func);
    }

    /**
     * Maps a configured map mode to a menu item id: zoom gives "newmap_zoom", pan gives
     * "newmap_pan", and no map update gives "new". Any other value falls back to zoom, and a null
     * mode throws NullPointerException at the switch.
     */
    private static String resolveMapMode(Search_Mapmode_List modeId) {
        String defaultSearchMode = "newmap_zoom";
        switch (modeId) {
            case MAP___AND___ZOOM:
                defaultSearchMode = "newmap_zoom";
                break;

            case MAP___AND___PAN:
                defaultSearchMode = "newmap_pan";
                break;

            case NO___MAP___UPDATE:
                defaultSearchMode = "new";
                break;

            default:
                defaultSearchMode = "newmap_zoom";
        }
        return defaultSearchMode;
    }

    /**
     * Renders the SEARCHBUTTON template and returns its root object for hook-in slot 2. The search
     * click sends the enclosing queryform with the menu's current mode. A static-link external
     * application is added when its URL is configured, and a current-extent checkbox is added when
     * the query's filter flags allow it.
     */
    private static Object_GUI buildSearchButton(EXTERNALAPP_STATICLINK_Config config, StoredQueryModel storedQuery) {

        Project project = GroupProjectSession.requireGroupProject().getProject();

        boolean hasButton = false;

        RenderedGui component = TibcoRenderer.createGui(GuiTemplate.SEARCHBUTTON);
        Object_GUI cmpSearch = component.findObjectByJsxName("button_search");

        // On the basic level the mode menu is hidden, but the search button still reads the value
        // of menu_search.
        if (project.getProductLevels() == Product_Level_List.WEB_OFFICE___BASIC) {
            component.findObjectByJsxName("menu_search").getStrings().setJsxdisplay("none");
        }

        // search button action ----------------------------------------------------
        cmpSearch.getEvents().setJsxexecute("jsx3.require(\"components.CompQuery\");components.CompQuery.sendQuery( this.getAncestorOfName(\"queryform\"), jsx3.GO(\"menu_search\").getValue() );");

        // static link application configured ---------------------------------------
        if (null != config && null != config.getExternappurl()) {
            // hasButton later decides whether the button block needs room for the external-app
            // row.
            hasButton = true;

            StaticLinkExternalApp externalApp = ExternalAppFactory.createStaticLinkApp(config);

            Object_GUI cmpExternapp = component.findObjectByJsxName("externalqueryapp_btn");
            Strings cmpStrings = cmpExternapp.getStrings();

            // The icon URL is resolved to a full URL before it becomes the button image.
            cmpStrings.setJsximage(UrlFactory.INSTANCE.createUrl(externalApp.getIconUrl()).getFullUrl());

            String sMenuname = externalApp.getDisplayName();
            if (null == sMenuname) sMenuname = "";
            cmpStrings.setJsxtext(sMenuname);
            cmpStrings.setJsxdisplay("");

            // Each string argument is written as 'value', followed by a separator. For example, a
            // width of 400 becomes "'400', " in the call.
            String sThisObj = "'";
            String sSep = "', ";
            StringBuilder jsCall = new StringBuilder();
            jsCall.append("jsx3.require('components.CompPopup');components.CompPopup.displayExtApp( ");

            Url url = externalApp.resolveDefaultUrl();
            // URL parameters are added before getFullUrl, so the language and client parameters
            // appear in the URL passed to the popup.
            applyUrlParams(externalApp, url);

            String surl = url.getFullUrl();

            jsCall.append(sThisObj).append(surl).append(sSep);
            jsCall.append(sThisObj).append(externalApp.getWindowPosition().getBaseUrl()).append(sSep);
            String targetArg = externalApp.getTarget();
            if (null == targetArg) targetArg = "";
            jsCall.append(sThisObj).append(targetArg).append(sSep);
            jsCall.append(sThisObj).append(sMenuname).append(sSep);
            jsCall.append(sThisObj).append(externalApp.getPopupWidth()).append(sSep);
            jsCall.append(sThisObj).append(externalApp.getPopupHeight()).append(sSep);
            jsCall.append(sThisObj).append(externalApp.getPopupOptions()).append(sSep);
            // The eighth argument is always false, and the last argument is an unquoted boolean
            // that closes the call.
            jsCall.append("false, ");
            jsCall.append(externalApp.isUserContextRequired()).append(");");
            cmpExternapp.getEvents().setJsxexecute(jsCall.toString());

            Object_GUI cmpExternalappBlk = component.findObjectByJsxName("externalqueryapp_blk");
            Strings cmpStrings_3 = cmpExternalappBlk.getStrings();

            cmpStrings_3.setJsxdisplay("");
        }

        // current extent filter ----------------------------------------------------
        Pair<Boolean, Boolean> flags = StoredQueryMapper.getFilterFlags(storedQuery);
        // The left flag allows the extent filter and the right flag turns it on by default. The
        // right flag matters only when the left one is set.
        boolean allowExtentFilter = flags.getLeft();
        boolean extentDefaultFilterOn = flags.getRight();

        if (allowExtentFilter) {
            Object_GUI cmpExtent = component.findObjectByJsxName("storedquery_currentextent_blk");

            Strings cmpStrings_5 = cmpExtent.getStrings();
            cmpStrings_5.setJsxdisplay("");

            // The block is 95 high with the external-app row and 60 without it. The layout gets
            // rows of 25 and 32 plus the remaining space.
            String height = hasButton ? "95" : "60";

            component.findObjectByJsxName("storeqquery_btn_blk").getStrings().setJsxheight(height);
            cmpExtent = component.findObjectByJsxName("storedquery_btn_lyt");

            cmpStrings_5 = cmpExtent.getStrings();
            cmpStrings_5.setJsxrows("25,32,*");

            if (extentDefaultFilterOn) {

                Object_GUI cmpExtentCheck = component.findObjectByJsxName("storedquery_currentextent_cb");
                // The checkbox starts checked only when the extent filter is on by default.
                cmpExtentCheck.getVariants().setJsxchecked("1");
            }
        }

        // return search button
        return (Object_GUI) component.getComponent();
    }

    /**
     * Adds the language and client parameters to the URL in place, each only when the external
     * application asks for it.
     */
    private static void applyUrlParams(StaticLinkExternalApp externalApp, Url url) {
        if (externalApp.isAddLanguageParam()) {
            UrlFactory.setLanguageParam(url);
        }

        if (externalApp.isAddClientParam()) {
            UrlFactory.setClientParam(url);
        }
    }

}
