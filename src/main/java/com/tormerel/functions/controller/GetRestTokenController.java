/*
 * Returns a REST token for the map service named in the request. The service is looked up in the
 * current user's TOC, must be described by an AbstractMapService, and is turned into a REST
 * service from its configuration. If that service requires a token, one is acquired through the
 * current token context inside a required trace, and its token, expiry and referer are copied to
 * the client. Every exception, including this method's own validation errors, is rewrapped as a
 * failure to process GET_REST_TOKEN.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.wocomm_cs.GET_REST_TOKEN_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_TOKEN_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.functions.impl.toc.user.UserToc2;

public class GetRestTokenController
    extends AbstractRequestHandler
{

    public void handleRestToken(GET_REST_TOKEN_Client request, RES_Client result)
    {
        final UserToc2 userTocManager = getUserTocService().getCurrentToc();

        String mapServiceId = request.getId_Mapservice();

        try
        {
            // Only null is rejected here. An empty id goes on to the TOC lookup, which then fails
            // with the not-found error below.
            if (mapServiceId == null)
            {
                throw ThrowableUtil
                    .wrap("id_mapservice required in GET_REST_TOKEN request", (Throwable)null);
            }

            // get appropriate mapservice
            UserTocMapServiceRootNode root = userTocManager.findMapService(mapServiceId);
            if (root == null)
            {
                throw ThrowableUtil
                    .wrap("failed to get mapservice for id_mapservice in request ("
                        + mapServiceId + ")", (Throwable)null);
            }
            MapService description = root.getDescription();

            // A service found in the TOC that is not REST-backed is refused, since only an
            // AbstractMapService can be turned into a MapServiceRest.
            if (!(description instanceof AbstractMapService))
            {
                throw ThrowableUtil
                    .wrap("mapservice ("
                            + description
                            + ") with given id_mapservice does not refer to a REST service", (Throwable)null);
            }

            REST_TOKEN_Client client = new REST_TOKEN_Client();

            // check if token is required
            final AbstractMapService serviceSpecification =
                (AbstractMapService)description;
            // A new REST service object is built from the configuration on every request; it is
            // used to ask whether a token is required and which service the token is for.
            final MapServiceRest restService = DefaultServiceFactory.INSTANCE
                .createMapServiceFromConfig(serviceSpecification);
            if (restService.isTokenRequired())
            {
                // The try-with-resources block closes the trace even when acquireToken throws. The
                // token is recorded on the trace only after its fields have been copied to the
                // client.
                try (Tracing calltrace = Tracer.beginRequiredTrace("resolve token for rest service"))
                {
                    IToken author =
                        TokenContextFactory.forCurrentContext()
                            .acquireToken(restService.getService());
                    client.setIs_Token_Required(true);
                    client.setToken(author.getToken());
                    client.setExpires(author.getExpires());
                    client.setReferer(author.getReferer());
                    calltrace.recordToken((Object)author);
                }
            } else
            {
                client.setIs_Token_Required(false);
            }

            result.setREST_TOKEN(client);
        } catch (Exception e)
        {
            // Because this catch covers the whole body, the specific validation messages above
            // reach the caller only as the cause of this generic error.
            throw ThrowableUtil.wrap("failed to process GET_REST_TOKEN request", e);
        }
    }

    @Override
    public void process(Request request, RES_Client result) {
        handleRestToken((GET_REST_TOKEN_Client)request, result);
    }

}
