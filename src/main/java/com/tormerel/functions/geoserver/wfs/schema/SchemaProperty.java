/*
 * Wraps one element of a WFS feature schema as a layer field, passing most questions straight
 * through to that element: name, qualified name, length, XSD type, parsing of a node, default and
 * enum values. The namespaced flag is worked out once in the constructor and then drives read-only
 * status. Several field properties are fixed answers rather than schema data: always nullable,
 * never indexed, never compatible with another field, no range, and no layer.
 */
package com.tormerel.functions.geoserver.wfs.schema;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.value.DescribedBoolean;
import com.tormerel.core.util.xml.XmlNamespace;
import com.tormerel.core.util.xml.XmlNodeParser;
import com.tormerel.core.util.xsd.XsdElement;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariantBase;
import com.tormerel.geom.ISpatialReference;

import javax.xml.namespace.QName;

import org.w3c.dom.Node;

public class SchemaProperty implements LayerField<ServiceVariantBase.BaseVariant> {
    private final XsdElement xsdElement;
    /**
     * Fixed at construction; true only when the element's namespace URI maps to a namespace that
     * XmlNamespace handles.
     */
    private final boolean namespaced;

    // -----------------------------------------------------------------------------------------------------------

    SchemaProperty(final XsdElement xsdElement) {
        this.xsdElement = xsdElement;
        // Must be set before the repeatable check below, which reads it; toString in that message
        // already works because xsdElement was assigned just above.
        this.namespaced = lookupNamespace(xsdElement) != null;

        if (isRepeatable() && !namespaced) {
            // The exception is only logged, not thrown, so the property is still built and can
            // still be used.
            new UncheckedException("WFS property " + toString() + " can not be displayed because it can occur more than once", null,
                                   LOG_ERROR_CODE.WFS_FIELD_WITH_MULTIPLE_OCCURENCE).log();
        }
    }

    /** @return a handled namespace or {@code <null>} if there's none */
    private static XmlNamespace lookupNamespace(final XsdElement xsdElement) {
        // Returns null when the URI belongs to no handled namespace, which leaves the property not
        // namespaced.
        return XmlNamespace.fromNamespace(xsdElement.getQName().getNamespaceURI());
    }

    // -----------------------------------------------------------------------------------------------------------

    public XsdElement getXsdElement() {
        return this.xsdElement;
    }

    public XmlNodeParser getXmlType() {
        return xsdElement.getXsdType();
    }

    public String getNamespace() {
        return this.xsdElement.getQName().getNamespaceURI();
    }

    public Object parseValue(final Node wfsNode, final ISpatialReference targetCrs) {
        return this.xsdElement.parseNode(wfsNode, targetCrs);
    }

    public Object[] getEnumValues() {
        return this.xsdElement.getEnumValues();
    }

    // -----------------------------------------------------------------------------------------------------------

    @Override
    public String getIdentifier() {
        // Only the local part of the qualified name, with the namespace URI dropped;
        // getPropertyName instead returns the element's own name.
        return xsdElement.getQName().getLocalPart();
    }

    @Override
    public QName getQName() {
        return xsdElement.getQName();
    }

    @Override
    public String getPropertyName() {
        return this.xsdElement.getName();
    }

    @Override
    public int getColumnLength() {
        return this.xsdElement.getLength();
    }

    @Override
    public EGenericType getGenericType() {
        return this.xsdElement.getXsdType().getGenericType();
    }

    @Override
    public boolean isNullable() {
        return true;
    }

    @Override
    public boolean isIndexed() {
        return false;
    }

    @Override
    public boolean isReadOnly() {
        // For example, a string property outside any handled namespace gives true, while a binary
        // property or a namespaced one gives false.
        return this.getGenericType() != EGenericType.BINARY && !isNamespaced();
    }

    public boolean isNamespaced() {
        return namespaced;
    }

    public boolean isRepeatable() {
        return xsdElement.getOccurrence().isMultiple();
    }

    // -----------------------------------------------------------------------------------------------------------

    @Override
    public DescribedBoolean getDomain() {
        return DescribedBoolean.TRUE;
    }

    @Override
    public boolean isSearchable() {
        // Only binary properties count as searchable; callers show the columns that are not.
        return getGenericType() == EGenericType.BINARY;
    }

    // -----------------------------------------------------------------------------------------------------------

    @Override
    public String toString() {
        return xsdElement.toString();
    }

    // -----------------------------------------------------------------------------------------------------------

    @Override
    public QueryableLayer<ServiceVariantBase.BaseVariant> getLayer() {
        // Always throws, because a schema property keeps no reference to a layer.
        throw UncheckedException.ns();
    }

    @Override
    public String getFieldName() {
        return getPropertyName();
    }

    @Override
    public String getDisplayName() {
        return getPropertyName();
    }

    @Override
    public Object getDefaultValue() {
        return getXsdElement().getDefaultValue();
    }

    @Override
    public EConcreteType getFieldType() {
        final EConcreteType result;
        // Any XSD type not listed here falls back to STRING.
        switch (this.xsdElement.getXsdType()) {
            case xsd_boolean:
                // Booleans map to a small integer and decimals to a double, so decimal fractions
                // are kept by this type.
                result = EConcreteType.SMALL_INTEGER;
                break;
            case xsd_decimal:
                result = EConcreteType.DOUBLE;
                break;
            case xsd_float:
            case xsd_double:
                result = EConcreteType.DOUBLE;
                break;
            case xsd_date:
                result = EConcreteType.DATE;
                break;
            default:
                result = EConcreteType.STRING;
                break;
        }
        return result;
    }

    @Override
    public Integer getRangeMin() {
        return null;
    }

    @Override
    public Integer getRangeMax() {
        return null;
    }

    @Override
    public boolean isOptional() {
        return xsdElement.getOccurrence().isOptional();
    }

    @Override
    public boolean isRequired() {
        // Always the exact opposite of isOptional, since both read the same occurrence.
        return !xsdElement.getOccurrence().isOptional();
    }

    @Override
    public boolean isCompatibleWith(LayerField<ServiceVariantBase.BaseVariant> destField) {
        // Always false, whatever destination field is passed.
        return false;
    }

    /**
     * Whether the property holds the geometry of the features; a plain schema property does not (see
     * {@link GeometryProperty}).
     */
    public boolean isGeometry() {
        return false;
    }

    /**
     * Whether the property may stay empty, as {@link #isNullable()}.
     */
    @Override
    public boolean isNullable2() {
        return isNullable();
    }

    /**
     * Whether the property can be edited, as the editability of {@link #getDomain()} tells.
     */
    @Override
    public boolean isEditable2() {
        // Reads the fixed TRUE domain, so it gives the same answer for every property.
        return getDomain().getValue();
    }

    /**
     * The name of the property to show, as {@link #getDisplayName()}.
     */
    @Override
    public String getDisplayName4() {
        return getDisplayName();
    }
}
