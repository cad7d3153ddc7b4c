/*
 * Combines a string list view, an identifier and the UserDescriptor contract, and adds nothing.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info;

import com.tormerel.core.authorization.info.StringListView;
import com.tormerel.core.util.Identifiable;

public interface UserGroupsInfo extends StringListView, Identifiable, UserDescriptor {
}
