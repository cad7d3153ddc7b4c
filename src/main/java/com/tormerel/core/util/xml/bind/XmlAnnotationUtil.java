/*
 * Reads JAXB annotations from reflected fields and classes, answering false or null when the field
 * lacks the annotation being asked about, so callers need no null checks of their own.
 */
package com.tormerel.core.util.xml.bind;

import com.tormerel.core.util.logging.Logs;

import java.lang.reflect.Field;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Utility to check JAXB specific XML annotations.
 * 
 * 
 */
public class XmlAnnotationUtil {

  private XmlAnnotationUtil() {
  }

  public static boolean isNillable(Field field) {
    XmlElement elAnno = getXmlElement(field);

    if (elAnno != null) {
      return elAnno.nillable();
    }

    return false;
  }

  private static XmlElement getXmlElement(Field field) {
    return field.getAnnotation(XmlElement.class);
  }

  private static XmlAttribute getXmlAttribute(Field field) {
    return field.getAnnotation(XmlAttribute.class);
  }

  public static String getAttributeName(Field field) {
    XmlAttribute attrAnno = getXmlAttribute(field);

    if (attrAnno == null) {
      return null;
    }

    // Unlike getRootElementName, this returns the raw annotation name, which may be JAXB's
    // "##default" marker.
    return attrAnno.name();
  }

  public static boolean hasElementName(Field field, String name) {
    XmlElement elAnno = getXmlElement(field);

    if (elAnno != null) {
      // The name argument must not be null when the field carries @XmlElement.
      return name.equals(elAnno.name());
    }

    return false;
  }

  public static String getRootElementName(Object o) {
    String rootName = null;
    Class clazz = o.getClass();

    try {
      XmlRootElement xre = (XmlRootElement) clazz.getAnnotation(XmlRootElement.class);

      // JAXB's "##default" marker counts as no name, so @XmlRootElement on a class Order without a
      // name yields "Order".
      if (xre != null && !"##default".equals(xre.name())) {
        rootName = xre.name();
      }
    }
    catch (Throwable e) {
      // A failure while reading the annotation is only traced, and the simple class name is used
      // instead.
      if (Logs.UTIL.isTraceEnabled()) {
        Logs.UTIL.trace(e);
      }
    }

    if (rootName == null) {
      return clazz.getSimpleName();
    }

    return rootName;
  }

  public static boolean isRequired(Field field) {
    XmlElement elAnno = getXmlElement(field);

    if (elAnno != null) {
      return elAnno.required();
    }

    return false;
  }

  public static String[] getPropOrder(Class<?> clazz) {
    // The class must carry @XmlType.
    XmlType xmlType = clazz.getAnnotation(XmlType.class);
    return xmlType.propOrder();
  }

}
