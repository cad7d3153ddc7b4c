/*
 * Full user profile built from catalog data. The url serves as the item id, owner as the title,
 * the access level as the owner, and groups as the names. Aliases start with the constructor's
 * alias and grow through setTitle. ListPrincipalRegistry relies on this to merge tags from later
 * entries that share the same url.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;
import com.tormerel.functions.geoserver.agsrest.portal.AccessLevel;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

class PrincipalEntry implements UserProfile {
    private final String folder;
    private final String url;

    private final String owner;
    private final AccessLevel handle;
    private final List<String> groups;
    /**
     * A set, so re-adding an existing alias has no effect, and iteration order is unspecified.
     */
    private final Set<String> aliases;
    PrincipalEntry(
            String folder
            , String url
            , String alias
            , String owner
            , AccessLevel handle
            , List<String> groups){
        this.folder = folder;
        this.url = url;

        this.owner = owner;
        this.handle = handle;
        this.groups = groups;
        this.aliases = new HashSet<>();
        this.aliases.add(alias);
    }

    @Override
    public Optional<String> getItemId() {
        // Optional.of needs url, and likewise folder, owner and handle in their getters, to be
        // non-null; otherwise the getter throws NullPointerException.
        return Optional.of(url);
    }
    @Override
    public Optional<String> getSystemUrl() {
        return Optional.of(folder);
    }

    @Override
    public Optional<String> getTitle() {
        return Optional.of(this.owner);
    }

    @Override
    public Optional<AccessLevel> getOwner() {
        return Optional.of(this.handle);
    }

    @Override
    public void setTitle(String title) {
        // Adds an alias rather than replacing the owner, so getTitle is unchanged after the call.
        this.aliases.add(title);
    }

    @Override
    public List<String> getNames() {
        return Collections.unmodifiableList(groups);
    }

    @Override
    public Set<String> getTags() {
        return Collections.unmodifiableSet(this.aliases);
    }
    @Override
    public String getIdentifier() {
        // Formats url and folder; for example, url "u" in folder "f" gives "u@f".
        return String.format("%s@%s", url, folder);
    }
}
