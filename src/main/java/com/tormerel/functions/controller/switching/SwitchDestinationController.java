/*
 * Builds the address the client opens to switch to another configured destination. findDestination
 * matches the part of the request ID before "@@@" against the destinations the current user has
 * for the current group project. For a match, buildSwitchUrl starts from the destination's base
 * URL and appends the map extent or center, the current language, the user profile if any, and the
 * text after "@@@" as the action. Without a match, the response carries a destination object with
 * no URL. currentMapState and loadDestinations are protected and can be overridden to supply map
 * state and destinations.
 */
package com.tormerel.functions.controller.switching;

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
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.SwitchDestinationHandler;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.query.QueryBuilder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SwitchDestinationController extends AbstractRequestHandler<GET_SWITCH_DESTINATION_Client> implements SwitchDestinationHandler {
    public void handleSwitchDestination(GET_SWITCH_DESTINATION_Client request, RES_Client res) {
        SWITCH_DESTINATION_Client sw = new SWITCH_DESTINATION_Client();
        fillSwitchDestination(request, sw);
        res.setSWITCH_DESTINATION(sw);
    }

    private void fillSwitchDestination(GET_SWITCH_DESTINATION_Client request, SWITCH_DESTINATION_Client sw) {
        SwitchDestination dest = findDestination(request);
        if (dest != null) {
            sw.setUrl_Switch_Destination(buildSwitchUrl(dest, request));
        }
    }

    private String buildSwitchUrl(SwitchDestination dest, GET_SWITCH_DESTINATION_Client request) {
        // Parameters are appended in this fixed order after the base URL.
        QueryBuilder query = new QueryBuilder(dest.getBaseUrl());
        applyExtent(dest, query);
        addLanguage(query);
        addUserProfile(query);
        addProjectAction(request, query);
        return query.build();
    }

    private void applyExtent(SwitchDestination dest, QueryBuilder query) {
        // Passing the extent takes priority over center and scale; with neither flag set, no map
        // position is added.
        if (dest.isPassExtent()) {
            applyEnvelope(query);
        } else if (dest.isPassCenterAndScale()) {
            applyCenterAndScale(query);
        }
    }

    private void applyEnvelope(QueryBuilder query) {
        MapFrame mfd = currentMapState();
        // Before the map is displayed there is no envelope; the switch goes ahead without it and
        // only a debug message is logged.
        if (mfd.getEnvelope() != null) {
            query.appendEnvelope(mfd.getEnvelope());
        } else if (Logs.CLIENT.isDebugEnabled()) {
            Logs.CLIENT.debug(
                    "Project switching without extent because the current session is not yet fully initialized (map not displayed)");
        }
    }

    protected MapFrame currentMapState() {
        return PrintDisplayHolder.getDisplay().getMapContext();
    }

    private void applyCenterAndScale(QueryBuilder query) {
        MapFrame mfd = currentMapState();
        // Only the center object is passed on; a missing center is handled like a missing
        // envelope.
        if (mfd.getCenter2() != null) {
            query.appendCenter(mfd.getCenter2());
        } else if (Logs.CLIENT.isDebugEnabled()) {
            Logs.CLIENT.debug(
                    "Project switching without extent because the current session is not yet fully initialized (map not displayed)");
        }
    }

    private static void addProjectAction(GET_SWITCH_DESTINATION_Client request, QueryBuilder query) {
        // "dest1@@@open" gives action "open"; "dest1" alone adds no action; anything after a
        // second "@@@" is ignored.
        String[] parts = request.getId_Switch_Destination().split("@@@");
        if (parts.length > 1) {
            query.appendParameter(PARAM.action, parts[1]);
        }
    }

    private static void addLanguage(QueryBuilder query) {
        query.appendParameter(PARAM.language,
                InjectorHolder.getInjector().getInstance(LanguageResolver.class).getCurrentLanguage().getName());
    }

    private static void addUserProfile(QueryBuilder query) {
        InjectorHolder.getInjector().getInstance(RequestCache.class)
                .getCurrent()
                .ifPresent(c -> {
                    // Added only when a current request context exists and its user profile is not
                    // blank.
                    if (StringUtils.isNotBlank(c.getUserProfile())) {
                        query.appendParameter(PARAM.userprofile, c.getUserProfile());
                    }
                });
    }

    private SwitchDestination findDestination(GET_SWITCH_DESTINATION_Client request) {
        // "dest1@@@open" is looked up as "dest1"; the first destination with an equal ID wins, and
        // a destination with a null ID never matches.
        String destId = request.getId_Switch_Destination().split("@@@")[0];
        for (SwitchDestination check : loadDestinations()) {
            if (destId.equals(check.getSwitchDestinationID())) {
                return check;
            }
        }
        return null;
    }

    protected List<SwitchDestination> loadDestinations() {
        // Destinations are per group project, so a session without one fails here.
        String groupProject = GroupProjectSession.requireGroupProject().getIdentifier();
        return SessionUsers.getCurrent().getSwitchDestinations(groupProject);
    }

    @Override
    public void process(GET_SWITCH_DESTINATION_Client syn, RES_Client res) {
        handleSwitchDestination(syn, res);
    }
}
