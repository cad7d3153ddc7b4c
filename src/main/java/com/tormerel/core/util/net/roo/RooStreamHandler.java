/*
 * URL handler for the roo protocol that inherits the standard URL parsing but refuses to open
 * connections. Each openConnection call throws the exception built by UncheckedException.ni, whose
 * message says such URLs are meant for a browser extension.
 */
package com.tormerel.core.util.net.roo;

import com.tormerel.core.util.UncheckedException;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class RooStreamHandler extends URLStreamHandler {

  @Override
  protected URLConnection openConnection(final URL u) throws IOException {
    // Throwing here makes any openConnection call on a roo URL fail at once instead of returning a
    // connection.
    throw UncheckedException.ni(
        "The method 'open connection' is not implemented for the URL protocol 'roo'.\n "
            + "Such URL's shall be handled by the browser extension 'GeoOffice Integrator' "
            + "and never opened in the WebOffice server.");
  }

}
