/*
 * Fixed batch-admin account with a constant id and the name "batchadmin" as both key and string
 * form. It has no user-management login, so asking for one always throws.
 */
package com.tormerel.core.authorization.user;

import at.co.synergis.usermgmt.itf.IUserLogin;

import com.tormerel.core.authorization.user.key.UserCache;
import com.tormerel.core.util.UncheckedException;

public class BatchAdminUser extends User implements NoTokenUser {
    private static final String BATCH_ADMIN_NAME = "batchadmin";

    public static final String BATCH_ADMIN_LOGIN = BATCH_ADMIN_NAME;
    public static final String ACCOUNT_ID = "syn_user_batchadmin";

    BatchAdminUser() {
        super(ACCOUNT_ID);
    }

    @Override
    public IUserLogin getUserLogin() {
        // Every call throws, so callers must not request user-management rights for this user.
        throw UncheckedException.ns("Getting UM rights from a batch admin user. " +
                "You cannot perform this unsupported scenario!");
    }

    @Override
    public UserCache getProfile() {
        return new UserCache(ACCOUNT_ID);
    }

    @Override
    public String getKey() {
        return BATCH_ADMIN_NAME;
    }

    @Override
    public String toString() {
        return BATCH_ADMIN_NAME;
    }
}
