/*
 * Carries a downloaded XML Schema as a response and answers which child elements a named element
 * or type declares. getElements looks the name up first as a global element and then as a global
 * type, and records an error when neither exists. For a complex type it walks the content with
 * ContentVisitor, which descends through sequences and group references but not choices. Errors
 * build up across calls and are read as a copy through getErrors. Elements of QName type receive a
 * namespace context built on the response's prefix map.
 */
package com.tormerel.core.util.xsd;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.sun.xml.xsom.XSComplexType;
import com.sun.xml.xsom.XSContentType;
import com.sun.xml.xsom.XSElementDecl;
import com.sun.xml.xsom.XSModelGroup;
import com.sun.xml.xsom.XSParticle;
import com.sun.xml.xsom.XSSchema;
import com.sun.xml.xsom.XSSchemaSet;
import com.sun.xml.xsom.XSSimpleType;
import com.sun.xml.xsom.XSTerm;
import com.sun.xml.xsom.XSType;
import com.sun.xml.xsom.visitor.XSContentTypeVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Level;

public class XsdResponse extends AUrlResponse {
    /**
     * May be null, and then getElements returns an empty list; findType and recordMissingElement
     * assume it is set.
     */
    private final XSSchemaSet schemaSet;
    /**
     * Keyed by prefix with namespace URIs as values, which is how PrefixNamespaceContext reads it;
     * stored without copying.
     */
    private final Map<String, String> namespaces;
    /**
     * Grows with each lookup that finds nothing and is never cleared.
     */
    private final List<UncheckedException> errors = new ArrayList<>();

    public XsdResponse(final HttpResponseCode responseData, final XSSchemaSet schemaSet,
            final Map<String, String> namespaces) {
        super(responseData);
        this.namespaces = namespaces;
        this.schemaSet = schemaSet;
    }

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.XSD;
    }

    /**
     * @return the namespace URI and prefix relation.
     */
    public Map<String, String> getNamespaces() {
        return namespaces;
    }

    /**
     * @return the schemaSet
     */
    public XSSchemaSet getSchemaSet() {
        return schemaSet;
    }

    /**
     * Find the child elements of the element or type with the qualified name. Include the information about the
     * minimum and maximum occurrence count.
     */
    public List<XsdElement> getElements(final QName elementName) {
        if (schemaSet == null) {
            return Collections.emptyList();
        }

        final String namespaceUri = elementName.getNamespaceURI();
        final String localName = elementName.getLocalPart();

        // Element declarations take priority, so a name declared both as a global element and as a
        // global type resolves to the element's type.
        XSType typeOfElement = findType(namespaceUri, localName);
        if (typeOfElement == null) {
            // Lookup continues after the error is recorded, so the caller still gets an empty
            // list.
            recordMissingElement(namespaceUri, elementName);
        }

        ContentVisitor contentVisitor = new ContentVisitor();
        // Only complex types have child elements; a simple type or a missing type yields the
        // visitor's empty list.
        if (typeOfElement != null && typeOfElement.isComplexType()) {
            XSComplexType complexType = typeOfElement.asComplexType();
            XSContentType content = complexType.getContentType();
            content.visit(contentVisitor);
        }
        // The visitor's own list is returned, so each call gets a fresh mutable list.
        return contentVisitor.elements;
    }

    protected XSType findType(final String namespaceUri, final String localName) {
        XSElementDecl elementDecl = findElementDecl(namespaceUri, localName);
        if (elementDecl == null) {
            return findSchemaType(namespaceUri, localName);
        } else {
            return typeOf(elementDecl);
        }
    }

    protected XSElementDecl findElementDecl(final String namespaceUri, final String localName) {
        return schemaSet.getElementDecl(namespaceUri, localName);
    }

    /**
     * @return the errors recorded while looking up elements
     */
    public List<UncheckedException> getErrors() {
        // Returns a copy, so callers cannot clear the recorded errors or add to them.
        return new ArrayList<>(errors);
    }

    protected static XSType typeOf(final XSElementDecl elementDecl) {
        return elementDecl.getType();
    }

    protected XSType findSchemaType(final String namespaceUri, final String localName) {
        return schemaSet.getType(namespaceUri, localName);
    }

    @SuppressWarnings("unchecked")
    private void recordMissingElement(final String namespaceUri, final QName elementName) {
        for (XSSchema schema : schemaSet.getSchemas()) {
            if (namespaceUri.equals(schema.getTargetNamespace())) {
                errors.add(new UncheckedException(String.format("XSD Element not found: %s", elementName.toString()), null,
                        LOG_ERROR_CODE.XML_DEFINITION_NOT_FOUND));
                return;
            }
        }
        errors.add(new UncheckedException(String.format("XSD Element not found: %s. The schema could not be resolved.",
                elementName.toString()), null, LOG_ERROR_CODE.XML_DEFINITION_NOT_FOUND));
    }

    /**
     * A visitor to visit and find all the elements of a content type.
     */
    private class ContentVisitor implements XSContentTypeVisitor {
        /** The elements that were found. */
        protected List<XsdElement> elements = new ArrayList<>();

        public ContentVisitor() {
            super();
        }

        /**
         * Empty content and simple content have no child elements, so these callbacks add nothing.
         */
        @Override
        public void empty(XSContentType empty) {
            // nothing to do here
        }

        @Override
        public void simpleType(XSSimpleType type) {
            // nothing to do here
        }

        @Override
        public void particle(final XSParticle particle) {
            visitParticle(particle);
        }

        /**
         * An element particle adds one element; a group reference or an inline group is walked;
         * any other term, such as a wildcard, is skipped.
         */
        private void visitParticle(final XSParticle particle) {
            XSTerm term = particle.getTerm();
            if (term.isElementDecl()) {
                // A new range is made per element from its own particle alone, so the occurrence
                // bounds of an enclosing group are not merged in.
                OccurrenceRange occurrenceRange = new OccurrenceRange();
                occurrenceRange.merge(particle);
                addElement(term.asElementDecl(), occurrenceRange);
            } else if (term.isModelGroupDecl()) {
                visitGroup(term.asModelGroupDecl().getModelGroup());
            } else if (term.isModelGroup()) {
                visitGroup(term.asModelGroup());
            }
        }

        private void visitGroup(final XSModelGroup modelGroup) {
            // Alternatives of a choice add no elements, and only a warning is logged when the
            // GEOSERVER log allows it; sequence and all groups visit their children in the order
            // getChildren returns, recursing through nested groups.
            if (modelGroup.getCompositor() == XSModelGroup.Compositor.CHOICE) {
                if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
                    new UncheckedException("XSD Choice not supported", null, LOG_ERROR_CODE.GML_DEFINITION_NOT_SUPPORTED).log();
                }
            } else {
                for (XSParticle child : modelGroup.getChildren()) {
                    visitParticle(child);
                }
            }

        }

        private void addElement(final XSElementDecl elementDecl, OccurrenceRange occurrenceRange) {
            XsdElement xsdElement = new XsdElement(elementDecl, occurrenceRange);
            // An element equal by XsdElement.equals to one already found is skipped, so an element
            // reached twice appears once, with its first range.
            if (!elements.contains(xsdElement)) {
                elements.add(xsdElement);
                // Only QName-typed elements get a namespace context; it wraps the response's
                // prefix map itself, so later changes to the map are visible through it.
                if (xsdElement.getXsdType() == XsdType.xsd_QName) {
                    xsdElement.setNamespaceContext(new PrefixNamespaceContext(getNamespaces()));
                }
            }
        }
    }

    /**
     * A namespace context that maps to prefix to the namespace and back.
     */
    private static class PrefixNamespaceContext implements NamespaceContext {
        private final Map<String, String> prefixToUri;

        /**
         * @param prefixToUri The prefix to namespace mapping.
         */
        PrefixNamespaceContext(final Map<String, String> prefixToUri) {
            // A null map becomes an empty one, so lookups return null instead of failing.
            if (prefixToUri == null) {
                this.prefixToUri = new HashMap<>();
            } else {
                this.prefixToUri = prefixToUri;
            }
        }

        @Override
        public String getNamespaceURI(String prefix) {
            return prefixToUri.get(prefix);
        }

        @Override
        public String getPrefix(String namespaceURI) {
            // Returns the first prefix from getPrefixes, or null when no prefix maps to the URI.
            Iterator<String> iterator = getPrefixes(namespaceURI);
            if (iterator.hasNext()) {
                return iterator.next();
            } else {
                return null;
            }
        }

        @Override
        public Iterator<String> getPrefixes(String namespaceURI) {
            // Scans every entry and collects each prefix mapped to the URI, in the map's iteration
            // order; with p1 and p2 both mapped to one URI, both are returned.
            List<String> prefixes = new ArrayList<>();
            for (Map.Entry<String, String> entry : prefixToUri.entrySet()) {
                if (entry.getValue().equals(namespaceURI)) {
                    prefixes.add(entry.getKey());
                }
            }
            return prefixes.iterator();
        }
    }

    @Override
    public String toString() {
        ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        // Only the superclass's string is appended; the schema set, namespaces and errors are not
        // shown.
        toStringBuilder.appendSuper(super.toString());
        return toStringBuilder.toString();
    }
}
