/*
 * Builds an immutable display theme for a landing-page tile: color, size, font color, font size
 * and whether the title sits at the top. One constructor takes a config class and looks up the
 * current application's config of exactly that class for one of the corporate-identity tile
 * groups, keeping its color and size and fixing the font to "0,0,0" at size 14 with the title not
 * on top. The other takes a config instance for one tile and fills each missing value from the
 * default theme of the matching tile kind. Getters and toString only read the fields set once by
 * either constructor.
 */
package com.tormerel.core.config.appli.landingpage;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.LANDING_PAGE_CORPORATE_IDENTITY_GENERIC_TILES_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_CORPORATE_IDENTITY_OTHER_TILES_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_FEEDBACK_TILE_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_GENERIC_TILE_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_INFO_TILE_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_NEWS_TICKER_TILE_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_PROJECT_TILE_Config;
import com.tormerel.core.config.appli.Landing_Page_Tile_Size_List;
import com.tormerel.core.config.BundleConfigParameter;

import java.math.BigInteger;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Each theme is set in full by one constructor branch and never changes, so an instance can be
 * passed around and read without copying.
 */
public class LandingPageTileTheme {
    /**
     * Kept as the configured string or a default theme's color; its format is not checked here.
     */
    private final String color;
    private final Landing_Page_Tile_Size_List tileSize;
    /**
     * Same comma-separated form as the "0,0,0" assigned by the class-based constructor.
     */
    private final String fontColor;
    /**
     * Comes from BigInteger.intValue, so a configured size outside the int range keeps only its
     * low 32 bits.
     */
    private final int fontSize;
    private final boolean titlePositionTop;

    /**
     *
     * @precondition class != null, class implements {@link BundleConfigParameter}, a {@link DefaultApplicationConfiguration} is initialized
     */
    public LandingPageTileTheme(final Class<? extends BundleConfigParameter> iClass) {
        super();
        // Every identity test below would also fail for null and reach the generic error, so this
        // check only gives a clearer message.
        if (iClass == null) {
            throw new IllegalArgumentException("Class argument is missing");
        }
        // Uses == on classes, so only these exact four classes match; a subclass of one of them
        // falls through to the final else and is rejected.
        if (iClass == LANDING_PAGE_CORPORATE_IDENTITY_GENERIC_TILES_Config.class) {
            final LANDING_PAGE_CORPORATE_IDENTITY_GENERIC_TILES_Config config = (LANDING_PAGE_CORPORATE_IDENTITY_GENERIC_TILES_Config) DefaultApplicationConfiguration
                    .getCurrent().findConfig(iClass);
            color = config.getTheme_Tile_Color();
            // Color and size are copied as given, with no default fallback as in the
            // instance-based constructor, so a null size here makes getSize fail later.
            tileSize = config.getTheme_Tile_Size();
            fontColor = "0,0,0";// black
            fontSize = 14;
            titlePositionTop = false;
        } else if (iClass == LANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES_Config.class) {
            final LANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES_Config config = (LANDING_PAGE_CORPORATE_IDENTITY_PROJECT_TILES_Config) DefaultApplicationConfiguration
                    .getCurrent().findConfig(iClass);
            color = config.getTheme_Tile_Color();
            tileSize = config.getTheme_Tile_Size();
            fontColor = "0,0,0";// black
            fontSize = 14;
            titlePositionTop = false;
        } else if (iClass == LANDING_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES_Config.class) {
            final LANDING_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES_Config config = (LANDING_PAGE_CORPORATE_IDENTITY_NEWS_TICKER_TILES_Config) DefaultApplicationConfiguration
                    .getCurrent().findConfig(iClass);
            color = config.getTheme_Tile_Color();
            tileSize = config.getTheme_Tile_Size();
            fontColor = "0,0,0";// black
            fontSize = 14;
            titlePositionTop = false;
        } else if (iClass == LANDING_PAGE_CORPORATE_IDENTITY_OTHER_TILES_Config.class) {
            final LANDING_PAGE_CORPORATE_IDENTITY_OTHER_TILES_Config config = (LANDING_PAGE_CORPORATE_IDENTITY_OTHER_TILES_Config) DefaultApplicationConfiguration
                    .getCurrent().findConfig(iClass);
            color = config.getTheme_Tile_Color();
            tileSize = config.getTheme_Tile_Size();
            fontColor = "0,0,0";// black
            fontSize = 14;
            titlePositionTop = false;
        } else {
            // Per-tile config types such as LANDING_PAGE_PROJECT_TILE_Config are refused here;
            // they go through the constructor that takes an instance.
            throw new IllegalArgumentException("Not supported class argument");
        }
    }

    /**
     *
     * @precondition Configuration is not <code>null</code>
     */
    public LandingPageTileTheme(final BundleConfigParameter configuration) {
        super();
        if (configuration == null) {
            throw new IllegalArgumentException("Configuration argument is missing");
        }
        // Uses instanceof, so subtypes are accepted, and the order of these checks decides which
        // branch wins for a type that matches more than one.
        if (configuration instanceof LANDING_PAGE_PROJECT_TILE_Config) {
            final LANDING_PAGE_PROJECT_TILE_Config config = (LANDING_PAGE_PROJECT_TILE_Config) configuration;
            // Configured or default color
            final String themeTileColor = config.getTheme_Tile_Color();
            // Only null triggers the default, so an empty configured color is kept as is, while
            // the font color below is tested with Objects.isVoid instead.
            color = themeTileColor != null ? themeTileColor : ProjectTiles.getDefaultTheme().getColor();
            // Configured or default size
            final Landing_Page_Tile_Size_List themeTileSize = config.getTheme_Tile_Size();
            tileSize = themeTileSize != null ? themeTileSize : ProjectTiles.getDefaultTheme().getTileSize();
            // Configured or default font color
            final String configuredFontColor = config.getFont_Color();
            // ProjectTiles.getDefaultTheme() is called again for each missing value rather than
            // once per constructor.
            fontColor = Objects.isVoid(configuredFontColor) == false ? configuredFontColor : ProjectTiles
                    .getDefaultTheme().getFontColor();
            // Configured or default font size
            final BigInteger configuredFontSize = config.getFont_Size();
            // For example, a configured size of 2^32 + 14 becomes 14 after intValue.
            fontSize = configuredFontSize != null ? configuredFontSize.intValue() : ProjectTiles
                    .getDefaultTheme().getFontSize();
            // Read straight from the config, with no fallback to the default theme.
            titlePositionTop = config.isTitle_Position_Top();
        } else if (configuration instanceof LANDING_PAGE_GENERIC_TILE_Config) {
            final LANDING_PAGE_GENERIC_TILE_Config config = (LANDING_PAGE_GENERIC_TILE_Config) configuration;
            // Configured or default color
            final String themeTileColor = config.getTheme_Tile_Color();
            color = themeTileColor != null ? themeTileColor : GenericTileGroups.getDefaultTheme().getColor();
            // Configured or default size
            final Landing_Page_Tile_Size_List themeTileSize = config.getTheme_Tile_Size();
            tileSize = themeTileSize != null ? themeTileSize : GenericTileGroups.getDefaultTheme().getTileSize();
            // Configured or default font color
            final String configuredFontColor = config.getFont_Color();
            fontColor = Objects.isVoid(configuredFontColor) == false ? configuredFontColor : GenericTileGroups
                    .getDefaultTheme().getFontColor();
            // Configured or default font size
            final BigInteger configuredFontSize = config.getFont_Size();
            fontSize = configuredFontSize != null ? configuredFontSize.intValue() : GenericTileGroups
                    .getDefaultTheme().getFontSize();
            titlePositionTop = config.isTitle_Position_Top();
        } else if (configuration instanceof LANDING_PAGE_NEWS_TICKER_TILE_Config) {
            final LANDING_PAGE_NEWS_TICKER_TILE_Config config = (LANDING_PAGE_NEWS_TICKER_TILE_Config) configuration;
            // Configured or default color
            final String themeTileColor = config.getTheme_Tile_Color();
            // Color and size fall back on the news-ticker default only when the configured value
            // is null.
            color = themeTileColor != null ? themeTileColor : NewsTickerTiles.getDefaultTheme().getColor();
            // Configured or default size
            final Landing_Page_Tile_Size_List themeTileSize = config.getTheme_Tile_Size();
            tileSize = themeTileSize != null ? themeTileSize : NewsTickerTiles.getDefaultTheme().getTileSize();
            // News Ticker has a fixed font configuration
            // Font color
            fontColor = NewsTickerTiles.getDefaultTheme().getFontColor();
            // Font size
            fontSize = NewsTickerTiles.getDefaultTheme().getFontSize();
            // Title placement also comes from the default theme; the config instance is not
            // consulted for it.
            titlePositionTop = NewsTickerTiles.getDefaultTheme().isTitlePositionTop();
        } else if (configuration instanceof LANDING_PAGE_FEEDBACK_TILE_Config) {
            final LANDING_PAGE_FEEDBACK_TILE_Config config = (LANDING_PAGE_FEEDBACK_TILE_Config) configuration;
            // Configured or default color
            final String themeTileColor = config.getTheme_Tile_Color();
            color = themeTileColor != null ? themeTileColor : FeedbackTile.getDefaultTheme().getColor();
            // Configured or default size
            final Landing_Page_Tile_Size_List themeTileSize = config.getTheme_Tile_Size();
            tileSize = themeTileSize != null ? themeTileSize : FeedbackTile.getDefaultTheme().getTileSize();
            // Feedback Tile has a fixed font configuration
            // Font color
            fontColor = FeedbackTile.getDefaultTheme().getFontColor();
            // Font size
            fontSize = FeedbackTile.getDefaultTheme().getFontSize();
            // As with the news ticker, only color and size come from the config; every font and
            // title setting is the feedback tile default.
            titlePositionTop = FeedbackTile.getDefaultTheme().isTitlePositionTop();
        } else if (configuration instanceof LANDING_PAGE_INFO_TILE_Config) {
            final LANDING_PAGE_INFO_TILE_Config config = (LANDING_PAGE_INFO_TILE_Config) configuration;
            // Configured or default color
            final String themeTileColor = config.getTheme_Tile_Color();
            color = themeTileColor != null ? themeTileColor : InfoTile.getDefaultTheme().getColor();
            // Configured or default size
            final Landing_Page_Tile_Size_List themeTileSize = config.getTheme_Tile_Size();
            tileSize = themeTileSize != null ? themeTileSize : InfoTile.getDefaultTheme().getTileSize();
            // Info Tile has a fixed font configuration
            // Font color
            fontColor = InfoTile.getDefaultTheme().getFontColor();
            // Font size
            fontSize = InfoTile.getDefaultTheme().getFontSize();
            // Only color and size come from the config; every font and title setting is the info
            // tile default.
            titlePositionTop = InfoTile.getDefaultTheme().isTitlePositionTop();
        } else {
            // Any other BundleConfigParameter, including the corporate-identity classes handled by
            // the other constructor, ends up here.
            throw new IllegalArgumentException("Configuration type not supported!");
        }
    }

    public String getColor() {
        return color;
    }

    private Landing_Page_Tile_Size_List getTileSize() {
        return tileSize;
    }

    /**
     * E.g. <code>2x2</code> or <code>4x2</code>.
     */
    public String getSize() {
        // Returns the string form of the size entry, such as 2x2; throws NullPointerException when
        // tileSize is null, which only the class-based constructor can leave.
        return tileSize.value();
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public boolean isTitlePositionTop() {
        return titlePositionTop;
    }

    @Override
    public String toString() {
        // SHORT_PREFIX_STYLE prints the simple class name, e.g.
        // LandingPageTileTheme[color=...,size=2x2,fontColor=0,0,0,fontSize=14,titlePositionTop=false].
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("color", getColor());
        // Goes through getSize, so printing a theme with a null tile size throws rather than
        // printing null.
        builder.append("size", getSize());
        builder.append("fontColor", getFontColor());
        builder.append("fontSize", getFontSize());
        builder.append("titlePositionTop", isTitlePositionTop());
        return builder.build();
    }
}
