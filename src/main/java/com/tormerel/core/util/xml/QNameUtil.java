package com.tormerel.core.util.xml;

import javax.xml.namespace.QName;

import org.apache.commons.lang3.StringUtils;

public class QNameUtil {
    /**
     * Prevent this class from being instantiated
     */
    private QNameUtil() {
    }

    /**
     * Create a string representing a qualified name (e.g. prefix:name).  Prefixless QNames
     * will simply return the local part of the name.
     * @param qName name to parse
     * @return the qualified name portion of the QName
     */
    public static String toQualifiedName(final QName qName) {
        // A blank prefix yields only the local part. For example, a prefix "wfs" and local part
        // "Query" give "wfs:Query", and a prefix "" with the same local part gives "Query".
        return String.format("%s%s", StringUtils.isNotBlank(qName.getPrefix()) ? qName.getPrefix() + ":" : "", qName.getLocalPart());
    }
}
