/*
 * Switches the user's map to a requested repository model and returns the services and view needed
 * to draw it. repmodel records the model id on the user TOC and gets a center from CenterResolver,
 * failing if none resolves. It then builds a MapFrame, creates service layers from the updated
 * TOC, and fills the response with the service collection, the center used and the basemap model
 * info.
 */
package com.tormerel.functions.controller.handlers.repmodel;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_REPMODEL_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.RepModelHandler;
import com.tormerel.functions.geoserver.DisplayOptions;
import com.tormerel.functions.geoserver.ServiceLayerGroup;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.geom.pointcoll.Center;

import java.util.Optional;

import org.apache.commons.lang3.Validate;

public class RepmodelHandler extends AbstractRequestHandler<GET_REPMODEL_Client> implements RepModelHandler {

    /**
     * Set by Guice field injection, so the handler must be created through the injector or this
     * stays null when it is read.
     */
    @Inject
    private GuiResolver clientOptions;

    public void repmodel(GET_REPMODEL_Client req, RES_Client res) {
        Validate.notNull(req);
        Validate.notNull(res);

        try (TimedAction action = new TimedAction("CLIENTJS :: GET_REPMODEL :: processing...", Logs.CLIENT)) {
            GroupProjectSession.requireGroupProject().getProject();

            // The same TOC receives the repository model first and is only then passed to service
            // creation, the collection builder and descriptor application.
            final UserToc2 userToc = this.getUserTocServiceLocator().getUserToc();

            //set the repository model (or "view") in the UserToc
            userToc.setRepmodel(req.getId_Repmodel());

            //prepare the MapFrame and create service layers
            final Center center = CenterResolver.resolveCenter(req)
                    .orElseThrow(() -> ThrowableUtil.wrap("FAILED :: unresolvable requested center", (Throwable) null));
            final MapFrame frame = MapFrame.fromRequest(center, req);

            final ServiceLayerGroup groups = super.createServices(DisplayOptions.DEFAULT, userToc, frame);
            res.setSERVICE_COLLECTION(super.getServiceCollectionBuilder().build(userToc, groups, false, false));
            // Echoes the center actually used, which may be the display default or come from an
            // external edit rather than the request's own coordinates.
            res.setCENTERPOINT_SCALE(super.getCenterPointConverter().convert(center));
            // The basemap model may be null, and it is wrapped so the converter gets an empty
            // Optional instead.
            res.setBASEMAP_MODEL_INFO(super.getCenterPointConverter().convert(Optional.ofNullable(userToc.getBasemapModel())));

            // Layer descriptors are applied only when the client option reports isFlexjs, after
            // the response fields have been set.
            if (this.clientOptions.isFlexjs())
                LayerDescriptorFactory.apply(groups, userToc);
        }
    }

    @Override
    public void process(GET_REPMODEL_Client req, RES_Client res) {
        final GET_REPMODEL_Client request = req;
        this.repmodel(request, res);
    }
}
