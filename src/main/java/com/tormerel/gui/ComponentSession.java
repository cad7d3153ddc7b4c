/*
 * Builds the search form for one query request, using the request's subaction to choose between a
 * stored-query form and a query-builder form. For the stored-query subaction it first looks up the
 * current user's stored query and builds a mobile or desktop component for it. If that query is
 * absent, or building throws an UncheckedException, it finds the matching legacy
 * STOREDQUERY_Config and records a warning on it. Every failure, including those raised here,
 * reaches the caller wrapped with the query id.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.STOREDQUERY_Config;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.gui.propertyhandler.QueryHandler;
import com.tormerel.gui5.condition.StoredQuerySearchItems;

import java.util.Optional;

/**
 * Handles a single request for a {@code QueryComponent}, i.e. the search view that renders the search fields for a query.
 */
public class ComponentSession extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, QueryHandler> {
  /** See {@linkplain GuiComponentRequestHandler#buildComponent(Object, Object)}. */
  @Override
  public RenderedGui buildComponent(GET_GUICOMPONENT_Client requestedGuiExchangeData, QueryHandler clientData) {
    final Subaction_List subaction = requestedGuiExchangeData.getSubaction();
    final String queryId = clientData.getQueryId(requestedGuiExchangeData);

    try {
      QueryComponentBase component = null;
      // Only GET___STOREDQUERYFORM takes this path; every other subaction, including user-query
      // and upload forms, goes to QueryBuilderComponent.
      if (Subaction_List.GET___STOREDQUERYFORM.equals(subaction)) {
        final Optional<UserStoredQuery> result = SessionUsers.getCurrentOrThrow().findStoredQuery(queryId);
        // Keeps the failure from the first attempt so it can be attached to the legacy warning; it
        // stays null when the stored query was simply not found.
        UncheckedException error = null;
        try {
          if (result.isPresent()) {
            final UserStoredQuery storedQuery = result.get();
            final StoredQuerySearchItems fields = new StoredQuerySearchItems(storedQuery, storedQuery.getProject().getLayerConfig());
            // GuiResolver decides between the mobile template and the desktop template.
            if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile()) {
              component = new StoredQueryMobileComponent(fields, storedQuery);
            }
            else {
              component = new StoredQueryGui(fields, storedQuery);
            }
            // A successful build returns here, so the fallback below runs only when the query is
            // absent or an UncheckedException was thrown.
            return component.buildAndRegister();
          }
        } catch (final UncheckedException caughtError) {
          error = caughtError;
          caughtError.log();
        }

        // retrieve the legacy configuration for the query...
        STOREDQUERY_Config legacyConfig = null;
        // Linear scan over the project's stored-query configs; the first config whose id equals
        // queryId is used.
        for (STOREDQUERY_Config config : GroupProjectSession.requireGroupProject().markStarted().getConfigs(STOREDQUERY_Config.class)) {
          if (config.getId_Storedquery().equals(queryId)) {
            legacyConfig = config;
            break;
          }
        }
        if (legacyConfig == null) {
          throw ThrowableUtil.create("Failed to build the form for the query " + queryId + ". Configuration not found");
        }
        // ...and record the problem causing the fall-back
        legacyConfig.checkWarning(CLIENT_ERROR_CODE.MISSING_STOREDQUERY);
        // The warning carries the caught error, which is null when the stored query was missing
        // rather than failing.
        legacyConfig.addWarning("failed to generate the query form with the id: " + queryId, error,
          CLIENT_ERROR_CODE.MISSING_STOREDQUERY, legacyConfig.getStoredquery_Name());
        legacyConfig.checkWarning(CLIENT_ERROR_CODE.MISSING_STOREDQUERY);
      }
      else {
        component = new QueryBuilderComponent(subaction, queryId);
      }
      // After the fallback, component is still null if the query was absent or construction failed
      // before a component existed; in that case this throws. If buildAndRegister itself threw,
      // component is set and is built again below.
      if (component == null) {
        throw ThrowableUtil.create("Failed to build the form for the query " + queryId + ". Subhandler could not be set.");
      }
      return component.buildAndRegister();
    } catch (Exception caughtException) {
      // Wraps every exception, including the ones created above, with the query id.
      throw ThrowableUtil.wrap("Failed to build the form for the query " + queryId, caughtException);
    }
  }

}
