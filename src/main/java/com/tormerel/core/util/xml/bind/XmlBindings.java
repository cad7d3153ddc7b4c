package com.tormerel.core.util.xml.bind;

import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.output.resource.FileResource;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Allows marshalling / unmarshalling of XML docs. Caches one {@link XmlBinder} per package.
 * 
 * @see {@link XmlBinder}
 * 
 */
public final class XmlBindings {
  /**
   * One binder per Java package, built without a validator, so nothing unmarshalled through this
   * class is checked against a schema.
   */
  private static Map<String, XmlBinder> binderCache = new ConcurrentHashMap<>();

  private XmlBindings() {
    // Hide utility class constructor
  }

  private static XmlBinder binderFor(Class<?> clazz) {
    // getPackage can return null for a class in the default package, which would throw here.
    String packageName = clazz.getPackage().getName();

    // computeIfAbsent builds the JAXB context at most once per package even when threads race.
    binderCache.computeIfAbsent(packageName, p -> {
      return new XmlBinder(null, p);
    });

    // A second lookup; after computeIfAbsent the entry is always present.
    return binderCache.get(packageName);
  }

  /**
   * Produces DOM tree element representing JAXB-annotated object. Returned element can be attached to larger DOM tree
   * document.
   * 
   * @param o
   *          object to be marshalled to DOM element
   * @return DOM element representing o
   */
  public static <T> Element marshalToElement(T o) {
    return binderFor(o.getClass()).marshalToElement(o);
  }

  /**
   * Produces DOM tree element representing JAXB-annotated object. Returned element can be attached to larger DOM tree
   * document.
   * 
   * @param o
   *          object to be marshalled to DOM element
   * @param type
   *          the actual type of input object
   * @return DOM element representing o
   */
  public static <T> Element marshalToElementAs(T o, Class<?> type) {
    // The binder is picked from type's package, which helps when o's runtime class is in a package
    // without JAXB metadata.
    return binderFor(type).marshalToElement(o);
  }

  /**
   * Marshals JAXB annotated object into XML formatted content in indented format.
   * 
   * @param o
   *          object to be marshalled to XML string
   * @param namespaces
   *          namespaces used for marshalling
   * @return the created {@link String}
   */
  public static <T> String marshalPretty(T o, QName... namespaces) {
    return binderFor(o.getClass()).marshalToString(o, true, namespaces);
  }

  /**
   * Marshals JAXB annotated object into XML formatted content. Content is not formatted.
   * 
   * @param o
   *          object to be marshalled to XML string
   * @param namespaces
   *          namespaces used for marshalling
   * @return the created {@link String}
   */
  public static <T> String marshalFragment(T o, QName... namespaces) {
    return binderFor(o.getClass()).marshalToString(o, false, namespaces);
  }

  /**
   * Marshals JAXB annotated object into XML content using a byte stream.
   * 
   * @param o
   *          object to be marshalled to XML string
   * @param namespaces
   *          namespaces used for marshalling
   * @return the created {@link String}
   */
  public static <T> String marshalViaStream(T o, QName... namespaces) {
    return binderFor(o.getClass()).marshalToStringUsingStream(o, namespaces);
  }

  /**
   * Validates XML file against defined XSD schema). You do not have to provide any handler for unmarshalling results;
   * only XML validation is used.
   * 
   * @param filename
   *          to unmarshal from
   * @param clazz
   *          object type
   * @return true if XML matches XSD schema. False otherwise.
   */
  public static <T> boolean validateFile(String filename, Class<T> clazz) {
    // The callback only selects the result; only success or failure is reported. With no validator
    // in cached binders, true only means the file parsed.
    return binderFor(clazz).validateFile(new FileResource(filename), new ClassFilterCallback<T>(clazz));
  }

  public static <T> boolean validateStream(InputStream stream, Class<T> clazz) {
    return binderFor(clazz).validateStream(stream, new ClassFilterCallback<T>(clazz));
  }

  /**
   * Unmarshalls XML file (in UTF-8 encoding) into specified object type. Specified class <b>MUST BE</b> in the same
   * package.
   * 
   * @param filename
   * @param clazz
   *          target object
   * @return the unmarshalled {@link Object}
   */
  public static <T> T unmarshalFileAs(String filename, Class<T> clazz) {
    // Every failure, including a parse error already carrying a client code, is wrapped again with
    // the file name.
    try {
      ClassFilterCallback<T> callback = new ClassFilterCallback<>(clazz);
      binderFor(clazz).unmarshalFile(new FileResource(filename), callback);
      // Returns null when no object of the class appeared in the document.
      return callback.getValue();
    }
    catch (Exception e) {
      throw ThrowableUtil.wrap("failed to unmarshal (file : " + filename + ", targetClass: " + clazz.getSimpleName()
          + ")", e);
    }
  }

  /**
   * Unmarshalls XML string into specified object type. Specified class <b>MUST BE</b> in the same package.
   * 
   * @param xmlString
   * @param clazz
   *          target object
   * @return T the unmarshalled {@link Object}
   */
  public static <T> T unmarshalStringAs(String xmlString, Class<T> clazz) {
    try {
      ClassFilterCallback<T> callback = new ClassFilterCallback<>(clazz);
      binderFor(clazz).unmarshalString(xmlString, callback);
      return callback.getValue();
    }
    catch (UncheckedException e) {
      // Rethrown as is, so the CAN_NOT_PARSE_XML code set by the binder reaches the caller without
      // another layer.
      throw e;
    }
    catch (Exception e) {
      // The whole input string goes into the message, so large documents produce large messages.
      throw ThrowableUtil.wrapWithCode("failed to unmarshal the string: " + xmlString, e,
          CLIENT_ERROR_CODE.CAN_NOT_PARSE_XML);
    }
  }

  /**
   * Unmarshalls XML node into specified object type. Specified class <b>MUST BE</b> in the same package.
   * 
   * @param node
   * @param clazz
   *          target object
   * @return T the unmarshalled {@link Object}
   */
  public static <T> T unmarshalNodeAs(Node node, Class<T> clazz) {
    try {
      ClassFilterCallback<T> callback = new ClassFilterCallback<>(clazz);
      // A null collector makes the source create its own.
      binderFor(clazz).unmarshalNode(node, callback, null);
      return callback.getValue();
    }
    catch (Exception e) {
      throw ThrowableUtil.wrap("failed to unmarshal the node: " + node, e);
    }
  }

  /**
   * Unmarshalls XML stream into specified object type. Specified class <b>MUST BE</b> in the same package.
   * 
   * @param stream
   * @param clazz
   *          target object
   * @return T the unmarshalled {@link Object}
   */
  public static <T> T unmarshalStreamAs(InputStream stream, Class<T> clazz) {
    try {
      ClassFilterCallback<T> callback = new ClassFilterCallback<>(clazz);
      binderFor(clazz).unmarshalStream(stream, callback);
      return callback.getValue();
    }
    catch (Exception e) {
      // The message shows the stream's toString, not its content.
      throw ThrowableUtil.wrap("failed to unmarshal from stream: " + stream, e);
    }
  }

  /**
   * Filters objects as per specified type.
   * 
   * 
   * @param <T>
   */
  private static class ClassFilterCallback<T> extends XmlUnmarshallCallbackBase {
    private final Class<T> type;
    private T value;

    ClassFilterCallback(Class<T> type) {
      this.type = type;
    }

    @Override
    public void onUnmarshal(Object target, Object parent) {
      // Subtypes are accepted, unlike TypedCallback, which needs an exact class match.
      if (type.isAssignableFrom(target.getClass())) {
        // It is safe to cast once we have tested assignability
        this.value = type.cast(target);
      }
    }

    T getValue() {
      return this.value;
    }
  }
}
