package com.tormerel.core.controller.jsp;

import com.tormerel.core.config.appli.Landing_Page_Tile_Size_List;
import com.tormerel.core.config.appli.landingpage.ProjectTiles;

import org.apache.commons.lang3.StringUtils;

/**
 * Custom bean class for handling project tiles. Unset colors, sizes and font settings fall back to the default theme.
 */
@SuppressWarnings("squid:MaximumInheritanceDepth")
public class JspProjectTile {

    /**
     * Identifier of the corresponding Project_Tile
     */
    private String identifier;

    /**
     * Title of the corresponding Project_Tile
     */
    private String title = "";

    /**
     * Description of the corresponding Project_Tile
     */
    private String description = "";

    /**
     * Description_url of the corresponding Project_Tile
     */
    private String descriptionUrl = "";

    /**
     * Thumbnails_url_4x4 of the corresponding Project_Tile
     */
    private String thumbnail4x4Url = "";

    /**
     * Thumbnails_url_4x2 of the corresponding Project_Tile
     */
    private String thumbnail4x2Url = "";

    /**
     * Thumbnails_url_2x2 of the corresponding Project_Tile
     */
    private String thumbnail2x2Url = "";

    /**
     * Color of the corresponding Project_Tile
     */
    private String color;

    /**
     * Size of the corresponding Project_Tile
     */
    private String size;

    /**
     * Font color of the corresponding ProjectTile
     */
    private String fontColor;

    /**
     * Font size of the corresponding ProjectTile
     */
    private int fontSize;

    /**
     * Whether the title is shown at the top of the tile
     */
    private boolean titlePositionTop;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String indentifier) {
        this.identifier = indentifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = StringUtils.trimToEmpty(title);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = StringUtils.trimToEmpty(description);
    }

    public String getThumbnail4x4Url() {
        return thumbnail4x4Url;
    }

    public void setThumbnail4x4Url(String thumbnail4x4Url) {
        this.thumbnail4x4Url = StringUtils.trimToEmpty(thumbnail4x4Url);
    }

    public String getThumbnail4x2Url() {
        return thumbnail4x2Url;
    }

    public void setThumbnail4x2Url(String thumbnail4x2Url) {
        this.thumbnail4x2Url = StringUtils.trimToEmpty(thumbnail4x2Url);
    }

    public String getThumbnail2x2Url() {
        return thumbnail2x2Url;
    }

    public void setThumbnail2x2Url(String thumbnail2x2Url) {
        this.thumbnail2x2Url = StringUtils.trimToEmpty(thumbnail2x2Url);
    }

    public String getDescriptionUrl() {
        return descriptionUrl.trim();
    }

    public void setDescriptionUrl(String descriptionUrl) {
        this.descriptionUrl = StringUtils.trimToEmpty(descriptionUrl);
    }

    public String getColor() {
        if (StringUtils.isBlank(color)) {
            return ProjectTiles.getDefaultTheme().getColor();
        }
        return color;
    }

    public void setColor(String color) {
        if (color == null) {
            this.color = ProjectTiles.getDefaultTheme().getColor();
        } else {
            this.color = color;
        }
    }

    public String getSize() {
        if (StringUtils.isBlank(size)) {
            return ProjectTiles.getDefaultTheme().getSize();
        }
        return size;
    }

    public void setSize(Landing_Page_Tile_Size_List size) {
    	if (size == null) {
            this.size = ProjectTiles.getDefaultTheme().getSize();
    	} else {
    		this.size = size.value();
    	}
    }

    public String getFontColor() {
        if (StringUtils.isBlank(fontColor)) {
            return ProjectTiles.getDefaultTheme().getFontColor();
        }
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getFontSize() {
        if (fontSize == 0) {
            return ProjectTiles.getDefaultTheme().getFontSize();
        }
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    /** The configured size; none (null) leaves the size unset, so the theme's default applies. */
    public void setFontSize(java.math.BigInteger fontSize) {
        setFontSize(fontSize != null ? fontSize.intValue() : 0);
    }

    public boolean isTitlePositionTop() {
        return titlePositionTop;
    }

    public void setTitlePositionTop(boolean titlePositionTop) {
        this.titlePositionTop = titlePositionTop;
    }

}
