/*
 * Marks a type that exposes an XML qualified name through getQName.
 */
package com.tormerel.core.util;

import javax.xml.namespace.QName;

public interface IQualified {

    QName getQName();

}
