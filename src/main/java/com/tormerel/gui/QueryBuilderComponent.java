/*
 * Builds the query builder form for one query by choosing a source of search items from the
 * subaction: a stored user query, an uploaded feature layer, or a stored query id. It writes the
 * query id, name and layer flag into the qbmatrix object, and sets the menu, save, date format,
 * tooltip and current-extent controls on the root component. Each comparison condition from the
 * iterator goes to the field collector. Each collected triple then goes through addSearchField,
 * which appends a record to the field_selectMask XML and adds a condition object as a hook-in.
 * That XML gets its data root before the loop and its closing tag after, so records must be added
 * in between.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.config.project.Input_List_Advanced_Tooltip_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Strings;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.geoserver.ConfigurableLayer;
import com.tormerel.functions.impl.querying.user.store.UserQueryStore;
import com.tormerel.functions.impl.querying.user.data.USER_QUERY;
import com.tormerel.gui5.condition.ColumnSearchItems;
import com.tormerel.gui5.condition.LogicalOperator;
import com.tormerel.gui5.condition.SearchFieldCollector;
import com.tormerel.gui5.condition.SearchItemIterator;
import com.tormerel.gui5.condition.SearchField;
import com.tormerel.gui5.condition.UserQueryCondition;
import com.tormerel.gui5.condition.ComparisonCondition;
import com.tormerel.gui5.query.mapping.QueryBuilderMapper;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.tuple.Triple;

/**
 * Builder for the QueryBuilder GUI Component.
 */
public class QueryBuilderComponent extends QueryComponentBase {
  /**
   * Decides where search items come from and how the current-extent option is set in both switches
   * of buildRootComponent.
   */
  private final Subaction_List subaction;
  /**
   * Read per subaction: a user query id parsed as a long, a feature layer key in the temporary
   * layers, or a stored query id.
   */
  private final String queryId;

  /** For documentation refer the constructor, see {@linkplain QueryComponentBase#QueryComponentBase()}. */
  QueryBuilderComponent(final Subaction_List action, final String id) {
    subaction = action;
    queryId = id;
  }

  @Override
  GuiTemplate getComponentType() {
    return GuiTemplate.QUERYBUILDER;
  }

  /** See {@linkplain QueryComponentBase#buildRootComponent()}. */
  @Override
  RenderedGui buildRootComponent() {
    final RenderedGui rootComponent = getRootComponent();
    final SearchFieldCollector fields = getFieldCollection();

    // query identification
    final Object_GUI queryBuilderMatrix = rootComponent.findObjectByJsxName("qbmatrix");

    final Project project = GroupProjectSession.requireGroupProject().markStarted();
    final TemporaryLayers layers = TemporaryLayers.current();
    final String name;
    // Starts from the project's permission and is forced to false for uploaded layers further
    // down.
    boolean saveSearch = project.canStoreQueries();
    final SearchItemIterator searchItems;
    final USER_QUERY userQuery;

    switch (subaction) {
      case GET___USERQUERYFORM:
        UserQueryStore userStore = SessionUsers.getCurrent().getQueryStore(project);
        // Long.parseLong throws NumberFormatException when queryId is not a decimal long.
        userQuery = userStore.findQueryById(Long.parseLong(queryId));
        // The conditions come from the owning query's id, while the grid, name and id written
        // below come from the user query itself.
        UserQueryCondition userQueryFields = new UserQueryCondition(userStore.findOwningQuery(userQuery).getId());
        searchItems = userQueryFields;
        name = userQueryFields.getDisplayName();
        queryBuilderMatrix.getStrings().setJsxxml(userQuery.getGrid());
        queryBuilderMatrix.getStrings().setSyn_Userqueryname(userQuery.getName());
        queryBuilderMatrix.getStrings().setSyn_Userqueryid(Long.toString(userQuery.getId()));
        break;
      case GET___UPLOADQUERYFORM:
        userQuery = null;
        final ConfigurableLayer uploadLayer = layers.getFeatureLayer(queryId);
        ColumnSearchItems uploadSearchFields = new ColumnSearchItems(uploadLayer);
        searchItems = uploadSearchFields;
        name = uploadLayer.getName();
        queryBuilderMatrix.getStrings().setSyn_Userqueryid(uploadLayer.getIdentifier());
        // Uploaded layers never offer saving, whatever the project allows.
        saveSearch = false;
        break;
      default:
        // The assert only runs with assertions enabled; otherwise any other subaction takes this
        // stored-query branch.
        assert Subaction_List.GET___QUERYFORM.equals(subaction) : "Unexpected sub action " + subaction;
        userQuery = null;
        UserQueryCondition storedQueryFields = new UserQueryCondition(queryId);
        searchItems = storedQueryFields;
        name = storedQueryFields.getDisplayName();
        break;
    }
    final boolean layer = searchItems.isMappable();

    // The search menu and the wider search button are set only for mappable items on a product
    // level other than basic.
    if (layer && project.getProductLevels() != Product_Level_List.WEB_OFFICE___BASIC) {
      boolean isSearchAsFilter = QueryBuilderMapper.isSearchAsFilter(GroupProjectSession.requireGroupProject().markStarted(), queryId);
      if (isSearchAsFilter) {
        // Search-as-filter queries get a different menu XML; the display and width settings below
        // apply either way.
        rootComponent.findObjectByJsxName("menu_querybuilderbtn").getStrings().setJsxxmlurl("menus/menu_qbsearch_filter.xml");
      }
      rootComponent.findObjectByJsxName("menu_querybuilderbtn").getStrings().setJsxdisplay("");
      rootComponent.findObjectByJsxName("qb_searchbtn_blk").getStrings().setJsxwidth("130");
    }
    if (saveSearch) {
      rootComponent.findObjectByJsxName("savequery_blk").getStrings().setJsxdisplay("");
    }

    // set user dependent date format
    rootComponent.findObjectByJsxName("value_datePicker").getStrings().setJsxformat(DateUtil.getUserFormatter().getPattern());

    // apply configured tooltip on the "select value from list" button
    final Input_List_Advanced_Tooltip_Config input_List_Advanced_Tooltip = project.getGenericSearchConfig().getInput_List_Advanced_Tooltip();
    // No tooltip config, or a void lookup result, leaves the select mask's tooltip unchanged.
    if (input_List_Advanced_Tooltip != null) {
      String tooltipText = ResourceLookup.getDefaultValue(input_List_Advanced_Tooltip);
      if (!Objects.isVoid(tooltipText)) {
        final Object_GUI selectMask = rootComponent.findObjectByJsxName("value_selectMask");
        selectMask.getStrings().setJsxtip(tooltipText);
        // The dynamic jsxtip is cleared so that only the static text set on the line above is
        // kept.
        selectMask.getDynamics().setJsxtip(null);
      }
    }

    queryBuilderMatrix.getStrings().setSyn_Queryid(queryId);
    queryBuilderMatrix.getStrings().setSyn_Layername(name);
    // The flag is stored as the string "true" or "false", not as a boolean.
    queryBuilderMatrix.getStrings().setIs_Layer(layer ? "true" : "false");

    // Overwrites any earlier XML, so every record appended by addSearchField follows this opening
    // element.
    getFieldStrings().setJsxxml("<data jsxid=\"jsxroot\">");
    while (searchItems.hasNext()) {
      try {
        // A non-ComparisonCondition item throws ClassCastException, which the catch below handles
        // like any other per-field failure.
        final ComparisonCondition condition = (ComparisonCondition) searchItems.next();
        // skip the Searchfield which is not used for SQLBuilder Gui
        if (condition == null) {
          continue;
        }
        // A field configured for external calls only is logged and left out of the builder.
        if (condition.getField().isExternalOnly()) {
          // fields configured for external calls only are not offered in the QueryBuilder
          Logs.CONFIG.debug("The Searchfield '" + condition.getField().getDisplayType().getLabel() + "' "
            + "on layer '" + name + "' is skipped and not used for the QueryBuilder, "
            + "because it is configured to be used for external calls only.");
        }
        else {
          fields.collectElement(condition, null, null);
        }
      } catch (Exception caughtException) {
        UncheckedException exception = ThrowableUtil.wrap(caughtException);
        exception.displayOnClient();
        ThrowableUtil.logWarn(Logs.CONFIG, "Skip a field from the search form " + queryId, exception);
      }
    }

    // Each triple holds the field (left), its join operator (middle) and the non-query flag
    // (right), passed in that order.
    for (Triple<SearchField, LogicalOperator, Boolean> triple : getFieldCollection().getTriples()) {
      addSearchField(rootComponent, triple.getLeft(), triple.getMiddle(), triple.getRight());
    }

    // Closes the root, giving for example <data jsxid="jsxroot"><record .../></data>.
    getFieldStrings().setJsxxml(getFieldStrings().getJsxxml() + "</data>");

    // Both flags default to false, so a user query without stored values shows no extent checkbox.
    boolean showCurrentExtent = false;
    boolean currentExtentChecked = false;
    switch (subaction) {
      case GET___USERQUERYFORM:
        if (userQuery != null) {
          Boolean currentExtentAvailable = userQuery.isCurrent_Extent_Available();
          // BooleanUtils.isTrue turns a null Boolean into false.
          showCurrentExtent = BooleanUtils.isTrue(currentExtentAvailable);
          currentExtentChecked = BooleanUtils.isTrue(userQuery.isCurrent_Extent());
        }
        break;
      case GET___UPLOADQUERYFORM:
        showCurrentExtent = true;
        break;
      default:
        // For stored queries the checkbox is shown only when the stored query has a layer
        // ancestor.
        showCurrentExtent = QueryBuilderMapper.hasLayerAncestor(QueryBuilderMapper.findStoredQuery(queryId));
        break;
    }

    if (showCurrentExtent) {
      // The layout rows are changed only together with showing the extent checkbox.
      rootComponent.findObjectByJsxName("qb_main_lyt").getStrings().setJsxrows("*,30,50");
      rootComponent.findObjectByJsxName("qb_currentextent_cb").getStrings().setJsxdisplay("");
      if (currentExtentChecked) {
        // The box is pre-checked only when the user query saved current extent as true.
        rootComponent.findObjectByJsxName("qb_currentextent_cb").getVariants().setJsxchecked("1");
      }
    }

    // Gets the same iterator that the loop above has already walked to its end.
    fields.collectConditions(searchItems);

    return rootComponent;
  }

  /** See {@linkplain QueryComponentBase#addSearchField(RenderedGui, SearchField, LogicalOperator, Boolean)}. */
  @Override
  protected void addSearchField(final RenderedGui rootComponent, final SearchField searchField,
    final LogicalOperator joinOperation, final Boolean nonQueryField) {
    // Attribute
    StringBuilder builder = new StringBuilder();
    // Example: identifier ID1, label Name and type DATE give <record jsxid="ID1" jsxtext="Name"
    // syn_fieldtype="date"/>.
    builder.append("<record jsxid=\"");
    builder.append(searchField.getIdentifier());
    builder.append("\" jsxtext=\"");
    builder.append(searchField.getLabel());
    switch (searchField.getType()) {
      case DATE:
        builder.append("\" syn_fieldtype=\"date\"/>");
        break;
      // Fixed and floating numbers share the numeric type; any type not listed falls through to
      // string.
      case NUMBER_FIXED:
      case NUMBER_FLOATING:
        builder.append("\" syn_fieldtype=\"numeric\"/>");
        break;
      case BINARY:
        builder.append("\" syn_fieldtype=\"binary\"/>");
        break;
      case BOOLEAN:
        builder.append("\" syn_fieldtype=\"boolean\"/>");
        break;
      default:
        builder.append("\" syn_fieldtype=\"string\"/>");
        break;
    }
    appendXml(builder.toString());

    // Condition
    final Object_GUI condition = SearchFieldGuiFactory.createSearchField(rootComponent, searchField, joinOperation, nonQueryField);
    // Adds the condition object with hook-in index 1; this is called once per collected field, in
    // collector order.
    rootComponent.addHookin(1, condition);
  }

  /** get the Strings of the field_selectMask return them. */
  private Strings getFieldStrings() {
    // Looked up again on each call, so callers always get the current object's Strings.
    return getRootComponent().findObjectByJsxName("field_selectMask").getStrings();
  }

  /** Append an xml part to the field_selectMask. */
  private void appendXml(String xml) {
    Strings strings = getFieldStrings();
    String s = strings.getJsxxml();
    // A null value takes the fragment alone, since concatenating onto null would produce a leading
    // "null".
    if (s == null) {
      s = xml;
    }
    else {
      s = s + xml;
    }
    strings.setJsxxml(s);
  }

}
