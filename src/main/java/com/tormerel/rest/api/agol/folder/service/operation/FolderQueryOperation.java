/*
 * Sends one portal request using the portal context held by the base class and maps the reply to
 * folder DTOs. A reply with no username value is treated as an error and turned into an exception
 * built from the raw response text. Any exception is logged at debug level to the controller log
 * and rethrown unchanged. run returns the same list as fetchFolders.
 */
package com.tormerel.rest.api.agol.folder.service.operation;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.portal.identity.ClientCredentials;
import com.tormerel.functions.impl.service.Response2;
import com.tormerel.functions.impl.service.RequestFactory;
import com.tormerel.rest.api.ARestOperationOnPortal;
import com.tormerel.rest.api.agol.folder.service.dto.FolderDto;
import com.tormerel.rest.api.agol.folder.service.dto.FolderDtoMapper;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

import java.util.List;

public class FolderQueryOperation extends ARestOperationOnPortal {

  public FolderQueryOperation(Portal serverUrl, UserCredential serverCaller) {
    super(serverUrl, serverCaller);
  }

  private Response2 createRequest() {  
    return new RequestFactory(getPortalContext()).fetchGroupItems(ClientCredentials.empty().getUrl());
        
  }

  public List<FolderDto> fetchFolders() {
    try {
      final Response2 response  = createRequest();
      // The presence of a username field marks a usable reply; without it, ThrowableUtil.create
      // builds the thrown exception from the response body.
      if (!hasUsernameResult(response)) {
        throw ThrowableUtil.create(response.getResponse());
      }
      return FolderDtoMapper.toFolderDtos(response);
    } catch (final Exception e) {
      if (Logs.CONTROLLER.isDebugEnabled()) {
        Logs.CONTROLLER.debug(e.toString());
      }
      // The same exception object is rethrown, so FolderService receives the original and wraps it
      // itself.
      throw e;
    }
  }

  private static boolean hasUsernameResult(Response2 fromJson) {
    return fromJson.getValue("username").isPresent();
  }

  @Override
  public Object run() {
    return fetchFolders();
  }

}
