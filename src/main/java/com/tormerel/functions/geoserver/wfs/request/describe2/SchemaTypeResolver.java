package com.tormerel.functions.geoserver.wfs.request.describe2;

import com.tormerel.core.util.xsd.XsdElement;
import javax.xml.namespace.QName;
import java.util.List;
import com.tormerel.core.util.xsd.XsdResponse;

import com.sun.xml.xsom.XSElementDecl;
import com.sun.xml.xsom.XSSchema;
import com.sun.xml.xsom.XSType;

import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;

/**
 * Allows to lookup types didn't declared globally in a WFS Feature Type
 */
public class SchemaTypeResolver extends XsdResponse {

    public SchemaTypeResolver(XsdResponse response) {
        super(
                response.getResponseCode(),
                response.getSchemaSet(),
                response.getNamespaces()
        );
    }

    @Override
    protected XSType findType(String targetNamespace, String localName) {
        // First try to resolve the type by element of a feature type
        XSElementDecl elem = findElementDecl(targetNamespace, localName);
        XSType type = elem == null
                ? findSchemaType(targetNamespace, localName) // standard resolution
                : typeOf(elem); // find type for the resolved element

        if (type == null) {
            if (StringUtils.isBlank(targetNamespace)) {
                // last try: resolve the type by an element with this name in any schema
                type = findTypeByElementName(localName);
            }
        }

        return type;
    }

    /**
     * The definitions (child elements) of the element of the given name, as {@link #getElements(QName)}.
     */
    public List<XsdElement> findTypeByElementName(QName elementName) {
        return getElements(elementName);
    }

    /**
     * The first schema in iteration order wins when several schemas declare an element with this
     * name.
     */
    private XSType findTypeByElementName(String localName) {

        Iterator<XSSchema> schemaIterator = getSchemaSet().iterateSchema();
        while (schemaIterator.hasNext()) {

            XSSchema schema = schemaIterator.next();
            XSElementDecl decl = schema.getElementDecl(localName);

            if (decl != null) {
                return typeOf(decl);
            }
        }

        return null;
    }
}
