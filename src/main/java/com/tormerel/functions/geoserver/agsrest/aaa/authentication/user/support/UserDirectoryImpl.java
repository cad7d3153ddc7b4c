/*
 * Keeps an in-memory, per-key set of lowercased user names, guarded by this instance's lock.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.support;

import com.google.inject.Singleton;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

@Singleton
public class UserDirectoryImpl implements UserDirectory {

	private final Map<String, Set<String>> usersByKey = new HashMap<>();

	/**
	 * Returns the first key whose set holds the lowercased name, so "Bob" matches a stored "bob";
	 * HashMap order is unspecified, so a name under several keys may yield any of them.
	 */
	protected synchronized Optional<String> findOwner(final String username) {
		return usersByKey
			.entrySet()
			.stream()
			.filter(e -> e.getValue().contains(username.toLowerCase()))
			.map(Map.Entry::getKey)
			.findFirst();
	}

	/**
	 * Returns a copy of the stored set, or an empty set for an unknown key, never null.
	 */
	@Override
	public synchronized Set<String> getUsers(String key) {
		return Optional
			.ofNullable(usersByKey.get(key))
			.<Set<String>>map(HashSet::new)
			.orElseGet(Collections::emptySet);
	}

	@Override
	public synchronized void addUser(String key, String userName) {
		// Creates the key's set on first use.
		if (!usersByKey.containsKey(key)) {
			usersByKey.put(key, new HashSet<>());
		}
		// Lowercasing keeps findOwner case-insensitive, and re-adding a name differing only in
		// case stores nothing new.
		usersByKey.get(key).add(userName.toLowerCase());
	}
}
