/*
 * Decides whether a status request may run and returns a BatchResult that is success, forbidden or
 * unauthorized. The checks run in a fixed order and the first one that decides wins: the
 * anonymous-status allowance from the batch admin configuration, then whether the request's
 * authorization is active, then whether a batch admin can be authenticated from it.
 */
package com.tormerel.core.monitor.status;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.authorization.user.UserResolver;
import com.tormerel.core.batch.action.BatchActionType;
import com.tormerel.core.monitor.status.request.ProjectStatusRequest;
import com.tormerel.core.result.BatchResult;
import com.tormerel.core.config.appli.BATCHADMIN_USER_Config;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;

public class StatusAccess extends Holder<StatusRequest> {
    public StatusAccess(StatusRequest statusRequest) {
        super(statusRequest);
    }

    /**
     * Example: an inactive authorization yields forbidden even when no batch admin could be
     * authenticated, because the active check runs before the session check.
     */
    public BatchResult resolve() {
        if (allowsAnonymousStatus()) {
            return BatchResult.success();
        }
        if (isNotAuthorized()) {
            return BatchResult.forbidden();
        }
        if (hasNoUserSession()) {
            return BatchResult.unauthorized();
        }
        return BatchResult.success();
    }

    private boolean isNotAuthorized() {
        return !getValue().getAuthorization().isActive();
    }

    private boolean hasNoUserSession() {
        return UserResolver.authenticateBatchAdmin(getValue().getAuthorization()) == null;
    }

    // A project status request without mode may skip the login if the batch admin configuration allows it.
    private boolean allowsAnonymousStatus() {
        // The cast is reached only when the action is GET_PROJECT_STATUS, because &&
        // short-circuits; a missing config or a false flag means a login is required.
        if (getValue().getAction() == BatchActionType.GET_PROJECT_STATUS && ((ProjectStatusRequest) getValue()).getMode() == null) {
            BATCHADMIN_USER_Config batchadminUserConfig = DefaultApplicationConfiguration.getInstance().findConfig(BATCHADMIN_USER_Config.class);
            return batchadminUserConfig != null && batchadminUserConfig.isAllow_Get_Project_Status_Without_Login();
        }
        return false;
    }
}
