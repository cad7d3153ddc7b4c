/*
 * Serves the full-text-search admin view. An optional subindex create or delete subaction runs
 * first, followed by a fixed pause, and then a status snapshot of the search server is built into
 * the response. The snapshot combines the connection check, the subindex manager state, the admin
 * state from FtsAdminStatus, the subindex data, and the server and schema versions compared with
 * the build's expected versions. Afterwards, any pending session message belonging to the FTS
 * index logger is cleared.
 */
package com.tormerel.functions.controller.action;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.beans.wocomm_cs.FTS_ADMIN_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_FTS_ADMIN_Client;
import com.tormerel.comm.beans.wocomm_cs.ObjectFactory;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.BuildInfo;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.fts.FtsErrorMessages;
import com.tormerel.functions.impl.fts.admin.AdminState;
import com.tormerel.functions.impl.fts.admin.FtsAdminStatus;
import com.tormerel.functions.impl.fts.admin.SubindexManager;
import com.tormerel.functions.impl.fts.admin.SubindexOperations;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.fts.FtsSupport.FtsLevel;
import com.tormerel.functions.impl.fts.index.SolrUrlType;
import com.tormerel.functions.impl.fts.solr.IndexOperations;
import com.tormerel.util.version.VersionNumberMisc;

public class GetFtsAdminAction extends AuthorizedAction {

  public void handleFtsAdmin(final GET_FTS_ADMIN_Client request, final RES_Client response) {
    // Only the two subindex subactions change anything; every other subaction just returns the
    // current snapshot.
    Subaction_List subaction = request.getSubaction();
    if (Subaction_List.FTS___SUBINDEX___CREATE == subaction) {
      SubindexOperations.createSubindices(request.getFTS_SUBINDICES());
      pause();
    }
    if (Subaction_List.FTS___SUBINDEX___DELETE == subaction) {
      SubindexOperations.deleteSubindices(request.getFTS_SUBINDICES());
      pause();
    }
    response.setFTS_ADMIN(buildFtsAdminClient(request.getSynadmin_Url()));

    // clear pending FTS index messages
    StatusTracker tracker = StatusTracker.getInstanceFromSession();
    IErrorCode errorCode = tracker.getCode();
    // Only messages whose error code logs to the FTS index logger are cleared; other session
    // messages stay in place.
    if (errorCode != null && errorCode.getLogger() == Logs.FTS_INDEX) {
        tracker.clearUserMessage();
    }
  }

  private static FTS_ADMIN_Client buildFtsAdminClient(String adminUrl) {
    ObjectFactory objectFactory = new ObjectFactory();
    FTS_ADMIN_Client client = objectFactory.createFTS_ADMIN_Client();

    // check URL and connection
    String connectionStatus = IndexOperations.checkConnection(FtsLevel.LEVEL_TWO);
    // Any text other than the exact string Connection OK is treated as an error and passed on as
    // the message.
    if (!"Connection OK".equals(connectionStatus)) {
      client.setError_Message(connectionStatus);
    }

    // notify if subindex manager is not initialized
    if (!SubindexManager.isInitialized()) {
      // This is set after the connection message, so when both checks fail it is the error message
      // set last.
      client.setError_Message(FtsErrorMessages.subindexNotInitializedMessage(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getFallbackLanguage()));
    }

    // status and status message
    FtsAdminStatus ftsAdminStatus = new FtsAdminStatus();
    AdminState status = ftsAdminStatus.getStatus();
    client.setInitialization_Status(ftsAdminStatus.getStatusName());
    client.setInitialization_Status_Parameter(ftsAdminStatus.getStatusMessage());

    Data_Client data = objectFactory.createData_Client();

    // retrieve data when we haven't detected any invalid configuration state or invalid FTS URL settings
    if (AdminState.APP_CONFIG_INVALID != status 
        && AdminState.PENDING_PROJECTS != status 
        && AdminState.PENDING_ANALYSIS != status
        && "Connection OK".equals(connectionStatus)) {

      data = SubindexOperations.getAdminData(adminUrl);

      if (SubindexOperations.hasNoSubindices()) {
        // With no subindices, the status name becomes FINISHED_NO_FTS_PROJECT unless the state is
        // FINISHED_CONFIG_INVALID. The status parameter set above is kept either way.
        if (AdminState.FINISHED_CONFIG_INVALID != status) {
          // override existing status message only if we do not have an invalid configuration state
          client.setInitialization_Status(String.valueOf(AdminState.FINISHED_NO_FTS_PROJECT));
        }
      }
    }

    client.setData(data);

    // text shown when a version could not be determined
    String unknownVersion = LocalizedMessages.getInstance().translateForCurrentUser("FTS.MESSAGE.FTS_UNKNOWN_VERSION");

    client.setServer_Url(InjectorHolder.getInjector().getInstance(FtsSettings.class).getUrl(SolrUrlType.WEB_ADMIN_URL));
    VersionNumberMisc ftsServerVersion = IndexOperations.getServerVersion();
    // An UNKNOWN version is shown as the localized unknown-version text, but isEqualOrGreater is
    // still evaluated on it for the current flag. A server at or above the build's expected
    // version counts as current.
    client.setServer_Version(VersionNumberMisc.UNKNOWN == ftsServerVersion ? unknownVersion : ftsServerVersion.toString());
    client.setServer_Version_Expected(BuildInfo.SOLR_VERSION.toString());
    client.setServer_Version_Is_Current(ftsServerVersion.isEqualOrGreater(BuildInfo.SOLR_VERSION));
    VersionNumberMisc schemaVersion = IndexOperations.getClientVersion();
    client.setSchema_Version(VersionNumberMisc.UNKNOWN == schemaVersion ? unknownVersion : schemaVersion.toString());
    client.setSchema_Version_Expected(BuildInfo.SCHEMA_VERSION.toString());
    client.setSchema_Version_Is_Current(schemaVersion.isEqualOrGreater(BuildInfo.SCHEMA_VERSION));

    return client;
  }

  /**
   * Waits {@link #PAUSE_MILLIS} ms after a subindex was created or deleted.
   */
  private static void pause() {
    try {
      // On interruption the error is handled and the thread's interrupt flag is set again, so
      // callers further up can still see it; processing then continues without the full wait.
      Thread.sleep(PAUSE_MILLIS);
    } catch (InterruptedException e) {
      ErrorUtil.handleThrowable(e);
      Thread.currentThread().interrupt();
    }
  }

  public static final int PAUSE_MILLIS = 750;

  @Override
  public void process(Request request, RES_Client response) {
    handleFtsAdmin((GET_FTS_ADMIN_Client)request, response);
  }
}
