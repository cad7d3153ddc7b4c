/*
 * Binds XML to one fixed target class: the constructor loads a validator from the given schema
 * file and builds the JAXB context from the target class's package. Each parse method creates a
 * fresh callback and passes it to the matching inherited unmarshal method. It then returns
 * whatever the callback captured, or null if no unmarshalled object had exactly the target class.
 */
package com.tormerel.core.util.xml.bind;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.output.resource.FileResource;

import java.io.InputStream;

import org.w3c.dom.Node;

/**
 * Binder for a single target type.
 * 
 * @param <T>
 *          : represents the unmarshalled {@link Object} type.
 */
public class TypedXmlBinder<T> extends XmlBinder {
  private final Class<T> type;

  public TypedXmlBinder(String filename, Class<T> type) {
    super(XmlValidatorFactory.loadFromFile(filename, false), type.getPackage().getName());
    this.type = type;
  }

  public T parseFile(String filename) {
    try {
      TypedCallback callback = new TypedCallback();
      unmarshalFile(new FileResource(filename), callback);
      return callback.getValue();
    }
    catch (Exception e) {
      // Only file parsing wraps failures with the filename; the other parse methods let exceptions
      // propagate as thrown.
      throw ThrowableUtil.wrap("failed to unmarshal the file: " + filename, e);
    }
  }

  public T parseString(String xmlString) {
    TypedCallback callback = new TypedCallback();
    unmarshalString(xmlString, callback);
    return callback.getValue();
  }

  public T parseNode(Node node) {
    TypedCallback callback = new TypedCallback();
    unmarshalNode(node, callback, null);
    return callback.getValue();
  }

  public T parseStream(InputStream stream) {
    TypedCallback callback = new TypedCallback();
    unmarshalStream(stream, callback);
    return callback.getValue();
  }

  public final Class<T> getTargetClass() {
    return this.type;
  }

  private class TypedCallback extends XmlUnmarshallCallbackBase {
    private T value;

    @Override
    public void onUnmarshal(Object target, Object parent) {
      // Requires an exact class match, so subclasses of the target are ignored; if several
      // matching objects are reported, the last one wins.
      if (target.getClass().equals(getTargetClass())) {
        // It is safe to cast once the class has been checked
        this.value = getTargetClass().cast(target);
      }
    }

    T getValue() {
      return this.value;
    }
  }
}
