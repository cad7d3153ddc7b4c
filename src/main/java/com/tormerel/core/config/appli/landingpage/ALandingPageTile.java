/*
 * Abstract base for landing page tiles that turns a tile configuration and a language into display
 * values. The constructor rejects a null config or language and builds the tile theme from the
 * config. It then picks a branch by config type. Landing_Page_Tile_Type gets localized, trimmed
 * texts and thumbnail URLs with fallbacks. News ticker, feedback and info tile configs get empty
 * strings, and any other type throws. Size, color and font getters delegate to the theme.
 */
package com.tormerel.core.config.appli.landingpage;

import com.tormerel.core.config.appli.LANDING_PAGE_FEEDBACK_TILE_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_INFO_TILE_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_NEWS_TICKER_TILE_Config;
import com.tormerel.core.config.appli.Landing_Page_Tile_Type;
import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.ResourceLookup;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class ALandingPageTile {
	private final String title;
	/**
	 * Not final, unlike the text fields, because loadThumbnails assigns these outside the
	 * constructor body.
	 */
	private String thumbnail4x4Url;
	private String thumbnail4x2Url;
    private String thumbnail2x2Url;
	private final String description;
	private final String descriptionUrl;
	private final LandingPageTileTheme theme;	
	
	protected ALandingPageTile(BundleConfigParameter config, ELanguage language) {
		if (config == null) {
			throw new IllegalArgumentException("Tile configuration is missing!");
		}
		if (language == null) {
			throw new IllegalArgumentException("ELanguage argument is missing!");
		}
		
		// The theme is built before the type check, so an unsupported config type still reaches
		// the LandingPageTileTheme constructor before the exception below.
		theme = new LandingPageTileTheme(config);
		if (config instanceof Landing_Page_Tile_Type) {
			// trimToEmpty turns a null lookup result into "", so the text getters never return
			// null.
			title = StringUtils.trimToEmpty(ResourceLookup.getValueFor(((Landing_Page_Tile_Type) config).getLanding_Page_Tile_Title(), language));
			description = StringUtils.trimToEmpty(ResourceLookup.getValueFor(((Landing_Page_Tile_Type) config).getLanding_Page_Tile_Description(), language));
			descriptionUrl = StringUtils.trimToEmpty(ResourceLookup.getValueFor(((Landing_Page_Tile_Type) config).getLanding_Page_Tile_Description_Url(), language));
			loadThumbnails((Landing_Page_Tile_Type) config);
		}
		else if (config instanceof LANDING_PAGE_NEWS_TICKER_TILE_Config ||
				config instanceof LANDING_PAGE_FEEDBACK_TILE_Config ||
                config instanceof LANDING_PAGE_INFO_TILE_Config) {
			title = "";
			description = "";
			descriptionUrl = "";
			thumbnail4x4Url = "";
            thumbnail4x2Url = "";
            thumbnail2x2Url = "";
		}
		else {
			throw new IllegalArgumentException("Configuration type not supported!");
		}
	}

    /**
     * Fills empty thumbnail slots from the other sizes. The 2x2 slot is settled first because it
     * then feeds the other two. Example: 4x4 "a.png" with 4x2 and 2x2 empty gives 2x2 = "a.png"
     * (4x2 is empty), then 4x2 = "a.png", and 4x4 stays. If all three are empty, all stay "".
     */
    private void loadThumbnails(Landing_Page_Tile_Type config) {
        thumbnail4x4Url = StringUtils.trimToEmpty(config.getThumbnail_4X4());
        thumbnail4x2Url = StringUtils.trimToEmpty(config.getThumbnail());
        thumbnail2x2Url = StringUtils.trimToEmpty(config.getThumbnail_2X2());
        // For the 2x2 slot, the 4x2 URL is preferred over the 4x4 URL.
        if (StringUtils.isEmpty(thumbnail2x2Url)) {
            if (StringUtils.isEmpty(thumbnail4x2Url)) {
                thumbnail2x2Url = thumbnail4x4Url;
            }
            else {
                thumbnail2x2Url = thumbnail4x2Url;
            }
        }
        if (StringUtils.isEmpty(thumbnail4x2Url)) {
            thumbnail4x2Url = thumbnail2x2Url;
        }
        if (StringUtils.isEmpty(thumbnail4x4Url)) {
            thumbnail4x4Url = thumbnail2x2Url;
        }
    }

	public String getTitle() {
		return title;
	}

    public String getThumbnail4x4Url() {
        return thumbnail4x4Url;
    }
    
    public String getThumbnail4x2Url() {
        return thumbnail4x2Url;
    }	
	
    public String getThumbnail2x2Url() {
        return thumbnail2x2Url;
    }	
	
	public String getDescriptionUrl() {
		return descriptionUrl;
	}

	public String getDescription() {
		return description;
	}
	
	public String getSize() {
		return theme.getSize();
	}
	
	public String getColor() {
		return theme.getColor();
	}
	
	public String getFontColor() {
		return theme.getFontColor();
	}
	
	public int getFontSize() {
		return theme.getFontSize();
	}
	
	public boolean isTitlePositionTop() {
		return theme.isTitlePositionTop();
	}
	
	@Override
	public String toString() {
		// The thumbnail values are read from the fields, so subclass getter overrides do not
		// change them here. Title and the description values go through getters and do reflect
		// overrides.
		final ToStringBuilder stringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		stringBuilder.append("title", getTitle());
		stringBuilder.append("description", getDescription());
		stringBuilder.append("descriptionUrl", getDescriptionUrl());
		stringBuilder.append("thumbnailSize4x4Url", thumbnail4x4Url);
        stringBuilder.append("thumbnailSize4x2Url", thumbnail4x2Url);
        stringBuilder.append("thumbnailSize2x2Url", thumbnail2x2Url);
		stringBuilder.append("color", getColor());
		stringBuilder.append("size", getSize());
		stringBuilder.append("fontColor", getFontColor());
		stringBuilder.append("fontSize", getFontSize());
		stringBuilder.append("isTitlePositionTop", isTitlePositionTop());
		return stringBuilder.build();
	}
}
