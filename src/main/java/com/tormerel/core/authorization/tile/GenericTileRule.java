/*
 * Checks whether a user may use a set of landing-page generic tiles passed as varargs. The steps
 * run in order and stop early: no arguments adds a reason, and an argument that is not a
 * GenericTile adds a reason. The authorization step is skipped when no user-management read
 * connection is available or there is no user. Otherwise each tile's access-flag identifier is
 * looked up in the flag list set at construction, and a blank identifier counts as allowed.
 */
package com.tormerel.core.authorization.tile;

import at.co.synergis.usermgmt.itf.IGeoApplicationAccessFlag;
import at.co.synergis.usermgmt.itf.UserMgmtException;

import com.tormerel.core.authorization.toolaccess2.ToolAccess;
import com.tormerel.core.authorization.toolchecks.ArgumentToolCheck;
import com.tormerel.core.authorization.toolchecks.CheckResult;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.config.appli.landingpage.GenericTile;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.ToolKind;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Generic tile is only allowed be used when user has access flag associated with the tile
 */
public final class GenericTileRule implements ArgumentToolCheck {

    /**
     * May be null, in which case isCheckDisabled skips authorization.
     */
    private AuthorizedUser user;
    private List<IGeoApplicationAccessFlag> accessFlags;

    public GenericTileRule(final AuthorizedUser user, final List<IGeoApplicationAccessFlag> accessFlags) {
        this.user = user;
        this.accessFlags = ListCopier.copy(accessFlags);
    }

    @Override
    public IFunctionality[] getFunctionalities() {
        return new ToolKind[]{
                ToolKind.LANDINGPAGE_GENERICTILE
        };
    }

    @Override
    public CheckResult checkWithArguments(final Object... args) {
        final CheckResult result = new CheckResult();
        if (args.length == 0) {
            result.addReason("there are no generic tiles to be checked");
            return result;
        }

        // check if all arguments are of type GenericTile
        checkTilesAreGenericTiles(result, args);
        // Returning here keeps checkTilesAuthorized, which casts every argument, from running
        // after the type check reported a reason.
        if (!result.isValid()) {
            return result;
        }

        // if cannot read from database, check is disabled
        if (isCheckDisabled()) {
            return result;
        }

        // check if user is authorized to use the tile
        checkTilesAuthorized(result, args);

        return result;
    }

    private boolean isCheckDisabled() {
        return !UserManager.isReadConnectionAvailable() || (this.user == null);
    }

    /**
     * Only the first unauthorized tile is reported, because the loop breaks after adding its
     * reason.
     */
    private void checkTilesAuthorized(final CheckResult result, final Object... tiles) {
        for (Object tile : tiles) {
            if (!isTileAuthorized((GenericTile) tile)) {
                final String reason = "generic tile " + tile.toString() + " is not authorized to be used by current user";
                result.addReason(reason);
                break;
            }
        }
    }

    /**
     * Stops at the first non-GenericTile argument, so one reason is added at most.
     */
    private static void checkTilesAreGenericTiles(final CheckResult result, final Object... tiles) {
        for (Object tile : tiles) {
            if (!(tile instanceof GenericTile)) {
                final String reason = "one of the objects to be checked is not kind of a generic tile";
                result.addReason(reason);
                break;
            }
        }
    }

    private boolean isTileAuthorized(final GenericTile tile) {
        final String permKey = tile.getUmAccessFlagIdentifier();
        // Null, empty and whitespace-only identifiers all count as no requirement.
        if (StringUtils.isBlank(permKey)) {
            // optional requirement is not set, so treated as fulfilled
            return true;
        }

        try {
            // A UserMgmtException from the flag lookup is wrapped with a null code and rethrown,
            // so it leaves checkWithArguments instead of becoming a reason.
            return ToolAccess.containsFlagNamed(this.accessFlags, permKey);

        } catch (UserMgmtException e) {
            final String errMsg = "Failed to check if the resource " + tile.getIdentifier() +
                    " is allowed to be used by the user " + user.getIdentifier();
            throw ThrowableUtil.wrapWithCode(errMsg, e, null);
        }
    }

}
