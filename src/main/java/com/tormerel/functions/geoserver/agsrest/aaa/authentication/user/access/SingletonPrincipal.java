/*
 * Minimal profile holding only a portal folder and one alias, used as the fallback when a service
 * or item has no catalog entry. The item id, owner and title are empty, and names is an empty
 * list. setTitle is ignored, so the alias set never grows.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;
import com.tormerel.functions.geoserver.agsrest.portal.AccessLevel;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

class SingletonPrincipal implements UserProfile {
    private final String folder;
    private final String alias;

    SingletonPrincipal(String folder, String alias){
        this.folder = folder;
        this.alias = alias;
    }

    @Override
    public List<String> getNames() {
        return Collections.emptyList();
    }

    @Override
    public Optional<String> getSystemUrl() {
        return Optional.of(folder);
    }

    @Override
    public Optional<String> getItemId() {
        // Because the item id is empty, ListPrincipalRegistry.addUser never merges this profile
        // and always appends it.
        return Optional.empty();
    }

    @Override
    public Optional<AccessLevel> getOwner() {
        return Optional.empty();
    }

    @Override
    public Optional<String> getTitle() {
        return Optional.empty();
    }

    @Override
    public void setTitle(String title) {
        // NOP
    }

    @Override
    public Set<String> getTags() {
        return Collections.singleton(alias);
    }

    @Override
    public String getIdentifier() {
        // Formats alias and folder; for example, alias S in folder P gives "S@P".
        return String.format("%s@%s", alias, folder);
    }
}
