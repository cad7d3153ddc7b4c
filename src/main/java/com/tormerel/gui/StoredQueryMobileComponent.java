/*
 * Builds the mobile version of the stored-query form. Instead of adding per-field widgets,
 * addSearchField appends to four semicolon-separated lists kept in instance fields: identifiers,
 * labels, tooltips and search options. addQueryOptions writes those lists and the external-app
 * link onto the queryfields object. The lists reach the GUI only if every addSearchField call
 * happens before addQueryOptions, and nothing here resets them.
 */
package com.tormerel.gui;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.EXTERNALAPP_STATICLINK_Config;
import com.tormerel.core.config.project.Input_List_Advanced;
import com.tormerel.core.config.project.Search_Option_List;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.tibco.Strings;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryAncestors;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryModel;
import com.tormerel.gui5.condition.LogicalOperator;
import com.tormerel.gui5.condition.SearchField;
import com.tormerel.gui5.condition.SearchItemIterator;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;

/**
 * Builder for the StoredQuery GUI Component in the mobile profile.
 */
public class StoredQueryMobileComponent extends StoredQueryComponent {
  /**
   * The four lists stay aligned: each field adds exactly one entry to each, possibly empty.
   * Example: field A with the contains option and field B without an advanced list give indexes
   * "A;B" and options "contains;not_available".
   */
  private String indexes = "";
  private String names = "";
  private String tooltips = "";
  private String options = "";

  /** For documentation refer the constructor, see {@linkplain StoredQueryComponent#StoredQueryComponent()}. */
  protected StoredQueryMobileComponent(final SearchItemIterator fields, final UserStoredQuery query) {
    super(fields, query);
  }

  /** See {@linkplain QueryComponentBase#getComponentType()}. */
  @Override
  protected GuiTemplate getComponentType() {
    return GuiTemplate.STOREDQUERIES_MOBILE;
  }

  /** See {@linkplain com.tormerel.gui.StoredQueryComponent#addSearchField(RenderedGui, SearchField, LogicalOperator, Boolean)}. */
  @Override
  protected void addSearchField(final RenderedGui rootComponent, final SearchField searchField,
    final LogicalOperator joinOperation, final Boolean nonQueryField) {
    // Indexes, Names, Tooltips, Options
    if (!"".equals(indexes)) {
      // A non-empty index list means a field was already added, so every list gets a separator,
      // even when that field's tooltip stays empty.
      indexes = indexes + ";";
      names = names + ";";
      tooltips = tooltips + ";";
      options = options + ";";
    }

    indexes = indexes + searchField.getIdentifier();
    names = names + searchField.getLabel();
    Input_List_Advanced advanced = searchField.getAdvancedList();
    if (advanced != null) {
      String tooltip = ResourceLookup.getDefaultValue(advanced.getInput_List_Advanced_Tooltip());
      if (!Objects.isVoid(tooltip)) {
        tooltips = tooltips + tooltip;
      }
      if (!Objects.isVoid(advanced.getSearchoption())) {
        // CONTAINS maps to "contains". Any other option depends on whether the project has a
        // geolocator.
        if (searchField.getAdvancedList().getSearchoption() == Search_Option_List.CONTAINS) {
          options = options + "contains";
        }
        else {
          // equals when a geolocator is found for the query, otherwise starts-with
          if (StoredQueryAncestors.getGeolocator(getStoredQuery().getProject()) != null) {
            options = options + "syn_equals";
          }
          else {
            options = options + "starts_with";
          }
        }
      }
      else {
        // An advanced list without a search option still adds a placeholder entry, so the entries
        // stay aligned.
        options = options + "not_available";
      }
    }
    else {
      // Fields without an advanced list add "not_available" and an empty tooltip entry.
      options = options + "not_available";
    }
  }

  /**
   * See {@linkplain com.tormerel.gui.StoredQueryComponent#addQueryOptions(RenderedGui, StoredQueryModel)}.
   * Adds the StoredQueryOptions to the GUI.
   *
   * @param rootComponent  The components root component.
   * @param storedQuery     The StoredQuery as DataModel.
   */
  @Override
  protected void addQueryOptions(final RenderedGui rootComponent, final StoredQueryModel storedQuery) {
    // Externerlink
    EXTERNALAPP_STATICLINK_Config externappStaticLink = StoredQueryAncestors.getExternalAppStaticLink(storedQuery);
    // Stays empty without a link config. A void URL is passed on as it is; otherwise it is
    // normalized to its external form through UrlFactory.
    String externappurl = "";
    if (null != externappStaticLink) {
      externappurl = externappStaticLink.getExternappurl();
      if (!Objects.isVoid(externappurl)) {
        externappurl = UrlFactory.INSTANCE.createUrl(externappurl).toExternalForm();
      }
    }
    // Configure basic strings for Syn_Queryfields object
    final Strings queryFieldsStrings = rootComponent.findObjectByJsxName("queryfields").getStrings();
    // The stored query's id serves as the help id, and the collected lists become the index, name,
    // tooltip and option strings.
    queryFieldsStrings.setJsxhelpid(storedQuery.getIdAsString());
    queryFieldsStrings.setJsxindex(indexes);
    queryFieldsStrings.setJsxname(names);
    // autoSubmit controls one-click querying, and the external link URL is carried in
    // jsxstyleoverride.
    queryFieldsStrings.setOne_Click_Query(storedQuery.isAutoSubmit());
    queryFieldsStrings.setCan_Handle_Getvalues(true);
    queryFieldsStrings.setSyn_Lbadvanced_Tooltip(tooltips);
    queryFieldsStrings.setSyn_Lbadvanced_Option(options);
    queryFieldsStrings.setJsxstyleoverride(externappurl);
  }

}
