/*
 * Base for SOAP calls, always sent as POST. The constructor resolves the endpoint URL once and
 * adds a content-type header plus a SOAPAction header when the endpoint has an action. Subclasses
 * supply the header and body elements and build the envelope in getPostBody, where getContent
 * turns the envelope text into bytes. Connection settings come from one fixed SOAP profile.
 */
package com.tormerel.core.util.soap.request;

import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.core.util.net.request.AbstractRequest;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.util.EHttpRequestHeader;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.w3c.dom.Element;

public abstract class SoapRequest<T extends Element> extends AbstractRequest {

    private final Url urlWorker;

    public SoapRequest(final SoapEndpoint se, final String contentType) {
        super(null);

        // Resolved once here, so later calls to getUrlWorker return the same instance.
        urlWorker = UrlFactory.INSTANCE.createUrl(se.getServiceUrl());

        addHttpHeaderParameterIgnoreIfExists(HttpHeaderValue.of(EHttpRequestHeader.CONTENT_TYPE, contentType));
        // The SOAPAction header is added only when the endpoint has a non-null action.
        if (se.getAction() != null) {
            addHttpHeaderParameterIgnoreIfExists(HttpHeaderValue.of(EHttpRequestHeader.SOAP_ACTION, se.getAction()));
        }
    }

    @Override
    public final RequestMethod getRequestMethod() {
        // Declared final, so no subclass can send SOAP with another method.
        return RequestMethod.POST;
    }

    @Override
    public Url getUrlWorker() {
        return urlWorker;
    }

    @Override
    public abstract ContentBytes getPostBody();

    public abstract T getHeaderContent();

    public abstract T getBodyContent();

    protected ContentBytes getContent(final String envelope) {
        try {
            // The envelope is encoded as UTF-8 once; every getBytes call returns this same array.
            final byte[] bytes = envelope.getBytes(CharsetType.UTF_8.getCharsetName());
            return new ContentBytes() {

                @Override
                public byte[] getBytes() {
                    return bytes;
                }

            };
        } catch (final Exception e) {
            // Any failure, including a NullPointerException from a null envelope, is rethrown
            // unchecked with this message.
            throw ThrowableUtil.wrap("failed to convert the envelope to input stream", e);
        }
    }

    @Override
    public ConnectionConfig getConnectionConfig() {
        // Every SOAP request uses the same connector type and mode, whatever its endpoint.
        return ConnectionConfig.createFromProfile(ConnectorType.CONNECTOR_SOAP, ConnectionMode.EXTERNAL_MEDIUM);
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        builder.append("url", urlWorker);
        return builder.toString();
    }

}
