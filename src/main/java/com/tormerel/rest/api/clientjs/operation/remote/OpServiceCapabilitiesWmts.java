/*
 * Builds the WMTS capabilities response for a local endpoint by fetching the remote layer's
 * GetCapabilities document as text and parsing it with a secure document builder. The ResourceURL
 * templates are then redirected to this service's REST root. This happens when the endpoint
 * enables capability transformations, or when a configured referer does not match the
 * application's host and port. After that, every GetTile HTTP binding is given a GetEncoding
 * constraint if none exists, and the modified DOM is serialized back as an XML result. Any failure
 * after the layer is resolved becomes an E500 OperationFailedException.
 */
package com.tormerel.rest.api.clientjs.operation.remote;

import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.auth.RefererAuthentication;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.AnyResponse;
import com.tormerel.core.util.parsers.XmlSecurity;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.ogc.capabilities.GetCapabilitiesRequest;
import com.tormerel.functions.geoserver.wmts.types.EncodingStyle;
import com.tormerel.rest.api.clientjs.dto.EFaultCode;
import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.dto.ESeverity;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.operation.AServiceOperation;
import com.tormerel.rest.api.clientjs.resource.IRestResourceResult;
import com.tormerel.rest.api.clientjs.resource.remote.RestResourceResultXml;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;

import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.MultivaluedMap;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Each instance serves one request and produces its result through getResource; all DOM edits
 * happen in place on the single parsed Document.
 */
public class OpServiceCapabilitiesWmts extends AServiceOperation {

    // parsing constants
    private static final String CONSTRAINT_ELEMENT = "Constraint";
    private static final String NAME_ATTRIBUTE = "name";
    private static final String GET_ENCODING = "GetEncoding";

    private static final String ALLOWED_VALUES = "AllowedValues";
    private static final String VALUE_ELEMENT = "Value";
    private static final String RESOURCE_URL_XPATH = "/Capabilities/Contents/Layer/ResourceURL";
    private static final String GET_TILE_HTTP_XPATH =
            "/Capabilities/OperationsMetadata/Operation[@name=\"GetTile\"]/DCP/HTTP";
    private static final String ENCODING_CONSTRAINT_XPATH =
            "/Constraint[@name=\"GetEncoding\"]/AllowedValues/Value";

    /**
     * Compiled once per instance and reused for the document, selecting the HTTP element of the
     * GetTile operation's DCP.
     */
    private final XPathExpression httpXPath;

    private final IServiceEndpointLocalDynamic endpoint;

    private OpServiceCapabilitiesWmts(final EndpointHttpContext context, final IServiceEndpointLocalDynamic endpoint,
            final MultivaluedMap<String, String> getParams) {
        super(context, getParams, ERestResponseFormat.XML);
        this.endpoint = Validate.notNull(endpoint);
        XPathExpression xPathExpression = null;
        try {
            xPathExpression = XPathFactory.newInstance().newXPath().compile(GET_TILE_HTTP_XPATH);
        } catch (XPathExpressionException e) {
            e.printStackTrace();
        }
        httpXPath = xPathExpression;
    }

    /**
     * Factory that only delegates to the private constructor, which rejects a null endpoint.
     */
    public static OpServiceCapabilitiesWmts newInstance(final EndpointHttpContext context, final IServiceEndpointLocalDynamic endpoint,
            final MultivaluedMap<String, String> getParams) {
        return new OpServiceCapabilitiesWmts(context, endpoint, getParams);
    }

    @Override
    protected IRestResourceResult getResource() throws OperationFailedException {

        // use GetCapabilities request and transform result
        return findActiveNode();
    }

    private IRestResourceResult findActiveNode() throws OperationFailedException {

        // Resolved outside the try block because the layer identifier is used in the failure
        // message; errors raised here propagate unchanged.
        final MapServiceLayer layer = fetchRemoteServiceInfo(endpoint.getRemote()).getLayer();

        try {

            // The layer must be an OGC service connection; a ClassCastException here is caught
            // below and reported as E500.
            final AbstractOgcServiceConnection<?, ?> abstractOgcServiceConnection = (AbstractOgcServiceConnection<?, ?>) layer;
            // The response is requested as plain text so it can be parsed from a string.
            final AnyResponse fetched =
                    (AnyResponse) new GetCapabilitiesRequest(abstractOgcServiceConnection).fetchResponse(AUrlResponse.RESPONSE_TYPE.TXT);

            final Document doc = XmlSecurity.parseSource(XmlSecurity.newSecureDocumentBuilderFactory(),
                    new InputSource(new StringReader(fetched.toText())));

            // transform the resource URL if it applies

            if (endpoint.getTransformationsCapabilities().orElseGet(() -> false) || requiresLocalProxy(abstractOgcServiceConnection)) {

                // Example: root path "/rest", project "p1" and service "wmts" give
                // "/rest/p1/wmts".
                final String restServiceRoot =
                        String.format("%s/%s/%s", endpoint.getRestServiceRootPath(), endpoint.getProjectId(), endpoint.getServiceName());

                // The substitute is the remote URL fragment that identifies templates to rewrite;
                // without it the exception is caught below and reported as E500.
                final String resourceUrlPrefix = endpoint.getRemote().getUrlFragmentTemplateSubstitute().orElseThrow(
                        () -> ThrowableUtil.create(
                                "WMTS Capabilities transformation not possible :: missing substitute for Resource URL."));

                rewriteResourceUrls(doc, endpoint.getRemote().getServiceLayerIdNative(), resourceUrlPrefix, restServiceRoot);
            }

            // Runs whether or not the resource URLs were rewritten.
            ensureEncodingConstraints(doc);

            return new RestResourceResultXml(XmlSecurity.serialize(doc));

        } catch (final Exception e) {
            ErrorUtil.handleThrowable(e);
            // The message combines the layer identifier with the underlying exception's message,
            // after ErrorUtil has handled the original throwable.
            throw new OperationFailedException(ESeverity.ERROR, EFaultCode.E500, String
                    .format("WMTS service :: transforming capabilities document for service '%s': %s", layer.getIdentifier(), e.getMessage()));
        }
    }

    /**
     * True only when a referer authentication is configured and refererMatchesHost reports a
     * mismatch; a malformed referer URL throws URISyntaxException, which findActiveNode turns into
     * E500.
     */
    private boolean requiresLocalProxy(final AbstractOgcServiceConnection<?, ?> serviceConnection) throws URISyntaxException {

        final Optional<RefererAuthentication> optionalReferrerAuthentication =
                endpoint.getRemote().getAuthentication(RefererAuthentication.class);

        if (!optionalReferrerAuthentication.isPresent()) {
            return false;
        }

        return !refererMatchesHost(serviceConnection, optionalReferrerAuthentication.get().getUrl());
    }

    private boolean refererMatchesHost(final AbstractOgcServiceConnection<?, ?> serviceConnection, final String referer)
            throws URISyntaxException {

        final URI baseUri = getRequestContext().getBaseUri();
        final URI refererUri = new URI(referer);

        if (!StringUtils.equalsIgnoreCase(baseUri.getHost(), refererUri.getHost()) || baseUri.getPort() != refererUri.getPort()) {

            Logs.CONFIG.info(String.format(
                    "Service '%s' was configured with the referer '%s' :: this referer does not match the host of the application: '%s%s' :: requests for this service will therefor use a LOCAL PROXY endpoint to ensure access.",
                    serviceConnection.getIdentifier(), referer, baseUri.getHost(),
                    (baseUri.getPort() != -1) ? ":" + baseUri.getPort() : ""));

            return false;
        }

        return true;
    }

    /**
     * Rewrites the templates of the Resource URLs that start with the given prefix so that they point to the given
     * root URL. Only the requested layer (or the first Resource URL if no layer is requested) is rewritten; the
     * identifiers of the other layers are prefixed instead.
     */
    private void rewriteResourceUrls(final Document document, final Optional<String> activeRewriteUrl,
            final String prefixUrlTemplate, final String rootUrl) throws XPathExpressionException {

        final String patternPrefix = String.format("^(%s)/.+$", prefixUrlTemplate);

        final Pattern pattern = Pattern.compile(patternPrefix);

        final XPathExpression xpath = XPathFactory.newInstance().newXPath().compile(RESOURCE_URL_XPATH);

        final NodeList nodeList = (NodeList) xpath.evaluate(document, XPathConstants.NODESET);
        final String attrName = "template";

        // These nodes outlive single iterations: firstResourceUrl is set only when the ResourceURL
        // at index 0 matches, and later iterations compare against its parent layer.
        Node currAttr = null;
        Node firstResourceUrl = null;
        Node activeResourceUrl = null;
        for (int i = 0; i < nodeList.getLength(); ++i) {

            currAttr = nodeList.item(i);
            final NamedNodeMap tmp= currAttr.getAttributes();
            final Node n = tmp.getNamedItem(attrName);
            // Assumes each ResourceURL carries a template attribute.
            final String val = n.getNodeValue();

            // check the value and replace only if it starts with the prefix we're looking for
            final Matcher m = pattern.matcher(val);
            if (m.matches()) {
                // String.replace substitutes every literal occurrence of the matched prefix, not
                // only the leading one.
                final String rewrite = val.replace(m.group(1), rootUrl);
                // obtain the identifier from the parent
                final Node paramNode = currAttr.getParentNode();
                final NodeList children = paramNode.getChildNodes();
                if (children != null) {
                    child_loop: for (int j = 0; j < children.getLength(); ++j) {
                        final Node nextChild = children.item(j);
                        // Matching on the lowercased name suffix accepts any namespace prefix, for
                        // example "ows:Identifier".
                        final String lowered = nextChild.getNodeName().toLowerCase();
                        if (lowered.endsWith("identifier")) {

                            // Without a requested layer, only the first ResourceURL in document
                            // order is rewritten. Identifiers of other layers are prefixed, while
                            // the first layer's own identifier stays as is.
                            if (!activeRewriteUrl.isPresent()) {

                                if (i == 0) {
                                    firstResourceUrl = currAttr;
                                    setTemplateAttribute(currAttr, rewrite);
                                } else if (firstResourceUrl == null || firstResourceUrl.getParentNode() != paramNode) {

                                    prefixTextContent(nextChild);
                                }
                            } else {
                                // Exact, case-sensitive comparison with the identifier text; each
                                // matching ResourceURL of the requested layer is rewritten.
                                if (activeRewriteUrl.get().equals(nextChild.getTextContent())) {
                                    activeResourceUrl = currAttr;
                                    setTemplateAttribute(activeResourceUrl, rewrite);
                                } else {
                                    prefixTextContent(nextChild);
                                }
                            }
                            // Only the first identifier-like child of the layer is considered.
                            break child_loop;
                        }
                    }
                }
            } else {
                // Templates that do not start with the prefix are left untouched and only logged.
                Logs.GEOSERVER.warn(String.format("Layer resource URL '%s' can not be transformed for xPath: '%s' and pattern '%s'", val,
                        RESOURCE_URL_XPATH, patternPrefix));
            }
        }
    }

    private void ensureEncodingConstraints(final Document document) throws XPathExpressionException {

        // Holds one HTTP element per GetTile DCP entry; the same list is reused when adding
        // missing constraints.
        final NodeList httpSchemeNodes = (NodeList) httpXPath.evaluate(document, XPathConstants.NODESET);

        String allowedValue = null;

        for (int i = 0; i < httpSchemeNodes.getLength(); ++i) {

            // get scheme. namespace is taken into account in case there is more than just XMLNS
            final Node schemeNode = firstElementChild(httpSchemeNodes.item(i));
            // The first element child skips whitespace text nodes. A name such as "ows:Get" is
            // split so that only "Get" is used in the per-scheme XPath.
            final String[] parts = schemeNode.getNodeName().split(":");

            final String name = parts.length == 1 ? parts[0] : parts[1];

            // construct xPath for 'AllowedValues'
            final XPathExpression allowedValuesXpath = XPathFactory.newInstance().newXPath()
                    .compile(GET_TILE_HTTP_XPATH + '/' + name + ENCODING_CONSTRAINT_XPATH);

            final NodeList encodingValueNodes = (NodeList) allowedValuesXpath.evaluate(document, XPathConstants.NODESET);
            for (int j = 0; j < encodingValueNodes.getLength(); ++j) {

                // Element text content is never null, so the first Value ends the inner loop. A
                // value found under any scheme keeps allowedValue non-null and suppresses all
                // additions below.
                allowedValue = encodingValueNodes.item(j).getTextContent();

                if (allowedValue != null) {
                    // stop looking as soon as we find an allowed value
                    break;
                }
            }
        }

        // Constraints are added to every scheme only when no GetEncoding value exists anywhere.
        if (allowedValue == null) {

            // no encoding constraints found, add them
            for (int i = 0; i < httpSchemeNodes.getLength(); ++i) {

                final Node resourceUrl = firstElementChild(httpSchemeNodes.item(i));

                final String[] parts = resourceUrl.getNodeName().split(":");
                // Reuses the scheme element's prefix, so "ows:Get" yields "ows:Constraint".
                // createElement stores the prefixed name literally, without namespace binding.
                final String namespace = parts.length == 1 ? "" : parts[0] + ':';

                final Element constraintElement = document.createElement(namespace + CONSTRAINT_ELEMENT);
                final Element allowedValuesElement = document.createElement(namespace + ALLOWED_VALUES);
                final Element valueElement = document.createElement(namespace + VALUE_ELEMENT);

                resourceUrl.appendChild(constraintElement);
                constraintElement.appendChild(allowedValuesElement);
                allowedValuesElement.appendChild(valueElement);

                constraintElement.setAttribute(NAME_ATTRIBUTE, GET_ENCODING);
                // Declares the key-value-pair encoding, via its primary alias, as the only allowed
                // GetTile encoding.
                valueElement.setTextContent(EncodingStyle.KVP_ORIENTED.getPrimaryAlias());
            }
        }

    }

    /**
     * Overwrites the template attribute in place; a null node is ignored, but the attribute must
     * exist.
     */
    private static void setTemplateAttribute(final Node node, final String rewrite) {
        if (node != null) {
            final NamedNodeMap attributes = node.getAttributes();
            attributes.getNamedItem("template").setNodeValue(rewrite);
        }
    }

    /**
     * Returns null when the node has no element children.
     */
    private static Node firstElementChild(final Node node) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                return child;
            }
        }
        return null;
    }

    /**
     * Example: "roads" becomes "syn_roads"; blank or null-node identifiers are left unchanged.
     */
    private static void prefixTextContent(final Node node) {
        if (node != null && StringUtils.isNotBlank(node.getTextContent())) {
            node.setTextContent("syn_" + node.getTextContent());
        }
    }
}
