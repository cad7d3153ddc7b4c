/*
 * Image source that can be turned into another source whose fetch sends either a token or an
 * Authentication configuration.
 */
package com.tormerel.rest.api.clientjs.operation.image;

import com.tormerel.comm.IToken;
import com.tormerel.core.util.net.auth.Authentication;

public interface AuthenticatedImageSource extends ImageSource {
  ImageSource withToken(IToken token);

  ImageSource withConfigurator(Authentication authenticationConfigurator);
}
