/*
 * Runs the folder query for one portal user inside a temporary web subsession and times the call
 * in the controller log. A subsession is created with a key built from the portal URI and
 * username, then the query operation fetches the folders. The finally block removes the subsession
 * and closes the timed action whether the fetch succeeded or failed. Any exception is wrapped with
 * a short message before it propagates.
 */
package com.tormerel.rest.api.agol.folder.service;

import com.tormerel.core.sessionmanagement.SubsessionReference;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.rest.api.agol.folder.service.dto.FolderDto;
import com.tormerel.rest.api.agol.folder.service.operation.FolderQueryOperation;
import com.tormerel.rest.session.IRestServiceWithSession;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

import java.util.List;

public class FolderService implements IRestServiceWithSession {
  /**
   * Created lazily by the first getInstance call and reused after that; the class has no other
   * fields.
   */
  private static FolderService instance;

  private FolderService() {
  }

  public static FolderService getInstance() {
    if (instance == null) {
      instance = new FolderService();
    }
    return instance;
  }

  public List<FolderDto> getFolders(Portal portalContext,
      UserCredential userCredential) {
    final TimedAction action =
        new TimedAction("FolderService, getting all user's AGOL folders...", Logs.CONTROLLER);
    // Starts as null, so if creating the subsession throws, the finally block passes null to
    // removeSubsession.
    WebSessionSlot createdSession = null;
    try {
      // Key example: portal URI U and username u1 give the key "U_u1".
      createdSession =
          createSubsessionReference(String.format("%s_%s", portalContext.getUri(), userCredential.getUsername()));
      return new FolderQueryOperation(portalContext, userCredential).fetchFolders();
    } catch (final Exception e) {
      throw ThrowableUtil.wrap("failed to get the folders", e);
    } finally {
      removeSubsession(createdSession);
      action.addMessage("Done!");
      action.close();
    }
  }

}
