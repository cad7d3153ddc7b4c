/*
 * Wraps all non-Esri services in a single OTHER_THAN_AGS_HOST_Client whose address is a label
 * translated for the current user, not a real host, with the services rendered by
 * ServiceListRenderer. A null or empty input yields an empty list instead of a host with no data.
 */
package com.tormerel.functions.controller.services;

import com.tormerel.comm.beans.wocomm_cs.OTHER_THAN_AGS_HOST_Client;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.impl.export.field.ServiceListRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class OtherHostsBuilder {

    private final TimedAction logger;

    public OtherHostsBuilder(TimedAction logger) {
        this.logger = logger;
    }

    /**
     * Returns a new mutable list when the input is empty, but an immutable one-element list
     * otherwise; the handler copies either with addAll.
     */
    public List<OTHER_THAN_AGS_HOST_Client> buildOtherHosts(List<GisService<?>> others) {
        if (CollectionUtils.isEmpty(others))
            return new ArrayList<>();
        OTHER_THAN_AGS_HOST_Client result = new OTHER_THAN_AGS_HOST_Client();
        result.setAddress(LocalizedMessages.getInstance().translateForCurrentUser("MAPSERVICES.HOST_ADDRESS.INTERNET", new Object[0]));
        logger.addMessage("Rendering services...");
        result.setData(new ServiceListRenderer(logger).renderAll(others));
        return Collections.singletonList(result);
    }

}
