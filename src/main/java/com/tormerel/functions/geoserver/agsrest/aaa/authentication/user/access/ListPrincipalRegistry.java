/*
 * In-memory registry of user profiles for one portal, kept in insertion order. addUser first looks
 * for an existing profile with the same item id, compared ignoring case. If one exists, it copies
 * the entry's tags onto that profile through setTitle; otherwise it appends the entry. Both
 * lookups scan the list and return the first hit.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.NamedUserInfoCache;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

class ListPrincipalRegistry implements NamedUserInfoCache {
	/**
	 * Portal system URL this registry belongs to, returned by getSystemUrl.
	 */
	private final String folder;

	private final List<UserProfile> principals;

    ListPrincipalRegistry(
    		String folder
    		){
    	this.folder = folder;
    	this.principals = new ArrayList<>();
    }

    @Override
    public Optional<String> getSystemUrl() {
        return Optional.of(folder);
    }

	@Override
	public void addUser(UserProfile entry) {
		Optional<String> ownerTitle = entry.getItemId();
		if (ownerTitle.isPresent()) {
			Optional<UserProfile> existingOwner = findUserByName(ownerTitle.get());
			if (existingOwner.isPresent()) {
				UserProfile targetOwner = existingOwner.get();

				// On a PrincipalEntry, setTitle adds each tag as an alias. The incoming entry
				// itself is not stored.
				entry.getTags().forEach(targetOwner::setTitle);
				return;
			}
		}
		// Entries without an item id, such as SingletonPrincipal, always reach this line, so each
		// add appends a new entry.
		this.principals.add(entry);
	}

	@Override
	public Optional<UserProfile> findUser(String principalCode) {
		// Compares every alias ignoring case. When several profiles share an alias, the earliest
		// added wins.
		for (UserProfile iPrincipal : principals) {
			for (String registeredAlias : iPrincipal.getTags()) {
				if (registeredAlias.equalsIgnoreCase(principalCode)) {
					return Optional.of(iPrincipal);
				}
			}
		}
		return Optional.empty();
	}

	@Override
	public Optional<UserProfile> findUserByName(String ownerName) {
		for (UserProfile iPrincipal : principals) {
			Optional<String> owner = iPrincipal.getItemId();
			if (owner.isPresent() &&
					owner.get().equalsIgnoreCase(ownerName)) {
				return Optional.of(iPrincipal);
			}
		}
		return Optional.empty();
	}

}
