/*
 * Binds one LANDING_PAGE_NEWS_TICKER_TILE element: a required child holding the RSS URL
 * configuration, optional tile color and size attributes, and a RowID. Its attribute names, types
 * and color default match LANDING_PAGE_INFO_TILE_Config but are declared separately, so changing
 * the default in one class does not change the other.
 */
package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "landing_Page_News_Ticker_Rss_Url" })
@XmlRootElement(name = "LANDING_PAGE_NEWS_TICKER_TILE")
public class LANDING_PAGE_NEWS_TICKER_TILE_Config extends BundleConfigParameter implements Serializable {
    private static final long serialVersionUID = 44442L;
    @XmlElement(name = "landing_page_news_ticker_rss_url", required = true)
    protected Landing_Page_News_Ticker_Rss_Url_Config landing_Page_News_Ticker_Rss_Url;
    @XmlAttribute(name = "theme_tile_color")
    protected String theme_Tile_Color;
    @XmlAttribute(name = "theme_tile_size")
    protected Landing_Page_Tile_Size_List theme_Tile_Size;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public Landing_Page_News_Ticker_Rss_Url_Config getLanding_Page_News_Ticker_Rss_Url() {
        return landing_Page_News_Ticker_Rss_Url;
    }

    public void setLanding_Page_News_Ticker_Rss_Url(Landing_Page_News_Ticker_Rss_Url_Config landing_Page_News_Ticker_Rss_Url) {
        this.landing_Page_News_Ticker_Rss_Url = landing_Page_News_Ticker_Rss_Url;
    }

    // Only null triggers the "242,149,0" fallback; a set value, even an empty string, is returned
    // unchanged.
    public String getTheme_Tile_Color() {
        if (theme_Tile_Color == null) {
            return "242,149,0";
        } else {
            return theme_Tile_Color;
        }
    }

    public void setTheme_Tile_Color(String theme_Tile_Color) {
        this.theme_Tile_Color = theme_Tile_Color;
    }

    // Returns null when theme_tile_size is absent; there is no fallback size.
    public Landing_Page_Tile_Size_List getTheme_Tile_Size() {
        return theme_Tile_Size;
    }

    public void setTheme_Tile_Size(Landing_Page_Tile_Size_List theme_Tile_Size) {
        this.theme_Tile_Size = theme_Tile_Size;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }

}
