/*
 * Fetches the attachment infos of one feature of a layer from the service's REST endpoint. The
 * constructor requires the service's source info to be an AbstractRestService. getLow lazily
 * builds a CommAttachment client from the request context, the endpoint, the layer and feature
 * identifiers and a token, then copies the response's attachment list. prepareRetry drops the
 * cached client, so the next attempt builds a new one with a fresh token lookup. buildRest hands
 * out the same client.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests.attachment;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommAttachment;
import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.esri.Type_Attachment_Info;
import com.tormerel.comm.beans.esri.Type_Response_Attachment_Info;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

import java.util.ArrayList;
import java.util.List;

/**
 * RestOperation retrieving attachment infos via the attachment capabilities of the REST Endpoint
 */
public class AttachmentInfoRequest extends AuthRestOperation {

    private List<Type_Attachment_Info> attachmentInfos;
    private CommAttachment attachment;

    private final Layer2 layer;
    private final FeatureIdentifier layerRef;
    private final AbstractRestService<? extends AEndpointEsriService> endpoint;

    public AttachmentInfoRequest(final PingableRestService service, final Layer2 layer, final FeatureIdentifier layerRef) {
        super(service);
        this.layer = layer;
        this.layerRef = layerRef;

        try {
            // Only the raw type is checked at runtime. Any other source info type throws
            // ClassCastException, which is wrapped with this message.
            this.endpoint = (AbstractRestService<? extends AEndpointEsriService>) service.getSourceInfo();
        } catch (final ClassCastException e) {
            throw ThrowableUtil.wrap("AttachmentInfo is only allowed for Services with AEndpointEsriService endpoints.", e);
        }
    }

    @Override
    protected void prepareRetry() {
        // Forces getCommAttachment to build a new client, including a new findToken call, on the
        // next attempt.
        attachment = null;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // REST
    // -----------------------------------------------------------------------------------------------------------------

    protected CommAttachment getCommAttachment() {
        // The client is created on first use and cached until prepareRetry clears it.
        if (null == attachment) {
            attachment = new CommAttachment(RequestContext.getInstance(), this.endpoint.getEndpoint(), this.layer.toString(), this.layerRef.toString(), findToken());
        }

        return attachment;
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.AttachmentInfo;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Query
    // -----------------------------------------------------------------------------------------------------------------

    @Override
    protected void getLow() {
        final Type_Response_Attachment_Info responseREST = getCommAttachment().getResponseREST();

        // Copies the response's list so the stored infos stay independent of the response bean.
        this.attachmentInfos = new ArrayList<>(responseREST.getAttachmentInfos());
    }

    // -----------------------------------------------------------------------------------------------------------------

    public String buildUrl(final String subPath) {
        // Reads the cached client directly, so it needs getCommAttachment to have run, for example
        // through getLow, and no prepareRetry since then.
        return attachment.getEndpointURL() + "/" + subPath;
    }

    @Override
    public IToken findToken() {
        // Delegates to the inherited token lookup and is exposed as public here.
        return super.findToken();
    }

    // -----------------------------------------------------------------------------------------------------------------

    public List<Type_Attachment_Info> getAttachmentInfos() {
        // Null until getLow has run.
        return attachmentInfos;
    }

    @Override
    protected ACommRest buildRest() {
        return this.getCommAttachment();
    }
}
