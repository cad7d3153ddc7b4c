package com.tormerel.core.util.net.roo;

/**
 * The roo handler under the class name the JDK looks up for a package listed in
 * "java.protocol.handler.pkgs" ("&lt;parent&gt;.roo.Handler"), which {@link ProtocolHandlerRegistrar} registers.
 */
public class Handler extends RooStreamHandler {
}
