package com.tormerel.functions.controller.handlers.destination;

import com.tormerel.functions.controller.switchdestination.CenterPoints;

import com.tormerel.comm.beans.wocomm_cs.GET_SWITCH_DESTINATION_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SWITCH_DESTINATION_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.appli.SwitchDestination;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.query.QueryBuilder;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.Center;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Handler for switch destination url generation
 */
public class SwitchDestinationProcessor extends AbstractRequestHandler<GET_SWITCH_DESTINATION_Client> implements com.tormerel.functions.controller.SwitchDestinationHandler {

  /**
   * Fills the switch destination in the result
   *
   * @param req    switch destination request
   * @param result result object to be filled
   */
  public void fillSwitchDestination(GET_SWITCH_DESTINATION_Client req, RES_Client result) {
    final SWITCH_DESTINATION_Client switchDestination = new SWITCH_DESTINATION_Client();
    applyDestination(req, switchDestination);
    result.setSWITCH_DESTINATION(switchDestination);
  }

  private void applyDestination(GET_SWITCH_DESTINATION_Client req, SWITCH_DESTINATION_Client result) {
    final SwitchDestination destination = findDestination(req);
    if (destination != null) {
      final String url = buildUrl(destination, req);
      result.setUrl_Switch_Destination(url);
    }
  }

  private String buildUrl(SwitchDestination destination, GET_SWITCH_DESTINATION_Client req) {
    // Parameters are appended in a fixed order: view state, language, user profile, then action.
    final QueryBuilder builder = new QueryBuilder(destination.getBaseUrl());
    applyViewState(destination, req, builder);
    passLanguage(builder);
    passUserProfile(builder);
    passAction(req, builder);
    return builder.build();
  }

  /**
   * Extent takes precedence; center and scale are passed only when the extent is not requested.
   */
  private void applyViewState(SwitchDestination destination, GET_SWITCH_DESTINATION_Client req, QueryBuilder builder) {
    if (destination.isPassExtent()) {
      passExtent(req, builder);
    } else if (destination.isPassCenterAndScale()) {
      passCenterAndScale(req, builder);
    }
  }

  private void passExtent(GET_SWITCH_DESTINATION_Client req, QueryBuilder builder) {
    // A frame without an envelope is not an error; the URL is simply built without view state.
    final MapFrame frame = MapFrame.fromRequest(findCenter(req), req);

    if (frame.getEnvelope() != null) {
      builder.appendEnvelope(frame.getEnvelope());
    } else if (Logs.CLIENT.isDebugEnabled()) {
      Logs.CLIENT.debug("Project switching without extent because the current session is not yet fully initialized (map not displayed)");
    }
  }

  private void passCenterAndScale(GET_SWITCH_DESTINATION_Client req, QueryBuilder builder) {
    final Center center = findCenter(req);
    if (center != null) {
      builder.appendCenter(center);
    } else if (Logs.CLIENT.isDebugEnabled()) {
      Logs.CLIENT.debug("Project switching without extent because the current session is not yet fully initialized (map not displayed)");
    }
  }

  private Center findCenter(GET_SWITCH_DESTINATION_Client req) {
    return CenterPoints.resolveCenter(req.getCENTERPOINT_SCALE(), getSpatialReference());
  }

  protected ISpatialReference getSpatialReference() {
    return MapServiceGroup.fromCurrentSession().getSpatialReference();
  }

  private static void passAction(GET_SWITCH_DESTINATION_Client req, QueryBuilder builder) {
    // The id has the form "destinationId@@@action"; the action part is appended only when a
    // separator is present, and anything after a second separator is ignored.
    final String[] split = req.getId_Switch_Destination().split("@@@");
    if (split.length > 1) {
      builder.appendParameter(PARAM.action, req.getId_Switch_Destination().split("@@@")[1]);
    }
  }

  private static void passLanguage(QueryBuilder builder) {
    final LanguageResolver lang = InjectorHolder.getInjector().getInstance(LanguageResolver.class);
    builder.appendParameter(PARAM.language, lang.getUserLanguage().getName());
  }

  private static void passUserProfile(QueryBuilder builder) {
    final RequestCache instance = InjectorHolder.getInjector().getInstance(RequestCache.class);
    // The user profile is added only when a current cached request exists and its profile is not
    // blank.
    instance.getCurrent().ifPresent(cached -> {
      if (StringUtils.isNotBlank(cached.getUserProfile())) {
        builder.appendParameter(PARAM.userprofile, cached.getUserProfile());
      }
    });
  }

  /**
   * Locates a SwitchDestination object that matches the Id_Switch_Destination from the client request
   *
   * @param req - POSTed switching request that contains the id of switch destination
   * @return matching switch destination object, or null if nothing was located
   */
  private SwitchDestination findDestination(GET_SWITCH_DESTINATION_Client req) {
    // Only the part before "@@@" identifies the destination; matching is exact and case-sensitive,
    // and the first match wins.
    final String targetId = req.getId_Switch_Destination().split("@@@")[0];
    final List<SwitchDestination> destinations = loadDestinations();
    for (SwitchDestination destination : destinations) {
      if (targetId.equals(destination.getSwitchDestinationID())) {
        return destination;
      }
    }
    return null;
  }

  /**
   * Destinations are scoped to the current group project; requireGroupProject is called on every
   * lookup.
   */
  protected List<SwitchDestination> loadDestinations() {
    final String groupProject = GroupProjectSession.requireGroupProject().getIdentifier();
    return SessionUsers.getCurrent()
        .getSwitchDestinations(groupProject);
  }

  @Override
  public void process(GET_SWITCH_DESTINATION_Client req, RES_Client result) {
    // Callers must route only switch-destination requests here, since the cast fails otherwise.
    fillSwitchDestination(req, result);
  }
}
