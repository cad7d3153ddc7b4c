/*
 * Stand-in for the user-management library's interface IGeoApplicationRole (not served): part of the small
 * working replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

import java.util.List;

/**
 * A role of an application profile and the access flags it grants.
 */
public interface IGeoApplicationRole {

	String getName();

	List<IGeoApplicationAccessFlag> getAccessFlags();
}
