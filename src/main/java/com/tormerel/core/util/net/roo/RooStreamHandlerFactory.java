/*
 * Supplies a new RooStreamHandler for the protocol "roo", matched exactly and case-sensitively. It
 * returns null for every other protocol, so the JDK falls back to its own handler lookup.
 */
package com.tormerel.core.util.net.roo;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class RooStreamHandlerFactory implements URLStreamHandlerFactory {

  private static final String PROTOCOL_NAME = "roo";


  @Override
  public URLStreamHandler createURLStreamHandler(final String protocol) {

    // Each matching call creates a new handler instance.
    if (PROTOCOL_NAME.equals(protocol)) {
      return new RooStreamHandler();
    }
    // Return null for unhandled protocols (standard pattern)
    return null;
  }

}
