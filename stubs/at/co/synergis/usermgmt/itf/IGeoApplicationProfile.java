/*
 * Stand-in for the user-management library's interface IGeoApplicationProfile (not served): part of the small
 * working replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

import java.util.List;

/**
 * The application profile of a group: its roles in one application.
 */
public interface IGeoApplicationProfile {

	String getName();

	List<IGeoApplicationRole> getRoles();
}
