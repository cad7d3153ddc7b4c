package com.tormerel.functions.controller.handlers.image;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_MAGNIFY_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.geoserver.ServiceLayerGroup;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.impl.toc.user.UserToc2;

import org.apache.commons.lang3.Validate;

/**
 * Serves the magnify view: resolves the requested frame, applies its scale to the user TOC and
 * returns the service collection and centerpoint for that frame.
 */
public class MagnifyImageProcessor extends AbstractRequestHandler<GET_MAGNIFY_IMAGE_Client> implements com.tormerel.functions.controller.MagnifyImageHandler {

    private final RequestResolver paramsFactory;

    @Inject
    public MagnifyImageProcessor(RequestResolver paramsFactory) {
        this.paramsFactory = paramsFactory;
    }

    public void magnifyImage(GET_MAGNIFY_IMAGE_Client req, RES_Client res) {
        Validate.notNull(req);
        Validate.notNull(res);

        try (final TimedAction action = new TimedAction("CLIENTJS :: GET_MAGNIFY_IMAGE :: processing...", Logs.CLIENT)) {
            GroupProjectSession.requireGroupProject();
            final UserToc2 userToc = this.getUserTocServiceLocator().getUserToc();
            action.addMessage("applying target scale: " + req.getTarget_Scale());

            final MapFrame frame = paramsFactory.resolve(req);
            // The scale must be set on the TOC before the services are created, since they are
            // built from this TOC and frame.
            userToc.setScale(frame.getScale());

            action.addMessage("creating service collection for overlay view...");
            // Both flags passed to createOptions are false here, unlike the DisplayOptions.DEFAULT
            // used by the other image handlers.
            final ServiceLayerGroup groups = super.createServices(ServiceLayerList.createOptions(false, false), userToc, frame);
            res.setSERVICE_COLLECTION(super.getServiceCollectionBuilder().build(userToc, groups, true, true));
            res.setCENTERPOINT_SCALE(super.getCenterPointConverter().convert(frame.getCenter2()));

            action.addMessage("done.");
        }
    }

    @Override
    public void process(GET_MAGNIFY_IMAGE_Client req, RES_Client res) {
        // The cast throws ClassCastException if the dispatcher routes any other request type here.
        final GET_MAGNIFY_IMAGE_Client request = req;
        this.magnifyImage(request, res);
    }
}
