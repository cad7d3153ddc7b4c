/*
 * Stand-in for the user-management library's interface IGeoTemplate (not served): part of the small
 * working replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

/**
 * An output template (print, extract, ...), known by its name and type.
 */
public interface IGeoTemplate {

	String getName();

	String getType();
}
