package com.tormerel.functions.impl.k5.soap;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.parsers.XmlSecurity;
import com.tormerel.functions.impl.k5.soap.common.Labeled;

import java.io.StringWriter;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * K-5 SOAP handler.
 *
 */
public final class K5SoapHandler implements SOAPHandler {

    /** Logger. */
    private static final Logger logger = Logs.UTIL;

    /** The SOAP envelope prefix. */
    private static final String ENVELOPE_PREFIX = "SOAP-ENV";

    /** The K-5 header prefix. */
    private static final String HEADER_PREFIX = "S";

    /** The K-5 namespace prefix. */
    private static final String NS_PREFIX = "K";

    /** The K-5 namespace URI. */
    private static final String NAMESPACE_URI = "http://www.k-5.at/publicservices";

    /** The K-5 user element in the header. */
    private static final String USER_ELEMENT = "k5User";

    /** The K-5 password element in the header. */
    private static final String PASSWORD_ELEMENT = "k5Password";

    /** The K-5 mandant element in the header. */
    private static final String MANDANT_ELEMENT = "k5MandantUid";

    /** The credentials for the header. */
    private final Labeled credentials;

    /**
     * Frames the label in the trace output.
     */
    private static final String SEPARATOR = "\n"
            + "**********************\n";

    private K5SoapHandler() {
        this.credentials = null;
    }

    private K5SoapHandler(final Labeled credentials) {
        // Null credentials throw NullPointerException, so the header code can call them without
        // null checks.
        this.credentials = Optional.of(credentials).get();
    }

    /**
     * Get a K5 SOAP handler for the given credentials.
     *
     * @param credentials the credentials
     * @return the K5 SOAP handler
     */
    public static K5SoapHandler of(final Labeled credentials) {
        return new K5SoapHandler(credentials);
    }

    @Override
    public boolean handleFault(final MessageContext messageContext) {
        return processFault((SOAPMessageContext) messageContext);
    }

    @Override
    public boolean handleMessage(final MessageContext messageContext) {
        return processMessage((SOAPMessageContext) messageContext);
    }

    /**
     * Process the SOAP Message.
     *
     * <p>Outbound messages lose the default envelope prefix declaration and get the K-5 namespace.</p>
     *
     * <p>We add the user, password and mandant elements to the message header.</p>
     *
     * @param smc the SOAP Message Context
     * @return <code>true</code> to continue to process the message
     */
    public boolean processMessage(final SOAPMessageContext smc) {
        final SOAPMessage soapMsg = smc.getMessage();
        String label = null;

        // The JAX-WS runtime sets this property. It is unboxed here, so a missing value would
        // throw NullPointerException.
        final Boolean outboundProperty = (Boolean) smc.get(SOAPMessageContext.MESSAGE_OUTBOUND_PROPERTY);
        if (outboundProperty) {
            label = "OUTBOUND MESSAGE";
            try {
                final SOAPPart soapPart = soapMsg.getSOAPPart();
                final SOAPEnvelope envelope = soapPart.getEnvelope();

                // Drops the default envelope prefix declaration and declares the K-5 namespace, so
                // the header elements below resolve under prefix "K".
                envelope.removeNamespaceDeclaration(ENVELOPE_PREFIX);
                envelope.addNamespaceDeclaration(NS_PREFIX, NAMESPACE_URI);

                final SOAPFactory soapFactory = SOAPFactory.newInstance();
                // Mapping from Labeled: code goes to user, name to password, text to mandant.
                SOAPElement userEl = soapFactory.createElement(envelope.createQName(USER_ELEMENT, NS_PREFIX));
                userEl.addTextNode(this.credentials.getCode());
                SOAPElement pwdEl = soapFactory.createElement(envelope.createQName(PASSWORD_ELEMENT, NS_PREFIX));
                pwdEl.addTextNode(this.credentials.getName());
                SOAPElement mandantEl = soapFactory.createElement(envelope.createQName(MANDANT_ELEMENT, NS_PREFIX));
                mandantEl.addTextNode(this.credentials.getText());

                // The header is renamed to prefix "S" before the credential elements are appended.
                final SOAPHeader header = envelope.getHeader() != null ? envelope.getHeader() : envelope.addHeader();
                header.setPrefix(HEADER_PREFIX);
                header.addChildElement(userEl);
                header.addChildElement(pwdEl);
                header.addChildElement(mandantEl);
            } catch (final SOAPException e) {
                // On failure the error is only logged and true is still returned, so the message
                // goes on without the complete header.
                logger.error("K5 :: Error handling K5 SOAP Message", e);
            }
        } else {
            label = "INBOUND MESSAGE";
        }
        // Only the body is logged, so the credential header never reaches the log.
        logMessage(label, smc);

        return true;
    }

    /**
     * Process the SOAP Fault.
     *
     * @param smc the SOAP Message Context
     * @return the response
     */
    public boolean processFault(final SOAPMessageContext smc) {
        logMessage("FAULT MESSAGE", smc);

        // Returning false stops further fault handling in the chain.
        return false;
    }

    /**
     * Get all the headers as a set of QNames.
     *
     * @return the set of QNames of the headers
     */
    @Override
    public Set<QName> getHeaders() {
        // The handler declares no header QNames as understood.
        return new TreeSet<>();
    }

    /**
     * Close this handler.
     *
     * @param context the message context
     */
    @Override
    public void close(final MessageContext context) {
        // empty
    }

    /**
     * Log the message to TRACE.
     *
     * @param label the message label
     * @param smc the SOAP Message Context
     */
    private static void logMessage(final String label, final SOAPMessageContext smc) {
        String xmlMessage;
        final StringWriter sw = new StringWriter();
        try {
            // Formatting failures are rethrown wrapped, so logging can abort message processing.
            final TransformerFactory tf = XmlSecurity.newSecureTransformerFactory();
            final Transformer transformer = XmlSecurity.newTransformer(tf);
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // The indent amount is an extension property of the Apache XSLT transformer; other
            // transformers may ignore it.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(new DOMSource(smc.getMessage().getSOAPBody()), new StreamResult(sw));
        } catch (final TransformerException | SOAPException e) {
            final String message = String.format("K5 :: %s", "Error formatting SOAP XML Message");
            logger.error(message, e);
            throw ThrowableUtil.wrap(e);
        }

        final String context = describeContext(smc);
        // The output is built in order: label between separators (empty if blank), then the
        // context, then the body XML.
        xmlMessage = String.format("%s%n%s%n%s",
                (StringUtils.isNotBlank(label) ? String.format("%s%s%s", SEPARATOR, label, SEPARATOR)
                        : ""), context, sw.toString());
        final String message = String.format("K5 :: %s", xmlMessage);
        // The string is built even when TRACE is disabled.
        logger.trace(message);
    }

    /**
     * Describe the context of the message.
     *
     * @param smc the SOAP Message Context
     * @return the description
     */
    private static String describeContext(final SOAPMessageContext smc) {
        final StringBuilder context = new StringBuilder();

        context.append(String.format("WSDL Service :: %s%n", smc.get(MessageContext.WSDL_SERVICE)));
        context.append(String.format("WSDL Operation :: %s%n", smc.get(MessageContext.WSDL_OPERATION)));
        context.append(String.format("WSDL Port :: %s%n", smc.get(MessageContext.WSDL_PORT)));

        final Boolean outboundProperty = (Boolean) smc.get(SOAPMessageContext.MESSAGE_OUTBOUND_PROPERTY);
        // HTTP status is described only for inbound messages, since it exists only after a
        // response.
        if (!outboundProperty) {
            context.append(String.format("HTTP Response Code :: %s%n", smc.get(MessageContext.HTTP_RESPONSE_CODE)));
        }

        return context.toString();
    }
}
