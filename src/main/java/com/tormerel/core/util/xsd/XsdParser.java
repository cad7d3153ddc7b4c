/*
 * Parses an XML Schema from a stream into an XSOM schema set and resolves each imported or
 * included schema through a chain of sources. The constructor hands the stream to parseSchemas,
 * which builds a parser on a secure SAX factory and attaches two handlers that share one
 * TimedAction. ParserErrorHandler turns parse problems into log messages. EntityResolverHandler
 * first looks for a locally known schema for the namespace, then reads the location itself, then
 * asks a matching OGC service using its credentials. A parse failure leaves the schema set null
 * instead of throwing, so callers of getSchemaSet must check for null.
 */
package com.tormerel.core.util.xsd;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.holder.ResourceManager;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.AnyResponse;
import com.tormerel.core.util.output.persisted.SchemaResource;
import com.tormerel.core.util.parsers.XmlSecurity;
import com.tormerel.core.util.xml.XmlNamespace;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.ogc.capabilities.CapabilitiesGetRequest;
import com.tormerel.util.StringUtil;
import com.sun.xml.xsom.XSSchemaSet;
import com.sun.xml.xsom.parser.XSOMParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Level;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class XsdParser {
    /**
     * Prefix-to-namespace pairs written by EntityResolverHandler.startPrefixMapping;
     * getPrefixMappings returns this same live map, not a copy.
     */
    public final Map<String, String> prefixMappings = new HashMap<>();
    /**
     * Result of the single parse done in the constructor; null when parseSchemas caught a parse
     * error.
     */
    private XSSchemaSet schemaSet;

    public XsdParser(final InputStream in) throws SAXException {
        // Delegates with a null system id, so the parser has no base URL for the schema's relative
        // import and include locations.
        this(in, null);
    }

    /**
     * @param systemId the URL the schema was read from: the base of its imports' and includes' relative
     *                 locations, which the schema parser needs to resolve even an absolute one
     */
    public XsdParser(final InputStream in, final String systemId) throws SAXException {
        final InputSource source = new InputSource(in);
        source.setSystemId(systemId);
        // Parsing happens eagerly here; a SAXParseException is caught inside parseSchemas, so only
        // other SAX exceptions reach the caller of this constructor.
        schemaSet = parseSchemas(source);
    }

    /**
     * @return the schemaSet
     */
    public XSSchemaSet getSchemaSet() {
        return schemaSet;
    }

    /**
     * @return the namespace prefix mappings
     */
    public Map<String, String> getPrefixMappings() {
        return prefixMappings;
    }

    private XSSchemaSet parseSchemas(final InputSource in) throws SAXException {
        XSOMParser xsomParser = null;
        XSSchemaSet xsSchemaSet = null;
        // One timed log scope spans the whole parse; both handlers append to it, and the finally
        // block closes it even when parsing throws.
        final TimedAction action = new TimedAction("XSD response :: parsing external entities", Logs.UTIL);
        try {
            action.addMessage("XSD Parser initialization");
            // Both handlers must be attached before parse is called so that every nested schema
            // read goes through them.
            xsomParser = new XSOMParser(XmlSecurity.newSecureSAXParserFactory());
            xsomParser.setErrorHandler(new ParserErrorHandler(action));
            xsomParser.setEntityResolver(new EntityResolverHandler(action));
            action.addMessage("Start parsing.");
            xsomParser.parse(in);
            // getResult gives the set of all schemas read, including those pulled in through the
            // entity resolver.
            xsSchemaSet = xsomParser.getResult();
            action.addMessage("done.");
        } catch (SAXParseException | InternalError e) {
            action.addMessage("Error while parsing: " + e.getMessage());
            if (Logs.UTIL.isEnabledFor(Level.WARN)) {
                Logs.UTIL.warn("XSD response could not be parsed!", e);
            }
        } finally {
            action.close();
        }
        return xsSchemaSet;
    }

    /**
     * Turns every warning, error and fatal error into a message on the shared TimedAction; none of
     * the methods rethrow, so the handler itself adds no abort to the parse.
     */
    private static class ParserErrorHandler implements ErrorHandler {
        private final TimedAction log;

        ParserErrorHandler(final TimedAction log) {
            this.log = log;
        }

        private void logParseEvent(String parseType, SAXParseException exception) {
            // The full exception goes to the XML log at debug level; only its message goes into
            // the timed action.
            Logs.XML.debug(exception);
            log.addMessage(String.format("Parser %s: %s", parseType, exception.getMessage()));
        }

        @Override
        public void warning(final SAXParseException exception) throws SAXException {
            logParseEvent("warning", exception);
        }

        @Override
        public void error(final SAXParseException exception) throws SAXException {
            logParseEvent("error", exception);
        }

        @Override
        public void fatalError(final SAXParseException exception) throws SAXException {
            logParseEvent("fatal error", exception);
        }
    }

    /**
     * Non-static so that startPrefixMapping can write to the enclosing parser's prefixMappings; a
     * new instance is made per parse, so its namespace cache lasts for one parse only.
     */
    private class EntityResolverHandler extends DefaultHandler {
        private final TimedAction log;

        /**
         * Cache from namespace to resolved schema URI; a null value marks a namespace that was
         * already looked up without a local match, so it is not searched again.
         */
        private final HashMap<String, String> resolvedNamespaces = new HashMap<>();

        EntityResolverHandler(final TimedAction log) {
            this.log = log;
        }

        @Override
        public InputSource resolveEntity(final String publicId, final String systemId)
                throws SAXException, IOException {
            // Set only when a namespace has no local schema but a system id exists; it lets the
            // last fallback hand control back to the parser instead of throwing.
            boolean unknownNamespace = false;
            try {
                InputSource is = null;
                // A local schema for the public id wins unless it equals the system id; an unknown
                // namespace with a system id jumps to the catch block; every other case falls
                // through to the default resolution at the end.
                if (publicId != null) {
                    final String namespace = resolveNamespace(publicId, systemId);
                    // When the lookup yields the same string as the system id, a new source would
                    // gain nothing, so this branch is skipped and the default resolution applies.
                    if (namespace != null && !namespace.equals(systemId)) {
                        is = new InputSource(namespace);
                        return is;
                    }
                    if (namespace == null && systemId != null) {
                        unknownNamespace = true;
                        // Thrown only to reach the network fallbacks in the catch block.
                        throw new IOException(String.format("Namespace '%s' is not known locally", publicId));
                    }
                }
            } catch (Exception e) {
                // fall back to reading the system id directly, then to an authenticated request on a known OGC service
                URL url = new URL(systemId);
                // First fallback: open the system id directly, without credentials.
                try {
                    return new InputSource(url.openStream());
                } catch (IOException e1) {
                    // Second fallback: find a registered GisService whose URL has the same host,
                    // compared case-insensitively, and fetch the document through it.
                    final String host = url.getHost();

                    final ResourceManager resourceManager = InjectorHolder.getInjector().getInstance(ResourceManager.class);
                    final ResourceReference[] resourceReferences = resourceManager.getReferences(GisService.class);
                    // The first matching service that is an AbstractOgcServiceConnection decides
                    // the outcome, returning its content on success or throwing on an error
                    // message; services on other hosts or of other kinds are skipped.
                    for (ResourceReference resourceReference : resourceReferences) {
                        GisService gisService = (GisService) resourceReference.getResource();
                        String gisServiceHost = new URL(gisService.getServiceHandle().getUrl()).getHost();
                        if (host.equalsIgnoreCase(gisServiceHost) && gisService instanceof AbstractOgcServiceConnection) {
                            // The capabilities request is used as an authenticated GET of the
                            // schema URL that asks for a text response.
                            CapabilitiesGetRequest getRequest = new CapabilitiesGetRequest(url.toString(),
                                    AUrlResponse.RESPONSE_TYPE.TXT,
                                    ((AbstractOgcServiceConnection) gisService).getAuthenticationIfApplicable());
                            AnyResponse response = (AnyResponse) getRequest.execute();
                            if (StringUtil.isBlank(response.getErrorMessage())) {
                                // getBytes uses the platform default charset to turn the fetched
                                // text back into bytes for the parser.
                                return new InputSource(new ByteArrayInputStream(response.getContent().getBytes()));
                            } else {
                                throw ThrowableUtil
                                        .create(String.format("FAILED :: to get the stream of systemId: %s, error message: %s", systemId,
                                                response.getErrorMessage()));
                            }
                        }
                    }
                    // Reached when no registered service shares the host.
                    if (unknownNamespace) {
                        // the parser's own resolution, which leaves out an import it cannot read
                        return super.resolveEntity(publicId, systemId);
                    }
                    // Otherwise the catch block was entered through an exception from the
                    // namespace lookup, so resolution ends with an exception.
                    throw ThrowableUtil.create(String.format("FAILED :: to get the stream of publicId: %s, systemId: %s", publicId, systemId));
                }
            }
            // DefaultHandler.resolveEntity returns null, which tells the parser to open the system
            // id itself.
            return super.resolveEntity(publicId, systemId);
        }

        /**
         * Looks each namespace up at most once per parse: first an XmlNamespace entry with a
         * schema path, then a SchemaResource file that exists on disk; the result, including null,
         * is cached and logged once.
         */
        private String resolveNamespace(final String ns, final String defaultLocation) {
            String to = resolvedNamespaces.get(ns);
            XmlNamespace namespace = null;
            if (to == null && !resolvedNamespaces.containsKey(ns)) {
                namespace = XmlNamespace.fromNamespace(ns);
                if (namespace != null && namespace.getSchemaPath() != null) {
                    to = XmlNamespace.getSchemaUri(namespace);
                } else {
                    final File schemaFile = SchemaResource.schemaFile(ns, null);
                    if (schemaFile != null && schemaFile.exists()) {
                        to = schemaFile.toURI().toString();
                    }
                }
                resolvedNamespaces.put(ns, to);
                if (to == null) {
                    // With no local match, the log names the parser's own location as the target.
                    log.addMessage(String.format("Map the namespace '%s' to '%s'", ns, defaultLocation));
                } else {
                    log.addMessage(String.format("Map the namespace '%s' to '%s'", ns, to));
                }
            }
            return to;
        }

        @Override
        public void startPrefixMapping(final String prefix, final String uri) {
            // A null prefix or URI is ignored; a repeated prefix overwrites the earlier URI.
            if (prefix != null && uri != null) {
                prefixMappings.put(prefix, uri);
            }
        }
    }
}
