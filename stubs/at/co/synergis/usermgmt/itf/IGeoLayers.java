/*
 * Stand-in for the user-management library's interface IGeoLayers (not served): part of the small
 * working replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.itf;

/**
 * The layer rights of a service.
 */
public interface IGeoLayers {

	int getLayerCount();

	IGeoLayer getLayer(int index);

	boolean isEmpty();
}
