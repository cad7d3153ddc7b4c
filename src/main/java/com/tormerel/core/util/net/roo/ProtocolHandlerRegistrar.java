/*
 * Adds the parent of the sibling Handler's package to the JVM's URL protocol handler package list
 * once, on class load, so a URL whose scheme matches that last package segment resolves to
 * Handler.
 */
package com.tormerel.core.util.net.roo;

import java.net.URLStreamHandler;

public class ProtocolHandlerRegistrar {

  public static final String PROTOCOL_PACKAGES_PROPERTY = "java.protocol.handler.pkgs";

  static {
    registerHandlerPackage(Handler.class);
  }

  private static void registerHandlerPackage(final Class<? extends URLStreamHandler> handler) {
    final String currentHandlers = System.getProperty(PROTOCOL_PACKAGES_PROPERTY, "");
    final int indexSubpackage = handler.getPackage().getName().lastIndexOf('.');
    assert (indexSubpackage != -1) : "You can't add url handlers in the base package";
    assert "Handler".equals(handler.getSimpleName()) : "A URLStreamHandler must be in a class named Handler; not "
        + handler.getSimpleName();

    // For example, com.tormerel.core.util.net.roo becomes com.tormerel.core.util.net.
    final String handlerPackageName = handler.getPackage().getName().substring(0, indexSubpackage);

    // Prepends the package, so it is searched before existing entries; the bar separator is added
    // only when the list was already non-empty.
    System.setProperty(PROTOCOL_PACKAGES_PROPERTY,
        handlerPackageName + (currentHandlers.isEmpty() ? "" : "|") + currentHandlers);
  }

}
