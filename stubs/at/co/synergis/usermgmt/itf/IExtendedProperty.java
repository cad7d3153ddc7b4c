/*
 * Stand-in for the user-management library's interface IExtendedProperty (not served): part of the small
 * working replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

/**
 * A property of a user or of a group, named by an enum constant.
 *
 * @param <E> the enum naming the properties
 */
public interface IExtendedProperty<E extends Enum<E>> {

	String name();
}
