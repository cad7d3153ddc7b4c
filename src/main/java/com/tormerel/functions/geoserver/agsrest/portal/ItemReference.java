package com.tormerel.functions.geoserver.agsrest.portal;

import java.util.Optional;

/**
 * Something that refers to a portal item (a layer or service configured from an ArcGIS portal
 * item) by the item's id.
 */
public interface ItemReference {

    /**
     * The id of the portal item referred to, if there is one.
     */
    Optional<String> getItemId();

    /**
     * The key under which the named-user registry files the referred item: its portal item id
     * (the registry's findUserByName matches its user profiles by item id); null without an item
     * id, which matches no profile.
     */
    default String getOwner() {
        return getItemId().orElse(null);
    }
}
