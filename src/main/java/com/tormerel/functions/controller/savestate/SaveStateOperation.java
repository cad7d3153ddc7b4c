package com.tormerel.functions.controller.savestate;

import com.tormerel.comm.beans.wocomm_cs.GET_SAVE_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.SAVED_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.SAVE_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.application.Application;
import com.tormerel.core.application.stateresolve.StateResolves;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.xss.HttpParamXssUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.state.persist.SavedState;
import com.tormerel.functions.impl.savestate.SavestateUserMappings;
import com.tormerel.functions.impl.toc.user.UserTocSource;

import org.apache.log4j.Level;

/**
 * Handles <b>save state operations</b>.
 */
public abstract class SaveStateOperation {
  /** incoming request */
  protected final GET_SAVE_STATE_Client request;
  
  /** current project name */
  protected final String projectName;
  
	/** current user name */
	protected final String userName;
	
	/** current user or {@code null} */
	protected final UserTocSource user;

	/**
	 * Creates new class-instance.
	 * 
	 * @param _request
	 *            incoming request
	 * @param _projectName
	 *            current project name
	 * @param _userName
	 *            current user name
	 * @param _user
	 *            current user or {@code null}
	 */
	public SaveStateOperation(
			final GET_SAVE_STATE_Client _request,
			final String _projectName,
			final String _userName,
			final UserTocSource _user) {
		request = _request;
		projectName = _projectName;
		userName = _userName;
		user = _user;
	}

  /**
   * Builds save state.
   * 
   * @return save state
   */
  public SAVE_STATE_Client buildSaveState() {
    // Any exception from building, persisting or mapping is caught below, so callers never see a
    // failure; they get an empty bean instead.
    try {
      /** timer to log duration */
      try (	final TimedAction log = new TimedAction (getLogPrefix(), Logs.CLIENT) ) {
        // The guard keeps the String.format call off the path when timing output is disabled.
        if (log.isEnabled()) log.addMessage (String.format ("project: %s :: user: %s", projectName, userName));

        // create saved state
        final SavedState savedState = persistSavedState(createSavedState(log), log);

        // save user mapping
        saveUserMapping (savedState, log);

        // create save state client
        final SAVE_STATE_Client result = createSaveStateClient (savedState);

        log.addMessage ("Done.");

        return result;
      }
    } catch (final Exception e) {

      // The failure is logged only when WARN is enabled; the status message below is set either
      // way.
      if ( Logs.CLIENT.isEnabledFor(Level.WARN) )
        ThrowableUtil.logWarn(Logs.CLIENT, getLogPrefix(), e);

      // A session may have no status tracker; in that case the error code is not reported to the
      // user.
      if ( StatusTracker.getInstanceFromSession() != null )
        StatusTracker.getInstanceFromSession().setUserMessage (CLIENT_ERROR_CODE.SAVED_STATE_CREATE_ERROR);

      // An empty bean with no URL is what the caller receives on any failure.
      return new SAVE_STATE_Client ();
    }
  }
  
  /** @return the prefix of this operation's log messages */
  protected abstract String getLogPrefix();
  
  /**
   * Creates new saved state.
   * 
   * @param log
   *          logging
   * @return created saved state
   */
  protected SAVED_STATE_Client createSavedState(
    final TimedAction log
    ) {
    return new SavedStateBuilder (getStateId ())
      .withRequest (request)
      .withProjectName (projectName)
      .withUser (user)
      .withLog (log)
      .build ();
  }

  /** @return state id */
  protected abstract String getStateId();

  /**
   * Creates save state client bean for specified saved state.
   * 
   * @param savedState
   *          saved state
   * @return save state client bean
   */
  protected SAVE_STATE_Client createSaveStateClient (
    final SavedState savedState
    ) {
    // set result
    final SAVE_STATE_Client result =new SAVE_STATE_Client ();
    // The URL combines the application name, the subsession base URL, the subaction and the state
    // resolve looked up by the ID from getResolvedStateId.
    result.setUrl
      (savedState.buildUrl 
        (Application.getInstance().getName(),
        SubsessionManager.getCurrent().getBaseUrl(),
        request.getSubaction(),
        StateResolves.findById (getResolvedStateId ())));
    return result;
  }

  /** @return ID of user-defined state resolve */
  protected String getResolvedStateId () {
    return request.getId_State_Resolve();
  }

  /**
   * Saves user mapping if <b>create user saved state</b> subaction.
   * 
   * @param savedState
   *          saved state
   * @param log
   *          logging
   */
  protected void saveUserMapping (
    final SavedState savedState,
    final TimedAction log
    ) {
    // Only the create-user-saved-state subaction records a mapping; other subactions persist the
    // state without a user entry.
    if (Subaction_List.CREATE___USER___SAVESTATE == request.getSubaction() ) {
      // The alias comes from the request, so it is sanitized before it is stored next to the file
      // name and user name.
      storeStateMapping (savedState.getFileName(), userName, HttpParamXssUtil.sanitize (request.getState_Alias()));
      if (log.isEnabled()) log.addMessage (String.format ("User state mapping entry saved for file: %s", savedState.getFileName()));
    }
  }

  /**
   * Stores state mapping.
   * 
   * @param stateFileName
   *          state file name
   * @param userName
   *          user name
   * @param stateAlias
   *          state alias
   */
  private static void storeStateMapping(
      final String stateFileName,
      final String userName,
      final String stateAlias) {

    try {

      // store state mapping
      SavestateUserMappings.addMapping(stateFileName, userName, stateAlias);

    } catch (final UncheckedException e) {
      // Failures are wrapped so that buildSaveState sees a single exception type.
      throw new SaveStateException (e);
    }
  }

  /**
   * Persists provided saved state.
   * 
   * @param savedState
   *          saved state to be persisted
   * @param log
   *          logging
   * @return persisted saved state
   */
  protected SavedState persistSavedState (
    final SAVED_STATE_Client savedState,
    final TimedAction log
    ) {
    try {
      // Checked exceptions and errors are also caught below, so persistence failures always leave
      // this method as SaveStateException.
      final SavedState result = OutputManager.createSavedState (savedState);
      if (log.isEnabled()) log.addMessage (String.format ("Project state :: saved: %s", result.getFileName()));
      return result;
    } catch (final UncheckedException e) {
      throw new SaveStateException (e);
    } catch (final Throwable e) {
      // A non-UncheckedException cause is wrapped first, because SaveStateException accepts only
      // an UncheckedException.
      throw new SaveStateException (new UncheckedException ("can not persist saved state bean", e, null));
    }
  }
}
