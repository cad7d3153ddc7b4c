/*
 * Describes one XSD element declaration read through XSOM: its qualified name, occurrence range,
 * the names of its type and base types, its substitutable types, a mapped XsdType, a length limit,
 * and its default, fixed and enumeration values. The constructor does all the analysis: it walks
 * the type's base chain, picks a simple type when there is one, maps it to an XsdType and derives
 * the length from facets. Default, fixed and enumeration values are converted to Java objects by
 * XsdType.parseXml. For QName types this waits until setNamespaceContext supplies the context
 * needed to resolve prefixes, and parseNode passes that same context on to node parsing. Equality
 * and hashing use the qualified name, while ordering compares the local name.
 */
package com.tormerel.core.util.xsd;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.xml.XmlNamespace;
import com.tormerel.geom.ISpatialReference;
import com.sun.xml.xsom.XSElementDecl;
import com.sun.xml.xsom.XSFacet;
import com.sun.xml.xsom.XSSimpleType;
import com.sun.xml.xsom.XSType;
import com.sun.xml.xsom.XSUnionSimpleType;
import com.sun.xml.xsom.XmlString;

import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;

import org.w3c.dom.Node;

public class XsdElement implements Comparable {
    /**
     * Length given to string types whose facets yield no length.
     */
    private static final int MAX_STRING_LENGTH = 255;

    private static final QName ANY_SIMPLE_TYPE = new QName(XmlNamespace.XSD.getHttpNamespace(), "anySimpleType");

    private final XsdType xsdType;
    private final String name;
    private final QName qname;
    private final ArrayList<QName> typeNames;
    private final ArrayList<QName> substitutionNames;
    private final OccurrenceRange occurrence;
    private final int length;
    /**
     * Holds the raw XmlString until resolveValues converts it; for QName types this lasts until
     * setNamespaceContext runs.
     */
    private Object defaultValue;
    private Object fixedValue;
    private Object[] enumValues;
    private NamespaceContext namespaceContext;

    XsdElement(final XSElementDecl element, final OccurrenceRange occurrence) {
        this.occurrence = occurrence;
        this.name = element.getName();
        this.qname = new QName(element.getTargetNamespace(), name);
        typeNames = new ArrayList<>();
        substitutionNames = new ArrayList<>();

        XSType xsType = element.getType();
        // Substitutable types go through collectNames, so unnamed ones are dropped unless they
        // come first.
        collectNames(substitutionNames, Arrays.asList(xsType.listSubstitutables()));

        ArrayList<XmlString> enumeration = new ArrayList<>();

        XSSimpleType simpleType = null;
        if (xsType.isComplexType()) {
            ArrayList<XSType> types = new ArrayList<>();
            types.add(xsType);
            collectBaseTypes(types, xsType.asComplexType());

            collectNames(typeNames, types);

            // A complex type whose base chain reaches anySimpleType has simple content; the first
            // simple type in the chain, nearest the declared type, then drives type mapping and
            // length.
            if (typeNames.contains(ANY_SIMPLE_TYPE)) {
                simpleType = findSimpleType(types);
            }
        }
        else {
            // For a simple type, the element's own qualified name, not the type's name, is
            // recorded as its type name.
            typeNames.add(qname);
            simpleType = xsType.asSimpleType();
        }

        if (simpleType == null) {
            xsdType = XsdType.COMPLEX;
            length = 0;
        }
        else {
            xsdType = resolveType(simpleType, enumeration);
            final int l = computeLength(simpleType, xsdType.getGenericType());

            // Example: an xsd:string element with no length, maxLength, totalDigits or range facet
            // gets length 255, while a string with maxLength 40 keeps 40.
            if (XsdType.xsd_string.equals(xsdType) && l == 0) {
                length = MAX_STRING_LENGTH;
            }
            else {
                length = l;
            }
        }

        defaultValue = element.getDefaultValue();
        fixedValue = element.getFixedValue();
        if (enumeration.isEmpty()) {
            enumValues = null;
        }
        else {
            enumValues = enumeration.toArray(new Object[enumeration.size()]);
        }

        // QName values can only be parsed once the namespace context is known
        if (!XsdType.xsd_QName.equals(xsdType)) {
            resolveValues();
        }
    }

    private static XSSimpleType findSimpleType(final ArrayList<XSType> types) {
        for (XSType type : types) {
            if (type.isSimpleType()) return type.asSimpleType();
        }
        return null;
    }

    /**
     * Takes the first of length, maxLength and totalDigits that is present, and only when none is
     * present falls back to the longest lexical value among the range facets. Example: an
     * xsd:double with minInclusive -1.5 and maxInclusive 99.5 gives max(4, 4) = 4, plus 1 for
     * floating types, so 5. A non-numeric value in one of the first three facets makes
     * Integer.parseInt throw.
     */
    private static int computeLength(final XSSimpleType type, final EGenericType genericType) {
        int result = 0;
        XmlString value = getFacetValue(type, "length");

        if (value == null) value = getFacetValue(type, "maxLength");

        if (value == null) value = getFacetValue(type, "totalDigits");

        if (value != null) {
            result = Integer.parseInt(value.value);
        }

        if (value == null) {
            String[] names = { "minExclusive", "minInclusive", "maxExclusive", "maxInclusive" };
            for (final String name : names) {
                value = getFacetValue(type, name);

                if (value != null) result = Math.max(result, value.value.length());
            }
            if (result > 0 && EGenericType.NUMBER_FLOATING.equals(genericType)) {
                result++;
            }
        }

        return result;
    }

    private void collectNames(final ArrayList<QName> qnames, final Iterable<XSType> xsTypes) {
        for (XSType xsType : xsTypes) {
            QName typeQName = toQName(xsType);

            // An unnamed local type takes the element's qualified name, but only when it would be
            // the first entry; later unnamed types are skipped.
            if (typeQName == null && qnames.isEmpty()) {
                typeQName = qname;
            }

            if (typeQName != null) qnames.add(typeQName);
        }
    }

    private static QName toQName(final XSType xsType) {
        if (xsType.isGlobal()) return new QName(xsType.getTargetNamespace(), xsType.getName());

        return null;
    }

    private static void collectBaseTypes(final ArrayList<XSType> baseTypes, final XSType xsType) {
        final XSType ctype = xsType.getBaseType();
        // Stops when a type is its own base, as at the root of the hierarchy, or when the base is
        // already listed, which prevents endless recursion.
        if (ctype == xsType || baseTypes.contains(ctype)) return;
        baseTypes.add(ctype);
        collectBaseTypes(baseTypes, ctype);
    }

    public boolean hasType(final QName qname) {
        return typeNames.contains(qname);
    }

    public boolean hasSubstitution(final QName qname) {
        return substitutionNames.contains(qname);
    }

    /**
     * Must run at most once, because each value is cast back to XmlString; a second call on
     * already converted values would throw ClassCastException.
     */
    private void resolveValues() {
        defaultValue = toValue((XmlString) defaultValue);
        fixedValue = toValue((XmlString) fixedValue);

        if (enumValues != null) {
            int i = 0;
            Object[] newEnum = new Object[enumValues.length];

            for (Object v : enumValues) {
                newEnum[i++] = toValue((XmlString) v);
            }

            enumValues = newEnum;
        }
    }

    public void setNamespaceContext(final NamespaceContext namespaceContext) {
        // Accepts only the first context and only for QName types, the only ones whose values the
        // constructor left unconverted; later calls are ignored.
        if (this.namespaceContext == null && XsdType.xsd_QName.equals(getXsdType())) {
            this.namespaceContext = namespaceContext;
            resolveValues();
        }
    }

    public OccurrenceRange getOccurrence() {
        return occurrence;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public Object getFixedValue() {
        return fixedValue;
    }

    public Object[] getEnumValues() {
        return enumValues;
    }

    private Object toValue(final XmlString value) {
        if (value == null) return null;
        String str = value.value;
        if (str == null) return null;
        return parseString(str);
    }

    public Object parseNode(final Node node, final ISpatialReference spatialReference) {
        // Stores the context on the node under the key that XsdType.parseXml(Node, ...) reads, so
        // prefixes in the text resolve against the context given to setNamespaceContext.
        if (XsdType.xsd_QName.equals(getXsdType()))
            node.setUserData(XsdType.UDATA_KEY_NSCTXT, namespaceContext, null);

        return getXsdType().parseXml(node, spatialReference);
    }

    private Object parseString(final String value) {
        return xsdType.parseXml(value, namespaceContext);
    }

    private static XsdType resolveType(final XSSimpleType type, final ArrayList<XmlString> enumeration) {
        XsdType result;

        // A union maps to its single distinct member type; members that map to different XsdTypes
        // are logged as unsupported, and the union falls back to xsd_string.
        if (type.isUnion()) {
            final XSUnionSimpleType union = type.asUnion();
            final ArrayList<XsdType> members = new ArrayList<>();

            for (int i = 0, len = union.getMemberSize(); i < len; i++) {
                XsdType member = resolveType(union.getMember(i), enumeration);
                if (!members.contains(member)) {
                    members.add(member);
                }
            }

            if (members.size() > 1) {
                final UncheckedException e = new UncheckedException("The XML type " + type.toString()
                        + " is an heterogeneous union of simple types: " + members.toString(), null,
                        LOG_ERROR_CODE.GML_DEFINITION_NOT_SUPPORTED);
                e.log();
                result = XsdType.xsd_string;
            }
            else {
                result = members.get(0);
            }
        }
        else if (type.isList()) {
            final XSSimpleType itemType = type.asList().getItemType();
            // For a list, only an enumeration facet on the item type is collected, and the list is
            // typed by its items.
            XmlString enumValue = getFacetValue(itemType, "enumeration");

            if (enumValue != null) enumeration.add(enumValue);

            result = resolveType(itemType, enumeration);
        }
        else {
            // Built-in types match an enum constant by name, so int maps to xsd_int. A derived or
            // unnamed type finds no match and is mapped through its primitive type, so a
            // restriction of string becomes xsd_string.
            result = XsdType.fromSimpleType(type);
            if (XsdType.COMPLEX.equals(result)) {
                result = XsdType.fromSimpleType(type.getPrimitiveType());
            }
        }

        return result;
    }

    private static XmlString getFacetValue(final XSSimpleType type, final String facetName) {
        final XSFacet facet = type.getFacet(facetName);

        if (facet != null) {
            return facet.getValue();
        }

        return null;
    }

    public String getName() {
        return name;
    }

    public XsdType getXsdType() {
        return xsdType;
    }

    public QName getQName() {
        return qname;
    }

    public int getLength() {
        return length;
    }

    /**
     * compareTo delegates here, so ordering uses the local name only and ignores the namespace
     * that equals and hashCode take into account.
     */
    public int compareByName(final XsdElement element) {
        return getName().compareTo(element.getName());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(getQName().toString());
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((qname == null) ? 0 : qname.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        XsdElement other = (XsdElement) obj;
        if (qname == null) {
            if (other.qname != null)
                return false;
        } else if (!qname.equals(other.qname))
            return false;
        return true;
    }

    @Override
    public int compareTo(final Object other) {
        int result;
        // Any argument that is not an XsdElement makes this cast throw ClassCastException.
        result = compareByName((XsdElement) other);
        return result;
    }

}
