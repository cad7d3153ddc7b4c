package com.tormerel.functions.controller.savestate;

import com.tormerel.comm.beans.wocomm_cs.GET_SAVE_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SAVE_STATE_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.savestate.create.CreateUserSaveState;
import com.tormerel.functions.controller.savestate.delete.DeleteUserSaveState;
import com.tormerel.functions.controller.savestate.update.UpdateSaveStateController;
import com.tormerel.functions.impl.savestate.PrimaryKeyResolver;
import com.tormerel.functions.impl.savestate.SavestateUserMappings;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Handles <b>"GET_SAVE_STATE_Client"</b> subactions. Implementation of <b>SAVE_STATE_Client</b>
 * functions.
 * 
 */
public class SaveStateProcessor extends AbstractRequestHandler {

  /**
   * Dispatches provided request bean for specified response bean; all subactions other than
   * update and delete create a state.
   * 
   * @param _request
   *          incoming request
   * @param _response
   *          response
   */
  public void dispatch(
    final GET_SAVE_STATE_Client _request,
    final RES_Client _response
    ) {
    // Any subaction not listed here falls through to default and creates a new state.
    switch (_request.getSubaction ()) {
      case UPDATE___USER___SAVESTATE:
        updateUserState(_request, _response);
        break;

      case DELETE___USER___SAVESTATE:
        deleteUserState(_request, _response);
        break;
      default:
        // state - handle separately
        createState(_request, _response);
        break;
    }
  }

  /**
   * Deletes user save state.
   * 
   * @param _request
   *          incoming request
   * @param _response
   *          generated response
   */
  private static void deleteUserState(
    final GET_SAVE_STATE_Client _request,
    final RES_Client _response
    ) {
    // Delete takes no user TOC source, unlike update and create.
    attachSaveState (new DeleteUserSaveState (_request, projectName (), currentUserName()).delete (), _response);
  }

  /** updates user save state */
  private void updateUserState (
    final GET_SAVE_STATE_Client _request,
    final RES_Client _response
    ) {
    attachSaveState (new UpdateSaveStateController (_request, projectName (), currentUserName(), getUserTocSource()).buildSaveState(), _response);
  }

  /**
   * Creates state for specified subaction.
   * 
   * @param _request
   *          incoming request
   * @param _response
   *          generated response
   */
  private void createState(
      final GET_SAVE_STATE_Client _request,
      final RES_Client _response) {
    attachSaveState(new CreateUserSaveState(_request, projectName(), currentUserName(), getUserTocSource()).buildSaveState(), _response);
  }

  /** @return current user name */
  private static String currentUserName() {
    // String.valueOf turns a missing session user into "null", and lowercasing with a fixed locale
    // makes the names match however they were cased.
    return String.valueOf(SessionUsers.getCurrent()).toLowerCase(Locale.ENGLISH);
  }

  /** @return current project name */
  private static String projectName() {
    return GroupProjectSession.requireGroupProject().getProject().getTitle();
  }
  
  /**
   * Attaches saved state to given response.
   * 
   * @param _saveState
   *          save state
   * @param _response
   *          response
   */
  private static void attachSaveState(
      final SAVE_STATE_Client _saveState,
      final RES_Client _response) {
    // build save state
    final String[] userKeys = userStateKeys(currentUserName()).toArray(new String[0]);
    // The response also carries the user's stored states, looked up by user name and by primary
    // key.
    _saveState.setSAVESTATES(SavestateUserMappings.listSavestates(projectName(), userKeys));

    _response.setSAVE_STATE(_saveState);
  }

  /** @return user state keys for specified user */
  public static ArrayList<String> userStateKeys(
    final String _user
    ) {

    /** given user, or current user if none given */
    final String user = _user != null && ! _user.equals ("") ? _user : currentUserName ();

    // determine primary key
    final String primaryKey = PrimaryKeyResolver.resolvePrimaryKey (user);

    // build user state keys
    final ArrayList<String> result = new ArrayList<> ();
    // Empty keys are skipped, so the list may hold zero, one or two entries, e.g. ["alice",
    // "pk1"].
    if (! "".equals (user)) result.add (user);
    if (! "".equals (primaryKey)) result.add (primaryKey);

    return result;
  }
  
  /** Same as {@link #userStateKeys(String)}. */
  public static ArrayList<String> resolveStateKeys(final String _user) {
    return userStateKeys(_user);
  }

  /* (non-Javadoc)
   * @see com.tormerel.functions.controller.AbstractRequestHandler#process(com.tormerel.comm.beans.wocomm_cs.Request, com.tormerel.comm.beans.wocomm_cs.RES_Client)
   */
  @Override
  public void process(final Request _request, final RES_Client _res) {
    // The cast assumes this handler is only given save state requests; any other type throws
    // ClassCastException.
    dispatch ((GET_SAVE_STATE_Client) _request, _res);
  }
}
