package com.tormerel.core.config.appli.landingpage;

import com.tormerel.core.config.appli.LANDING_PAGE_CORPORATE_IDENTITY_GENERIC_TILES_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_GENERIC_TILES_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_GENERIC_TILE_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_GENERIC_TILE_GROUP_Config;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.cache.CachedObject.CacheScope;
import com.tormerel.core.util.i18n.ELanguage;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the list of generic tile groups on the landing page. Groups without tiles are omitted.
 *
 */
@CachedObject(getName = "Landing page generic tile groups", getScope = CacheScope.APPLI_SHORT)
public class GenericTileGroups {

	private List<GenericTileGroup> tileGroups = new ArrayList<GenericTileGroup>();
	private static LandingPageTileTheme defaultTheme;

	static {
		// Runs once when the class loads; LandingPage calls configure again so the theme follows
		// reloaded configuration.
		GenericTileGroups.configure();
	}

	/**
	 * (Re)creates the default theme of the generic tiles.
	 */
	public static void configure() {
		// The static theme is shared by all instances and replaced without synchronization, so
		// readers may briefly see the old theme.
		defaultTheme = new LandingPageTileTheme(LANDING_PAGE_CORPORATE_IDENTITY_GENERIC_TILES_Config.class);
	}

	/**
	 * @param config
	 * @param language
	 */
	public GenericTileGroups(LANDING_PAGE_GENERIC_TILES_Config config, ELanguage language) {
		super();

		if (config == null) {
			// A null config gives an empty group list rather than an exception.
			return;
		}

		//tiles without a group are collected in an untitled group
		GenericTileGroup tileGroup =
				new GenericTileGroup("", LandingPage.MISC_TILE_GROUP_FONT_COLOR_DEFAULT,
				LandingPage.MISC_TILE_GROUP_FONT_SIZE_DEFAULT);

		// Ungrouped tiles go into one untitled group that is added first, so it appears above all
		// titled groups.
		for (LANDING_PAGE_GENERIC_TILE_Config tile : config.getLANDING_PAGE_GENERIC_TILES()) {
			GenericTile gTile = new GenericTile(tile, language);
			tileGroup.addTile(gTile);
		}

		// Groups without tiles are dropped, so callers never get an empty group.
		if (!tileGroup.getTiles().isEmpty()) {
			tileGroups.add(tileGroup);
		}

		//create tile groups to be shown
		for (LANDING_PAGE_GENERIC_TILE_GROUP_Config groupConfig : config.getLANDING_PAGE_GENERIC_TILE_GROUPS()) {
			tileGroup = new GenericTileGroup(groupConfig, language);

			//process all the generic tiles; they are nested inside this particular tile group instance
			for (LANDING_PAGE_GENERIC_TILE_Config tile : groupConfig.getLANDING_PAGE_GENERIC_TILES()) {
				// A tile with a void name throws IllegalArgumentException here, and that aborts
				// building the whole list.
				GenericTile gTile = new GenericTile(tile, language);
				tileGroup.addTile(gTile);
			}

			if (!tileGroup.getTiles().isEmpty()) {
				tileGroups.add(tileGroup);
			}
		}
	}

	public final List<GenericTileGroup> getTileGroups() {
		return tileGroups;
	}

	public static final LandingPageTileTheme getDefaultTheme() {
		return defaultTheme;
	}

}
