/*
 * Builds, for one user, copies of the configured tile groups that keep only the tiles passing a
 * GenericTileRule check. The constructor first reads the user's "WebOffice" access flags from the
 * projectless token. It then copies each group's title, font color and size into a new group and
 * adds each tile that passes. Groups left empty are dropped. The result is computed once and
 * getTileGroups returns it.
 */
package com.tormerel.core.application.landingpage;

import at.co.synergis.usermgmt.itf.IGeoApplicationAccessFlag;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.tile.GenericTileRule;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.config.appli.landingpage.GenericTile;
import com.tormerel.core.config.appli.landingpage.GenericTileGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tile groups that hold only the GenericTiles that are accessible by the given
 * user
 *
 */
class AccessibleTileGroups{

    private List<GenericTileGroup> tileGroups = new ArrayList<>();
    private final AuthorizedUser user;
    private final List<IGeoApplicationAccessFlag> accessFlags;

    AccessibleTileGroups(List<GenericTileGroup> groups, AuthorizedUser user) {
        this.user = user;
        // accessFlags must be set before addGroups runs, since addIfAccessible reads it for every
        // tile.
        accessFlags = getAccessFlags(user);
        addGroups(groups);
    }

    /**
     * Without a user, login or projectless token the flags are an empty list, so tiles are still
     * checked, just with no flags.
     */
    private static List<IGeoApplicationAccessFlag> getAccessFlags(AuthorizedUser user) {
        if (user == null || user.getUserLogin() == null) {
            return Collections.emptyList();
        }
        IUserToken projectlessToken = user.getUserLogin().getProjectlessToken();
        if(projectlessToken == null) {
            return Collections.emptyList();
        }
        return projectlessToken.getRoleAccessFlags("WebOffice");
    }

    private void addGroups(List<GenericTileGroup> groups) {
        for (GenericTileGroup g : groups) {
            GenericTileGroup accessibleTileGroup = new GenericTileGroup(g.getTitle(), g.getFontColor(),
                    g.getFontSize());
            g.getTiles().stream().forEach(t -> addIfAccessible(t, accessibleTileGroup));
            // A group of three tiles where none passes is not added at all.
            if (!accessibleTileGroup.getTiles().isEmpty()) {
                tileGroups.add(accessibleTileGroup);
            }
        }
    }

    private void addIfAccessible(GenericTile t, GenericTileGroup g) {
        if (new GenericTileRule(user, accessFlags).checkWithArguments(t).isValid()) {
            g.addTile(t);
        }
    }

    /**
     * the groups and containing tiles that the user has access to
     *
     * @return a list of generic tile groups
     */
    public List<GenericTileGroup> getTileGroups() {
        return tileGroups;
    }
}
