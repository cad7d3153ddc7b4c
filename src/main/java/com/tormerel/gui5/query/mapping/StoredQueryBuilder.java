/*
 * Builds the GUI5 stored-query bean for one request. setRequest stores the request, and build
 * looks the query id up among the current session user's stored queries and maps the match. If
 * nothing matches, or the subsession lookup throws, build returns an empty bean. toStoredQuery
 * fills the bean in a fixed order from the query's model: id, alias, filter and one-click flags,
 * container and drawable flag, current-extent state, optional external app, then search fields.
 * Unchecked failures during mapping are rethrown with the query id attached.
 */
package com.tormerel.gui5.query.mapping;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Checked_State;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Storedquery;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Storedquery;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Storedquery_Container;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.core.config.project.EXTERNALAPP_STATICLINK_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.impl.externalapp2.ExternalAppFactory;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryAncestors;
import com.tormerel.functions.impl.querying.storedquery.StoredQueryModel;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.gui5.Gui5CheckedStates;
import com.tormerel.gui5.condition.LogicalOperator;
import com.tormerel.gui5.condition.SearchField;
import com.tormerel.gui5.condition.SearchFieldCollector;
import com.tormerel.gui5.condition.StoredQuerySearchItems;
import com.tormerel.gui5.namedbeans.ExternalAppBean;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.lang3.tuple.Triple;

class StoredQueryBuilder {
  /**
   * Set through setRequest before build; while it is null the lookup id comes from getQueryId's
   * fallback.
   */
  private Type_Gui5_Get_Storedquery request;

  /**
   * Returns this so the call can be chained straight into build.
   */
  StoredQueryBuilder setRequest(final Type_Gui5_Get_Storedquery request) {
    this.request = request;
    return this;
  }

  Type_Gui5_Storedquery build() {
    try {
      // The lookup yields an optional match, so an unknown id gives a fresh empty bean rather than
      // null.
      return SessionUsers.getCurrentOrThrow().findStoredQuery(this.getQueryId()).map(this::toStoredQuery)
          .orElseGet(Type_Gui5_Storedquery::new);
    } catch (final SubsessionException e) {
      // After the error is handled, control falls through to the empty bean below, so callers
      // never receive null.
      ErrorUtil.handleThrowable(e);
    }

    return new Type_Gui5_Storedquery();
  }

  private Type_Gui5_Storedquery toStoredQuery(final UserStoredQuery query) {
    final Type_Gui5_Storedquery storedQuery = new Type_Gui5_Storedquery();
    try {
      final StoredQueryModel model = query.getStoredQueryModel();
      storedQuery.setId(query.getIdentifier());
      // Each setter only writes its own properties of storedQuery, so the order matters only where
      // the container and drawable flag depend on the container built next.
      StoredQueryBuilder.setAlias(model, storedQuery);
      StoredQueryBuilder.setFilter(model, model.getProject(), storedQuery);
      StoredQueryBuilder.setOneClick(model, storedQuery);
      // The container is built from the project's default web GIS config plus the model's ancestor
      // layer, table, feature service table, geolocator and feature type, and it may be null.
      final Type_Gui5_Storedquery_Container newContainer = ContainerFactory.createContainer(
          model.getProject().getConfig(DEFAULTS_WEBGIS_Config.class), StoredQueryAncestors.getVisualizableLayer(model),
          StoredQueryAncestors.getTable(model), StoredQueryAncestors.getFeatureServiceTable(model),
          StoredQueryAncestors.getGeolocator(model), StoredQueryAncestors.getFeatureType(model));

      StoredQueryBuilder.setContainer(newContainer, storedQuery);

      StoredQueryBuilder.setCurrentExtent(model, storedQuery);
      StoredQueryBuilder.setExternalApp(model, storedQuery);
      StoredQueryBuilder.addFieldsAndAuth(query, storedQuery, GroupProjectSession.requireGroupProject());
    } catch (final UncheckedException e) {
      // The wrapped message carries the requested id, so a mapping failure can be traced to the
      // query that caused it.
      throw ThrowableUtil.wrap("failed to get GUI5 storedquery information (id_query: " + this.getQueryId() + ")", e);
    }

    return storedQuery;
  }

  private static void setContainer(final Type_Gui5_Storedquery_Container container,
      final Type_Gui5_Storedquery storedQuery) {
    // Drawable depends only on visual search. A container without one is still attached but marked
    // not drawable, and a null container is not attached at all.
    if (container != null) {
      if (container.getVisualsearch() != null) {
        storedQuery.setIs_Drawable(Boolean.TRUE);
      } else {
        storedQuery.setIs_Drawable(Boolean.FALSE);
      }

      storedQuery.setStoredquery_Container(container);
    } else {
      storedQuery.setIs_Drawable(Boolean.FALSE);
    }
  }

  private String getQueryId() {
    // Guards a build called without setRequest.
    return this.request == null ? "" : this.request.getId_Query();
  }

  private static void setExternalApp(final StoredQueryModel model, final Type_Gui5_Storedquery storedQuery) {
    final EXTERNALAPP_STATICLINK_Config config = StoredQueryAncestors.getExternalAppStaticLink(model);
    // Both checks are needed: an external app is added only when a static-link config exists and
    // it has a URL.
    if (config == null) {
      return;
    }

    if (null == config.getExternappurl()) {
      return;
    }

    storedQuery.setExternal_App(ExternalAppBean.buildApp(ExternalAppFactory.createStaticLinkApp(config)));
  }

  private static void setCurrentExtent(final StoredQueryModel model, final Type_Gui5_Storedquery storedQuery) {
    // The left flag means the extent option is enabled and the right means it is checked. For
    // example, (true, false) maps to the checked state for false, while (false, true) still gives
    // DISABLED.
    final Pair<Boolean, Boolean> flags = StoredQueryMapper.getFilterFlags(model);
    StoredQueryBuilder.setCurrentExtentState(flags.getLeft(), flags.getRight(), storedQuery);
  }

  private static void setCurrentExtentState(final boolean enabled, final boolean checked,
      final Type_Gui5_Storedquery storedQuery) {
    if (enabled) {
      storedQuery.setUse_Current_Extent(Gui5CheckedStates.toCheckedState(checked));
    } else {
      storedQuery.setUse_Current_Extent(Enum_Gui5_Checked_State.DISABLED);
    }
  }

  private static void setOneClick(final StoredQueryModel model, final Type_Gui5_Storedquery storedQuery) {
    // Only ever sets TRUE, so a query without auto-submit leaves the one-click flag unset rather
    // than FALSE.
    if (model.isAutoSubmit()) {
      storedQuery.setIs_Oneclick(Boolean.TRUE);
    }
  }

  private static void setFilter(
      final StoredQueryModel model, final Project project, final Type_Gui5_Storedquery storedQuery) {
    // Projects at the basic product level never get the filter flag, whatever the model says.
    if (project.getProductLevels() == Product_Level_List.WEB_OFFICE___BASIC) {
      return;
    }

    if (model.isUseSearchAsFilter()) {
      storedQuery.setIs_Filter(Boolean.TRUE);
    }
  }

  private static void setAlias(final StoredQueryModel model, final Type_Gui5_Storedquery storedQuery) {
    // The alias is the default-locale value of the model's name bundle.
    storedQuery.setAlias(ResourceLookup.getDefaultValue(model.getNameBundle()));
  }

  // Adds the search fields to the result and registers their data fields with the group project.
  private static void addFieldsAndAuth(final UserStoredQuery query, final Type_Gui5_Storedquery storedQuery,
      final GroupProject groupProject) {
    final SearchFieldCollector collector = new SearchFieldCollector();
    final StoredQuerySearchItems searchItems =
        new StoredQuerySearchItems(query, query.getStoredQueryModel().isConcatenated());
    collector.collectConditions(searchItems);
    // The dependent field is collected after the conditions, with no logical operator and no
    // negation flag.
    collector.collectIterable(searchItems.getDependentField(), null, null);
    for (final Triple<SearchField, LogicalOperator, Boolean> triple : collector.getTriples()) {
      // Fields are appended in the order the collector produced the triples: the left element is
      // the field, the middle is its concatenator and the right is its negation flag.
      storedQuery.getFields().add(new FieldBuilder().setSearchField(triple.getLeft())
          .setConcatenator(triple.getMiddle()).setNegateConcatenator(triple.getRight()).build());
    }

    for (final FilterableField field : collector.getFields()) {
      // Each data field is registered under its own identifier.
      groupProject.putDataField(field.getIdentifier(), field);
    }
  }
}
