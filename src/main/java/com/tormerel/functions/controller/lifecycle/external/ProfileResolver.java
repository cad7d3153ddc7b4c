/*
 * Determines the output profile for an external call by trying three sources in order: the profile
 * named in the request, the logged-in user's profile when user management is on, and the project's
 * default profile. Each step runs only while no profile has been found. The first failure is kept
 * and the handler is switched to quiet, while later failures are logged at once with a FAILOVER
 * code. At the end a kept failure is logged and quiet mode is turned off, even if a later step
 * found a profile.
 */
package com.tormerel.functions.controller.lifecycle.external;

import com.tormerel.core.authorization.session.SessionUser;
import com.tormerel.core.authorization.session.UserContext;
import com.tormerel.core.authorization.usermgmt.UserManagement;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.output.profile.UserProfiles;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;

import org.apache.commons.lang3.StringUtils;

class ProfileResolver extends Holder<ExternalCallBuilder> {

    /**
     * First failure of a resolve run, logged by reportError.
     */
    private UncheckedException error;

    private String profile;

    protected ProfileResolver(final ExternalCallBuilder owner) {
        super(owner);
    }

    String resolve() {
        this.profile = null;
        resolveRequestedProfile();
        resolveUserMgmtProfile();
        resolveDefaultProfile();
        reportError();
        return this.profile;
    }


    private void resolveDefaultProfile() {
        // Skipped when an earlier step found a profile or no project is loaded.
        if (null == this.profile && null != getOwner().getHandler().getProject()) {
            final DEFAULTS_COMMON_Config common = getOwner().getHandler().getProject()
                    .getConfig(DEFAULTS_COMMON_Config.class);
            if (common != null) {
                try {
                    this.profile = UserProfiles.find(common.getDefault_Userprofile());
                }
                catch (final UncheckedException e) {
                    if (this.error == null) {
                        this.error = e;
                        getOwner().getHandler().setQuiet(true);
                    }
                    else {
                        ThrowableUtil.wrapWithCode("the default user profile can not be load", e,
                                LOG_ERROR_CODE.FAILOVER).log();
                    }
                }
            }
        }
    }

    private void resolveUserMgmtProfile() {
        if (this.profile == null && UserManagement.isEnabled()) {
            try {
                final String userName = getCurrentUserName();
                if (StringUtils.isNotEmpty(userName)) {
                    this.profile = UserProfiles.find(userName);
                }
            }
            catch (final UncheckedException e) {
                if (this.error == null) {
                    this.error = e;
                    getOwner().getHandler().setQuiet(true);
                }
                else {
                    ThrowableUtil.wrapWithCode("the UM user profile can not be load", e,
                            LOG_ERROR_CODE.FAILOVER).log();
                }
            }
        }
    }

    /**
     * Runs first, so error is still empty here and is assigned directly. Example: a request for
     * profile "p1" that UserProfiles cannot find gets a null result, which becomes a
     * PROFILE_NOT_FOUND error carrying "p1". The later steps may still supply a fallback profile.
     */
    private void resolveRequestedProfile() {
        if (this.profile == null && getRequestedProfileId() != null) {
            final String requestedProfileID = getRequestedProfileId();
            try {
                this.profile = UserProfiles.find(requestedProfileID);
                if (this.profile == null) {
                    throw ThrowableUtil.wrapWithCode("the profile (profileID: " + requestedProfileID + ") was not found", null,
                                                     CLIENT_ERROR_CODE.PROFILE_NOT_FOUND, requestedProfileID);
                }
            }
            catch (final UncheckedException e) {
                this.error = e;
                getOwner().getHandler().setQuiet(true);
            }
        }
    }


    /**
     * Returns null when no session user is bound, which turns the user-management step into a
     * no-op.
     */
    private static String getCurrentUserName() {
        final SessionUser current = UserContext.getCurrent();
        return current != null ? current.getName() : null;
    }

    private String getRequestedProfileId() {
        return getOwner().getRequest() != null ? getOwner().getRequest().getUserProfile() : null;
    }



    /**
     * Quiet mode set by the steps is cleared before the kept error is logged.
     */
    private void reportError() {
        if (this.error != null) {
            getOwner().getHandler().setQuiet(false);
            this.error.log();
        }
    }

}
