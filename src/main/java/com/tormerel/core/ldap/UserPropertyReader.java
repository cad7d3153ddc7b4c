/*
 * Copies an authenticated LDAP user's data onto the login: the display name becomes the guest
 * label, and then the extended properties are passed to initProperties. The directory
 * configuration is reached through the held DirectoryRoleLoader.
 */
package com.tormerel.core.ldap;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.ldap.model.User2;

import javax.naming.NamingException;

import org.apache.commons.lang3.StringUtils;

public class UserPropertyReader extends Holder<DirectoryRoleLoader> {

    public UserPropertyReader(DirectoryRoleLoader loader) {
        super(loader);
    }

    public void readUser(User2 activeUser, AuthorizedUser fallback) throws NamingException {
        // If reading the display name throws NamingException, the properties are not read;
        // DirectoryRoleLoader catches and logs it.
        setDisplayName(activeUser, fallback);
        setUserId(activeUser, fallback);
    }

    private void setDisplayName(User2 activeUser, AuthorizedUser fallback) throws NamingException {
        // A null, empty or whitespace-only display-name field in the configuration leaves the
        // guest label unchanged.
        if (StringUtils.isNotBlank(getValue().getDirectory().getConfig().getDisplay_Name_Field())) {
            fallback.setGuestLabel(activeUser.getDisplayName());
        }
    }

    private static void setUserId(User2 activeUser, AuthorizedUser fallback) throws NamingException {
        fallback.initProperties(activeUser.getExtendedProperties());
    }
}
