package com.tormerel.core.config.appli.landingpage;

import com.tormerel.core.config.appli.LANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_PROJECT_TILES_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_PROJECT_TILE_Config;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.i18n.ELanguage;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @note
 *       <div>
 *       Required bundle configurations:
 *       </div>
 *       <ul>
 *       <li>{@link LANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES_Config}</li>
 *       <li>{@link LANDING_PAGE_PROJECT_TILES_Config}</li>
 *       <li>{@link LANDING_PAGE_PROJECT_TILE_Config}</li>
 *       </ul>
 */
@CachedObject(scope = CachedObject.CacheScope.APPLI_SHORT, name = "Landing page project tiles")
public class ProjectTiles {
    /**
     * <b>Important</b>: The order is important as it defines the order when iterating over all tiles!
     */
    private List<ProjectTile> tiles = new ArrayList<ProjectTile>();

    /**
     * Default theme (from corporate identity definition)
     */
    private static LandingPageTileTheme defaultTheme;

    static {
        // Runs once when the class is loaded; it needs the corporate identity project tile config
        // to be set up already, otherwise class loading fails.
        configure();
    }

    public ProjectTiles(final LANDING_PAGE_PROJECT_TILES_Config configuration, final ELanguage language) {
        super();
        if (configuration == null) {
            // No configuration, no tiles
            return;
        }
        // Builds the tiles in config order, and that order is kept for iteration; a single bad
        // tile aborts the whole set.
        for (final LANDING_PAGE_PROJECT_TILE_Config tileConfig : configuration.getLANDING_PAGE_PROJECT_TILES()) {
            tiles.add(new ProjectTile(tileConfig, language));
        }
    }

    public final List<ProjectTile> getTiles() {
        // Returns the internal list, so changes made by callers show up in this object.
        return tiles;
    }

    public static final LandingPageTileTheme getDefaultTheme() {
        return defaultTheme;
    }

    /**
     * Re-reads the default theme from the corporate identity configuration.
     */
    public static void configure() {
        // Rebuilds the shared default theme; themes built for project tiles fall back to whatever
        // this call stored last.
        defaultTheme = new LandingPageTileTheme(LANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES_Config.class);
    }
}
