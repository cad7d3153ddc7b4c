package com.tormerel.core.util.xml;

import org.w3c.dom.Element;

import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.comm.util.ValuedEnum;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlEnumValue;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Node;

public final class XmlUtil {
    private XmlUtil() {}

    public static String prettyPrintJson(byte[] jsonBytes) {
        // The bytes are always decoded as UTF-8. The output is indented by 2 spaces.
        final JSONObject json = new JSONObject(new String(jsonBytes, Charset.forName("UTF-8")));
        return json.toString(2);
    }

    /**
     * Unescape XML entities such as &amp;amp; , &amp;gt; , &amp;lt; etc to the
     * characters they stand for.
     *
     * @param str the escaped string
     * @return the unescaped string
     * @see StringEscapeUtils#unescapeXml(String)
     */
    public static String unescapeXml(final String str) {
        return StringEscapeUtils.unescapeXml(str);
    }

    /**
     * Creates a list of enum values with the supplied enum class from the
     * corresponding XmlEnumValue list.
     *
     * @param enumClass the target enum class
     * @param uniqueList list of XmlEnumValue enums
     * @return the matching values of the target enum, without duplicates
     */
    public static <E extends Enum<E> & ValuedEnum<?>, C extends Enum<?>> List<E> toEnumList(Class<E> enumClass, List<C> uniqueList) {
        List<E> list = new ArrayList<>();
        if (uniqueList == null) {
            return list;
        }

        for (C elem : uniqueList) {
            String value = null;
            try {
                // The annotation is read from the enum constant's field. A constant without
                // @XmlEnumValue falls back to its Java name.
                XmlEnumValue anno = elem.getDeclaringClass().getDeclaredField(elem.name()).getAnnotation(XmlEnumValue.class);
                if (anno == null)
                    value = elem.name();
                else
                    value = anno.value();

                // When no constant matches, toEnumValue returns null, and null is then added to
                // the list once.
                E enumValue = toEnumValue(enumClass, value);
                // Keeps the first occurrence, so the order of the input is preserved while
                // duplicates are dropped.
                if (!list.contains(enumValue)) {
                    list.add(enumValue);
                }
            } catch (Exception t) {
                ErrorUtil.handleThrowable(t);
                // If the XML value was already read, the failure is reported as a missing constant
                // of the target enum. Otherwise reading the annotation itself failed.
                if (value != null) {
                    throw new EnumConstantNotPresentException(enumClass, value);
                } else {
                    throw ThrowableUtil.create("Failed to read the XmlEnumValue of " + elem);
                }
            }
        }
        return list;
    }

    /**
     * Find the enum constant whose value equals the given value.
     *
     * @param <E> Enum to search
     * @return the matching constant or null if there is none
     */
    public static <E extends ValuedEnum<?>> E toEnumValue(Class<E> enumClass, String value) {
        for (E e : enumClass.getEnumConstants()) {
            // e.value() is expected to be non-null for every constant. A null value parameter
            // simply matches nothing.
            if (e.value().equals(value)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Return the attribute value for a given node
     *
     * @param node The node to scan
     * @param attribute the name of the attribute to search for
     * @return the attribute's value if it is present on the node
     */
    public static String getAttributeValue(Node node, String attribute) {
        // The empty string doubles as "not found", so an attribute that is present but empty looks
        // the same as one that is missing.
        if (node == null || StringUtils.isBlank(attribute)) {
            return "";
        }

        if (node.getAttributes() != null) {
            for (int i = 0; i < node.getAttributes().getLength(); i++) {
                final Attr curAttr = (Attr) node.getAttributes().item(i);

                // Matches on the qualified attribute name, including any prefix. It is not
                // namespace-aware.
                if (StringUtils.equals(curAttr.getName(), attribute)) {
                    return curAttr.getValue();
                }
            }
        }

        return "";
    }

    /**
     * Convert all known https namespaces to http
     */
    public static String normalizeToHttp(final String xmlString) {
        // Null and blank input are returned unchanged.
        if (StringUtils.isBlank(xmlString))
            return xmlString;

        String cleanedXmlString = xmlString;

        for (XmlNamespace ns : XmlNamespace.values())
            cleanedXmlString = StringUtils.replace(cleanedXmlString, ns.getHttpsNamespace(), ns.getHttpNamespace());

        return cleanedXmlString;
    }

	/** Same as {@link com.tormerel.core.util.xslt.XslTransformer#transform(java.io.File, org.w3c.dom.Node)}. */
	public static String transform(java.io.File xsl, Element element) {
		return com.tormerel.core.util.xslt.XslTransformer.transform(xsl, element);
	}
}
