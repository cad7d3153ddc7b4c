/*
 * Gives each callback its own listener that forwards every completed unmarshalled object to the
 * callback's onUnmarshal.
 */
package com.tormerel.core.util.xml.bind;

import javax.xml.bind.Unmarshaller;

public abstract class XmlUnmarshallCallbackBase implements XmlUnmarshallCallback {
  private final XmlUnmarshallListener listener;

  protected XmlUnmarshallCallbackBase() {
    listener = new XmlUnmarshallListener(this);
  }

  @Override
  public Unmarshaller.Listener getListener() {
    return listener;
  }
}
