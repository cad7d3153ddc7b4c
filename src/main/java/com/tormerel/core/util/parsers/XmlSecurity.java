/*
 * Builds JAXP DOM, SAX, transformer and schema factories with external entity and DTD loading
 * switched off, and uses them to parse, check and serialize XML. The public creators pass fresh
 * factories to the private harden methods. The DOM and SAX hardeners set each feature through
 * setFeatureOrWarn and log failures instead of throwing, so they still return the factory. Before
 * parsing, whitespace between tags is collapsed. parseXmlChecked can also pull a DOCTYPE SYSTEM
 * URL from a copy of the text and reject it, before any parse, when the configured whitelist lacks
 * it.
 */
package com.tormerel.core.util.parsers;

import org.w3c.dom.Document;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.logging.Logs;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class XmlSecurity {
    private static final String DISALLOW_DOCTYPE_FEATURE = "http://apache.org/xml/features/disallow-doctype-decl";
    private static final String EXTERNAL_GENERAL_ENTITIES_FEATURE = "http://xml.org/sax/features/external-general-entities";
    private static final String EXTERNAL_PARAMETER_ENTITIES_FEATURE = "http://xml.org/sax/features/external-parameter-entities";
    private static final String LOAD_EXTERNAL_DTD_FEATURE = "http://apache.org/xml/features/nonvalidating/load-external-dtd";
    /**
     * Matches a tag end and the next tag start with only whitespace, or nothing, between them. For
     * example, "</a>  \n<b>" becomes "</a><b>", so whitespace-only text between elements never
     * reaches the parser.
     */
    private static final Pattern TAG_GAP_PATTERN = Pattern.compile(">\\s*<");
    private static final Pattern COMMENT_PATTERN = Pattern.compile("<!--.*?-->");
    private static final Pattern LINE_BREAK_PATTERN = Pattern.compile("[\\r\\n]+");
    private static final Pattern TAB_PATTERN = Pattern.compile("[\\t]+");
    /**
     * Lazy, so a match ends at the first "?>" after "<?xml".
     */
    private static final Pattern XML_DECLARATION_PATTERN = Pattern.compile("<\\?xml(.+?)\\?>");
    /**
     * The greedy ".+" backtracks to the last SYSTEM followed by a quoted value after DOCTYPE.
     * Group 1 captures that value only if it is made of the listed characters.
     */
    private static final Pattern EXTERNAL_DTD_PATTERN = Pattern.compile("<!DOCTYPE.+SYSTEM\\s+\"([a-zA-Z0-9\\._&%?=:/-]+)\".*>");

    private XmlSecurity() {
        // do not instantiate
    }

    public static DocumentBuilderFactory newSecureDocumentBuilderFactory() {
        return hardenDocumentBuilderFactory(DocumentBuilderFactory.newInstance());
    }

    public static DocumentBuilderFactory newNamespaceAwareDocumentBuilderFactory() {
        // Namespace awareness is set after hardening; the hardener never touches it, so the
        // setting survives later calls to newDocumentBuilder.
        DocumentBuilderFactory f = hardenDocumentBuilderFactory(DocumentBuilderFactory.newInstance());
        f.setNamespaceAware(true);
        return f;
    }

    public static TransformerFactory newSecureTransformerFactory() {
        return hardenTransformerFactory(TransformerFactory.newInstance());
    }

    public static SAXParserFactory newSecureSAXParserFactory() {
        return hardenSAXParserFactory(SAXParserFactory.newInstance());
    }

    public static SchemaFactory newSchemaFactory() {
        return SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
    }

    /**
     * Hardens the caller's factory in place on every call, so a plain factory passed in here is
     * changed for its later users too.
     */
    public static DocumentBuilder newDocumentBuilder(DocumentBuilderFactory f) throws ParserConfigurationException {
        return hardenDocumentBuilderFactory(f).newDocumentBuilder();
    }

    public static Document newDocument(DocumentBuilderFactory f) throws ParserConfigurationException {
        return newDocumentBuilder(f).newDocument();
    }

    public static Document parseSource(DocumentBuilderFactory f, InputSource inputXml) throws SAXException, IOException, ParserConfigurationException {
        return newDocumentBuilder(f).parse(inputXml);
    }

    public static Document parseXml(DocumentBuilderFactory f, String inputXml) throws SAXException, IOException, ParserConfigurationException {
        DocumentBuilder b = newDocumentBuilder(f);
        b.setErrorHandler(null);
        // Parses the gap-collapsed text without the DTD whitelist check; parseXmlChecked is the
        // variant that applies it.
        return b.parse(new InputSource(new StringReader(collapseTagGaps(inputXml))));
    }

    public static Document parseXmlChecked(DocumentBuilderFactory f, String inputXml, boolean skipDtdCheck) throws SAXException, IOException, ParserConfigurationException {
        // The whitelist check runs on the already collapsed text and throws SAXException before a
        // builder is made. When skipDtdCheck is true, only the collapsing is done.
        InputSource inputSrc = new InputSource(new StringReader(skipDtdCheck ? collapseTagGaps(inputXml) : checkDtdWhitelist(collapseTagGaps(inputXml))));
        return newDocumentBuilder(f).parse(inputSrc);
    }

    public static Transformer newTransformer(TransformerFactory f) throws TransformerConfigurationException {
        // With no stylesheet this is the JAXP identity transformer, which copies its source to its
        // result unchanged.
        return f.newTransformer();
    }

    public static Transformer newTransformerFor(TransformerFactory f, Source src) throws TransformerConfigurationException {
        return f.newTransformer(src);
    }

    public static SAXParser newSAXParser(SAXParserFactory f) throws ParserConfigurationException, SAXException {
        return f.newSAXParser();
    }

    public static Validator newValidator(Schema s) {
        return s.newValidator();
    }

    public static Schema newSchema(SchemaFactory f, URL url) throws SAXException {
        return f.newSchema(url);
    }

    public static boolean isHtmlDocument(Document d) {
        // Only the first child is checked. A document whose first node is a comment or doctype
        // reports the name "#comment" or the doctype name, not "html", so it returns false.
        return d != null && d.getFirstChild() != null && StringUtils.equalsAnyIgnoreCase(d.getFirstChild().getNodeName(), "html");
    }

    public static String serialize(Document d) throws TransformerException {
        DOMSource domSource = new DOMSource(d);
        StringWriter out = new StringWriter();
        StreamResult result = new StreamResult(out);
        // A new hardened factory and transformer are built for each call; nothing is cached
        // between calls.
        newTransformer(newSecureTransformerFactory()).transform(domSource, result);
        return out.toString();
    }

    private static DocumentBuilderFactory hardenDocumentBuilderFactory(DocumentBuilderFactory f) {
        String feature = null;
        boolean readyHandling = false;
        boolean featuresSet = true;
        try {
            feature = DISALLOW_DOCTYPE_FEATURE;
            // Each of the four optional features is ANDed into featuresSet. A rejected one only
            // turns it false and logs, so the remaining steps still run.
            featuresSet &= setFeatureOrWarn(f::setFeature, feature, false);
            feature = EXTERNAL_GENERAL_ENTITIES_FEATURE;
            featuresSet &= setFeatureOrWarn(f::setFeature, feature, false);
            feature = EXTERNAL_PARAMETER_ENTITIES_FEATURE;
            featuresSet &= setFeatureOrWarn(f::setFeature, feature, false);
            feature = LOAD_EXTERNAL_DTD_FEATURE;
            featuresSet &= setFeatureOrWarn(f::setFeature, feature, false);
            // Unlike the features above, these setters and the secure-processing feature below are
            // called directly. A failure here jumps straight to a catch block and skips the
            // remaining steps.
            f.setXIncludeAware(false);
            f.setExpandEntityReferences(false);
            feature = XMLConstants.FEATURE_SECURE_PROCESSING;
            f.setFeature(feature, true);
            // Reached only if no step threw, and true only if all four optional features were
            // accepted.
            readyHandling = featuresSet;
        } catch (ParserConfigurationException e) {
            ErrorUtil.handleThrowable(e);
            // The feature variable holds the name of the step that was running when the exception
            // was thrown. Because setFeatureOrWarn never throws, this is normally the
            // secure-processing feature.
            Logs.XML.warn(String.format(
                    "FAILED :: XXE attack prevention :: the feature '%s' is probably not supported by the XML processor implementation.",
                    feature));
        } catch (Exception e) {
            ErrorUtil.handleThrowable(e);
            Logs.XML.warn("FAILED :: XXE attack prevention :: Exception occurred, XXE may still possible: " + e.getMessage());
        } finally {
            // The error is logged both when a step threw and when an optional feature was refused,
            // yet the factory is still returned to the caller.
            if (!readyHandling) {
                Logs.XML.error("FAILED :: XXE attack prevention :: disabling XXE injection failed.");
            }
        }
        return f;
    }

    /** The setFeature of a parser factory. */
    private interface FeatureSetter {
        /**
         * Declared to throw Exception so that the setFeature methods of both the DOM and SAX
         * factories, whose checked exceptions differ, fit as method references.
         */
        void setFeature(String feature, boolean value) throws Exception;
    }

    /**
     * Returns true when the setter accepts the value. Otherwise it hands the exception to
     * ErrorUtil, logs the feature name and returns false, so the caller decides how to combine
     * results.
     */
    private static boolean setFeatureOrWarn(FeatureSetter f, String feature, boolean value) {
        try {
            f.setFeature(feature, value);
            return true;
        } catch (Exception e) {
            ErrorUtil.handleThrowable(e);
            Logs.XML.warn(String.format(
                    "FAILED :: XXE attack prevention :: the feature '%s' is probably not supported by the XML processor implementation.",
                    feature));
            return false;
        }
    }

    private static TransformerFactory hardenTransformerFactory(TransformerFactory f) {
        // Both attributes are set directly; an implementation that rejects them throws out of this
        // method instead of being logged.
        f.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        f.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
        return f;
    }

    private static SAXParserFactory hardenSAXParserFactory(SAXParserFactory f) {
        String feature = null;
        boolean readyHandling = false;
        boolean featuresSet = true;
        try {
            // Same pattern as the DOM hardener, but without the disallow-doctype feature and the
            // XInclude and entity-expansion setters.
            feature = EXTERNAL_GENERAL_ENTITIES_FEATURE;
            featuresSet &= setFeatureOrWarn(f::setFeature, feature, false);
            feature = EXTERNAL_PARAMETER_ENTITIES_FEATURE;
            featuresSet &= setFeatureOrWarn(f::setFeature, feature, false);
            feature = LOAD_EXTERNAL_DTD_FEATURE;
            featuresSet &= setFeatureOrWarn(f::setFeature, feature, false);
            feature = XMLConstants.FEATURE_SECURE_PROCESSING;
            f.setFeature(feature, true);
            readyHandling = featuresSet;
        } catch (ParserConfigurationException e) {
            ErrorUtil.handleThrowable(e);
            Logs.XML.warn(String.format(
                    "FAILED :: XXE attack prevention :: the feature '%s' is probably not supported by the XML processor implementation.",
                    feature));
        } catch (Exception e) {
            ErrorUtil.handleThrowable(e);
            Logs.XML.warn("FAILED :: XXE attack prevention :: Exception occurred, XXE may still possible: " + e.getMessage());
        } finally {
            if (!readyHandling) {
                Logs.XML.error("FAILED :: XXE attack prevention :: disabling XXE injection failed.");
            }
        }
        return f;
    }

    static String checkDtdWhitelist(String inputXml) throws SAXException {
        Set<String> dtdUrlWhitelist = DefaultApplicationConfiguration.getCurrent().getDtdUrlWhitelist();
        // CollectionUtils.isEmpty is also true for a null set, so a missing whitelist lets every
        // document through.
        if (CollectionUtils.isEmpty(dtdUrlWhitelist)) {
            // No whitelist is set, so there is nothing to compare the DTD url of the XML document with.
            return inputXml;
        }
        Optional<String> optinalDtdUrlFound = extractDtdUrl(inputXml);
        if (optinalDtdUrlFound.isPresent() && dtdUrlWhitelist.stream().noneMatch(e -> StringUtils.equalsIgnoreCase(optinalDtdUrlFound.get(), e))) {
            throw new SAXException(String.format(
                    "FAILED :: XXE attack prevention :: found EXTERNAL DTD URL: '%s' is not trustworthy in respect to the defined EXTERNAL OGC DTD URL whitelist :: if this DTD URL should be trustworthy add this URL to the whitelist.",
                    optinalDtdUrlFound.get()));
        } else {
            return inputXml;
        }
    }

    static Optional<String> extractDtdUrl(String xml) {
        // The stripping works on a copy; the caller still gets the original text back. Line breaks
        // are removed because "." in the patterns does not match them, and comments are removed so
        // a commented-out DOCTYPE is not reported.
        String maskedXml = stripTabs(stripLineBreaks(stripComments(stripXmlDeclaration(xml))));
        Matcher m = EXTERNAL_DTD_PATTERN.matcher(maskedXml);
        if (m.find()) {
            return Optional.of(m.group(1).trim());
        } else {
            return Optional.empty();
        }
    }

    private static String collapseTagGaps(String xml) {
        return TAG_GAP_PATTERN.matcher(xml).replaceAll("><");
    }

    private static String stripComments(String xml) {
        return COMMENT_PATTERN.matcher(xml).replaceAll("");
    }

    private static String stripXmlDeclaration(String xml) {
        return XML_DECLARATION_PATTERN.matcher(xml).replaceAll("");
    }

    private static String stripLineBreaks(String xml) {
        return LINE_BREAK_PATTERN.matcher(xml).replaceAll("");
    }

    private static String stripTabs(String xml) {
        return TAB_PATTERN.matcher(xml).replaceAll("");
    }
}
