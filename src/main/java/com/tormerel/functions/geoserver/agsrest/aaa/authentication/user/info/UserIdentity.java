/*
 * Combines an identifier with the UserDescriptor contract and adds nothing of its own.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info;

import com.tormerel.core.util.Identifiable;

public interface UserIdentity extends Identifiable, UserDescriptor {
}
