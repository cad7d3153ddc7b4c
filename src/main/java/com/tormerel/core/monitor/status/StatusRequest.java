/*
 * Status requests are batch actions that also carry the caller's authorization, which StatusAccess
 * checks.
 */
package com.tormerel.core.monitor.status;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.batch.BatchAction;

public interface StatusRequest extends BatchAction {
    AuthorizedUser getAuthorization();
}
