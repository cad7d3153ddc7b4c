/*
 * Marshals CSW 2.0.2 and GML 3.1.1 objects to DOM elements. Each call builds its own marshaller,
 * optionally maps the given namespace to the prefix gmd, and returns the element.
 */
package com.tormerel.functions.geoserver.catalog.xml;

import com.tormerel.core.util.xml.bind.XmlBinder;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class IsoMarshaller extends XmlBinder
{
    public IsoMarshaller()
    {
        // The binding packages are joined with a colon, the separator for a JAXB context path.
        super(null, "net.opengis.csw.v_2_0_2:net.opengis.csw.v_2_0_2.gml.v_3_1_1");
    }

    public static Element toElement(Object jaxbObjekt, String gmdNamespaceOrNull) {
        // A fresh marshaller per call keeps the gmd registration to this call.
        IsoMarshaller marshaller = new IsoMarshaller();
        if (gmdNamespaceOrNull != null)
        {
            // Empty local part, with the prefix gmd bound to the given namespace.
            final QName[] qNames = { new QName(gmdNamespaceOrNull, "", "gmd") };
            marshaller.namespacePrefixMapper.registerNamespaces(qNames);
        }
        return marshaller.marshalToElement(jaxbObjekt);
    }

    /**
     * Marshals a CSW request to a DOM element, as {@link #toElement(Object, String)}.
     */
    public static Element marshal(Object jaxbObjekt, String gmdNamespaceOrNull) {
        return toElement(jaxbObjekt, gmdNamespaceOrNull);
    }
}
