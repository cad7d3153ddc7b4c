/*
 * Base for WFS requests sent to a service described by parsed capabilities. The constructor
 * resolves the endpoint URL from the capabilities entry for the operation type and method, keeps
 * the operation, method and encoding, and resolves the service environment once. For any method
 * other than GET it also adds an XML Content-Type header. Subclasses supply the object to send.
 * getPostBody marshals that object with the binder BindingCache picks from its package, passing
 * any type names set earlier, and returns the XML as UTF-8 bytes.
 */
package com.tormerel.functions.geoserver.wfs.request;

import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.config.project.WFS_SERVICE_Config;
import com.tormerel.core.config.project.Wfs_Service_Environment_List;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcRequest;
import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.binding.BindingCache;
import com.tormerel.functions.geoserver.wfs.operation.WfsOperation;
import com.tormerel.functions.geoserver.wfs.operation.WfsOperationType;
import com.tormerel.util.EHttpRequestHeader;

import java.io.UnsupportedEncodingException;

import javax.xml.namespace.QName;

public abstract class AbstractWfsRequest extends OgcRequest<WfsCapabilitiesParser<? extends OGCConfigElement>> {

    private final WfsOperationType operation;
    private final RequestMethod requestMethod;
    private final Url_Encoding_List encoding;
    /**
     * Set once by the constructor. getServiceEnvironment returns this stored value, whereas the
     * static getEnvironment resolves it again on each call.
     */
    private final Wfs_Service_Environment_List serviceEnvironment;
    /**
     * Null until a subclass calls setTypeNames. It is passed to the marshaller as it stands.
     */
    private QName[] typeNames;

    public AbstractWfsRequest(WfsCapabilitiesParser<? extends OGCConfigElement> service, WfsOperationType operation, RequestMethod
            requestMethod, Url_Encoding_List encoding) {
        // resolveUrl is static because it runs before the object exists, inside the super call. It
        // yields null when the capabilities list no matching operation.
        super(resolveUrl(service, operation, requestMethod), service, service.getConnectionSettings());
        this.operation = operation;
        this.requestMethod = requestMethod;
        this.encoding = encoding;
        this.serviceEnvironment = resolveServiceEnvironment(service);

        // This uses the fallback in getRequestMethod. With no explicit method and a capabilities
        // entry that declares GET, no header is added. If both are null, null differs from GET, so
        // the header is added.
        if (getRequestMethod() != RequestMethod.GET) {

            // set content type as header
            addHttpHeaderParameterIgnoreIfExists(HttpHeaderValue.of(EHttpRequestHeader.CONTENT_TYPE, "text/xml"));
        }
    }

    protected abstract Object getRequestObject();

    public static Wfs_Service_Environment_List resolveServiceEnvironment(WfsCapabilitiesParser<? extends OGCConfigElement> service) {
        // A configured service config is cast to WFS_SERVICE_Config. Without one, the environment
        // of a freshly constructed default WFS_SERVICE_Config is used.
        return service.getContext().getProjectConfig().getServiceConfig() != null
                ? ((WFS_SERVICE_Config) service.getContext().getProjectConfig().getServiceConfig()).getService_Environment()
                : new WFS_SERVICE_Config().getService_Environment();
    }

    /**
     * The environment the given WFS service runs in, as
     * {@link #resolveServiceEnvironment(WfsCapabilitiesParser)}.
     */
    public static Wfs_Service_Environment_List getEnvironment(WfsCapabilitiesParser<? extends OGCConfigElement> service) {
        return resolveServiceEnvironment(service);
    }

    public Wfs_Service_Environment_List getServiceEnvironment() {
        return serviceEnvironment;
    }

    @Override
    public final RequestMethod getRequestMethod() {
        // An explicit method wins. Otherwise the method of the first capabilities entry with this
        // operation type is used, or null if there is none.
        if (requestMethod != null) {
            return requestMethod;
        }

        WfsOperation operation = findOperation(getService(), this.operation);
        return operation != null ? operation.getRequestMethod() : null;
    }

    @Override
    protected boolean allowsAnonymous() {
        return false;
    }

    @Override
    protected final String getRequestName() {
        return operation.value();
    }

    protected void setTypeNames(QName[] types) {
        this.typeNames = types;
    }

    /**
     * Sets the single type name passed to the marshaller, as {@link #setTypeNames(QName[])}.
     */
    protected void setTypeNames(QName type) {
        setTypeNames(new QName[] { type });
    }

    @Override
    public ContentBytes getPostBody() {
        // The true flag requests formatted output from the marshaller.
        String xml = toXmlString(getRequestObject(), true);

        try {
            // The bytes are computed once and captured, so every call on the returned ContentBytes
            // gives the same array.
            byte[] bytes = xml.getBytes(CharsetType.UTF_8.getCharsetName());
            return () -> bytes;
        } catch (UnsupportedEncodingException ex) {
            throw ThrowableUtil.wrap("failed to convert the " + operation.toString() + " request to input stream", ex);
        }
    }

    protected String toXmlString(Object object, boolean formated) {
        // The binder depends on the package of the request object. A package outside the two WFS
        // versions makes WfsBindingResolver throw here.
        return BindingCache.getBinding(object).marshalToString(object, formated, typeNames);
    }

    @Override
    protected Url_Encoding_List getUrlEncoding() {
        return encoding;
    }

    private static String resolveUrl(WfsCapabilitiesParser<? extends OGCConfigElement> service, WfsOperationType operation,
                              RequestMethod requestMethod) {
        WfsOperation wfsOperation = findOperation(service, operation);

        // The URL is looked up for the explicit method, or else for the method the operation
        // itself declares.
        return wfsOperation != null
                ? wfsOperation.getUrl(requestMethod != null ? requestMethod : wfsOperation.getRequestMethod())
                : null;
    }

    private static WfsOperation findOperation(WfsCapabilitiesParser<? extends OGCConfigElement> service, WfsOperationType operation) {
        // Null operations yield null rather than an exception. For duplicate entries of one type,
        // the first in iteration order is chosen.
        if (service.getOperations() == null) {
            return null;
        }

        for (WfsOperation item : service.getOperations()) {
            if (item.getType() == operation) {
                return item;
            }
        }

        return null;
    }
}
