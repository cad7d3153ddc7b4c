/*
 * Adapts JAXB's listener: nothing happens before an object is read, and each object, once filled,
 * goes to onUnmarshal.
 */
package com.tormerel.core.util.xml.bind;

import javax.xml.bind.Unmarshaller;

public class XmlUnmarshallListener extends Unmarshaller.Listener {
  private final XmlUnmarshallCallbackBase callback;

  XmlUnmarshallListener(XmlUnmarshallCallbackBase callback) {
    this.callback = callback;
  }

  @Override
  public void beforeUnmarshal(Object target, Object parent) {}

  @Override
  public void afterUnmarshal(Object target, Object parent) {
    // Fires for nested objects too, so callbacks filter by class.
    callback.onUnmarshal(target, parent);
  }
}
