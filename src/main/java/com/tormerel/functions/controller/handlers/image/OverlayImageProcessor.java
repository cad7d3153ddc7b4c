package com.tormerel.functions.controller.handlers.image;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_OVERLAY_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.geoserver.DisplayOptions;
import com.tormerel.functions.geoserver.ServiceLayerGroup;
import com.tormerel.functions.impl.toc.user.UserToc2;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Serves the overlay view: applies the optional map view and basemap to the project TOC, returns
 * services and centerpoint, and stores the TOC in the subsession for later overlay requests.
 */
public class OverlayImageProcessor extends AbstractRequestHandler<GET_OVERLAY_IMAGE_Client> implements com.tormerel.functions.controller.OverlayImageHandler {
    private final RequestResolver paramsFactory;

    @Inject
    public OverlayImageProcessor(RequestResolver paramsFactory) {
        this.paramsFactory = paramsFactory;
    }

    public void overlayImage(GET_OVERLAY_IMAGE_Client req, RES_Client res) {
        Validate.notNull(req);
        Validate.notNull(res);

        try (TimedAction action = new TimedAction("CLIENTJS :: GET_OVERLAY_IMAGE :: processing...", Logs.CLIENT)) {
            final GroupProject curProjcet = GroupProjectSession.requireGroupProject();
            final UserToc2 userToc = this.getUserTocServiceLocator().getUserToc(curProjcet);

            // A blank or null view id leaves the TOC views unchanged; an id the project's agents
            // cannot resolve is ignored without error.
            if (StringUtils.isNotBlank(req.getId_Repmodel())) {
                action.addMessage("applying map view: " + req.getId_Repmodel());
                MapViewAgents.forProject(curProjcet)
                        .flatMap(agent -> agent.getView(req.getId_Repmodel()))
                        .ifPresent(userToc::addView);
            }
            // The basemap is applied only for non-blank ids, so a request without one keeps the
            // basemap already held by the TOC.
            if (StringUtils.isNotBlank(req.getId_Basemap_Model())) {
                action.addMessage("applying basemap view: " + req.getId_Basemap_Model());
                userToc.setBasemapModel(req.getId_Basemap_Model());
            }

            action.addMessage("creating service collection for overlay view...");
            // The frame is resolved after the view and basemap are applied, so the services below
            // are built for the updated TOC.
            final MapFrame frame = paramsFactory.resolve(req);
            final ServiceLayerGroup groups = super.createServices(DisplayOptions.DEFAULT, userToc, frame);
            res.setSERVICE_COLLECTION(super.getServiceCollectionBuilder().build(userToc, groups, true, true));
            res.setCENTERPOINT_SCALE(super.getCenterPointConverter().convert(frame.getCenter2()));
            // Stored after the response is filled; if anything above throws, the previously stored
            // overlay TOC stays in place.
            SubsessionManager.setAttribute(SessionAttribute.ID.TOC_MAP_OVERLAY, userToc);

            action.addMessage("done.");
        }
    }

    @Override
    public void process(GET_OVERLAY_IMAGE_Client req, RES_Client res) {
        final GET_OVERLAY_IMAGE_Client request = req;
        this.overlayImage(request, res);
    }
}
