package com.tormerel.core.util.xml.bind;

import javax.xml.bind.Unmarshaller;

/**
 * Consumes results of XML unmarshalling. The implementation has a callback method and provides an unmarshall listener
 * to process events during unmarshalling.
 * 
 */
public interface XmlUnmarshallCallback {

  /**
   * Called for each object as unmarshalling completes, children before their parents.
   */
  void onUnmarshal(Object target, Object parent);

  /**
   * Must be set on the unmarshaller for onUnmarshal to be called.
   */
  Unmarshaller.Listener getListener();
}
