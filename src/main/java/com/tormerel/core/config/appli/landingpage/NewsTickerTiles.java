/*
 * Holds the news ticker tiles built from one tiles config for one language, keeping the config's
 * order. A static default theme, read from the corporate-identity config when the class is loaded,
 * is shared by all instances. LandingPageTileTheme reads that theme for defaults.
 */
package com.tormerel.core.config.appli.landingpage;

import com.tormerel.core.config.appli.LANDING_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_NEWS_TICKER_TILES_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_NEWS_TICKER_TILE_Config;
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
 *       <li>{@link LANDING_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES_Config}</li>
 *       <li>{@link LANDING_PAGE_NEWS_TICKER_TILES_Config}</li>
 *       <li>{@link LANDING_PAGE_NEWS_TICKER_TILE_Config}</li>
 *       </ul>
 */
@CachedObject(scope = CachedObject.CacheScope.APPLI_SHORT, name = "News ticker tiles")
public class NewsTickerTiles {
    /**
     * Filled only by the constructor. getTiles returns this same list, not a copy.
     */
    private List<NewsTickerTile> tiles = new ArrayList<NewsTickerTile>();

    /**
     * Default theme (from corporate identity definition)
     */
    private static LandingPageTileTheme defaultTheme;

    static {
        // Runs the first time the class is used, including through getDefaultTheme. A failure
        // here, such as an uninitialized application configuration, surfaces as
        // ExceptionInInitializerError.
        configure();
    }

    public NewsTickerTiles(final LANDING_PAGE_NEWS_TICKER_TILES_Config configuration, final ELanguage language) {
        super();
        // A null config leaves the list empty and does not throw.
        if (configuration == null) {
            // No configuration, no tiles
            return;
        }
        // A tile without an RSS URL throws IllegalArgumentException, which aborts the whole
        // collection.
        for (final LANDING_PAGE_NEWS_TICKER_TILE_Config tile : configuration.getLANDING_PAGE_NEWS_TICKER_TILES()) {
            tiles.add(new NewsTickerTile(tile, language));
        }
    }

    /**
     * Re-reads the default theme from the corporate identity configuration.
     */
    public static void configure() {
        // Replaces the shared theme. Themes built earlier keep the values they already copied, and
        // only later ones see the change.
        defaultTheme = new LandingPageTileTheme(LANDING_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES_Config.class);
    }

    public final List<NewsTickerTile> getTiles() {
        return tiles;
    }

    public static final LandingPageTileTheme getDefaultTheme() {
        return defaultTheme;
    }
}
