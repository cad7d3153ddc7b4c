/*
 * Saves or clears a client profile. The CLEAR___PROFILE subaction deletes the profile, while any
 * other subaction stores the client's profile content under a primary key resolved from the
 * profile id. A blank id falls back to the current session user's identifier. Any Throwable is
 * logged and reported to the user as PROFILE_CREATE_ERROR, and in that case no SAVE_PROFILE part
 * is set on the response.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_SAVE_PROFILE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SAVE_PROFILE_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.persisted.ProfileResource;
import com.tormerel.functions.impl.savestate.PrimaryKeyResolver;

import org.apache.commons.lang3.StringUtils;

public class GetSaveProfileController
    extends AbstractRequestHandler
{

    public void handleSaveProfile(GET_SAVE_PROFILE_Client request, RES_Client result)
    {
        // Catches Throwable, so Errors are also turned into a warning and a user message instead
        // of failing the request.
        try
        {
            saveOrClearProfile(request);

            final SAVE_PROFILE_Client saveProfileResponse = new SAVE_PROFILE_Client();
            // An empty SAVE_PROFILE part is set only after saving or clearing succeeds; the client
            // reads it as confirmation.
            result.setSAVE_PROFILE(saveProfileResponse);
        } catch (Throwable e)
        {
            ThrowableUtil.logWarn(Logs.CLIENT,
                "the profile (profileID: " + getProfileId(request)+ ") " +
                "could not be " + (isClearing(request) ? "cleared" : "saved"), e);

            final StatusTracker statusTracker = StatusTracker.getInstanceFromSession();
            statusTracker.setUserMessage(CLIENT_ERROR_CODE.PROFILE_CREATE_ERROR);
        }
    }

    private static void saveOrClearProfile(GET_SAVE_PROFILE_Client request) {
        if (isClearing(request))
        {
            ProfileResource.deleteProfile(getProfileId(request));
        }
        else
        {
            OutputManager.createContent(
                PrimaryKeyResolver.resolvePrimaryKey(getProfileId(request)),
                request.getClient_Profile());
        }
    }

    /**
     * A null or any other subaction means saving, because only an exact CLEAR___PROFILE match
     * selects deletion.
     */
    private static boolean isClearing(GET_SAVE_PROFILE_Client request)
    {
        return Subaction_List.CLEAR___PROFILE.equals(request.getSubaction());
    }

    /**
     * Example: with an id of "   " or null, the current session user's identifier is used, so each
     * user has one default profile.
     */
    private static String getProfileId(final GET_SAVE_PROFILE_Client request)
    {
        String profileId = request.getId_Profile();
        if (StringUtils.isBlank(profileId))
            profileId = SessionUsers.getCurrent().getIdentifier();
        return profileId;
    }

    @Override
    public void process(Request request, RES_Client result) {
        // The cast fails with ClassCastException for any other request type.
        handleSaveProfile((GET_SAVE_PROFILE_Client)request, result);
    }

}
