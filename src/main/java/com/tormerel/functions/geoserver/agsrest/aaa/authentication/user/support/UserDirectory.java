/*
 * Maps a key to a set of user names and lets names be added under a key.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.support;

import java.util.Set;

public interface UserDirectory {
	Set<String> getUsers(String key);
	void addUser(String key, String userName);
}
