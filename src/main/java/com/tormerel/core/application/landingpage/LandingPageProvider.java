package com.tormerel.core.application.landingpage;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.appli.LANDING_PAGE_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_FEEDBACK_TILE_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_FOOTER_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_GENERIC_TILES_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_HEADER_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_INFO_TILE_Config;
import com.tormerel.core.config.appli.LANDING_PAGE_NEWS_TICKER_TILES_Config;
import com.tormerel.core.config.appli.Project_Choice_Skin_List;
import com.tormerel.core.config.appli.landingpage.FeedbackTile;
import com.tormerel.core.config.appli.landingpage.Footer;
import com.tormerel.core.config.appli.landingpage.GenericTileGroup;
import com.tormerel.core.config.appli.landingpage.GenericTileGroups;
import com.tormerel.core.config.appli.landingpage.Header;
import com.tormerel.core.config.appli.landingpage.InfoTile;
import com.tormerel.core.config.appli.landingpage.LandingPage;
import com.tormerel.core.config.appli.landingpage.NewsTickerTile;
import com.tormerel.core.config.appli.landingpage.NewsTickerTiles;
import com.tormerel.core.controller.jsp.JspUtil;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.cache.CacheFactory;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.logging.Logs;

import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Level;

/**
 *
 * Provider for the landing page. Creates the landing page elements from the
 * configuration (see {@link LANDING_PAGE_Config}) and caches them per
 * language. The elements are only provided for the modern skin.
 */

public class LandingPageProvider {
    private LandingPage landingPage;
    private Cache<ELanguage, GenericTileGroups> genericTileGroupsCache;
    private Cache<ELanguage, NewsTickerTiles> newsTickerCache;
    private Cache<ELanguage, FeedbackTile> feedbackTileCache;
    private Cache<ELanguage, InfoTile> infoTileCache;
    private Cache<ELanguage, Header> headerCache;
    private Cache<ELanguage, Footer> footerCache;

    public LandingPageProvider() {
    }

    /**
     * Gets the {@link LandingPage} that contains the initial landing page
     * configuration.
     */
    public LandingPage getLandingPage() {
        // Returns null for any skin other than MODERN; this check runs before the cache, so a skin
        // change takes effect without clearing.
        if (DefaultApplicationConfiguration.getCurrent().getProjectChoiceSkinList() != Project_Choice_Skin_List.MODERN) {
            return null;
        }
        // The field is read without locking; two threads may both see null and both build an
        // instance, and the last one stored wins.
        if (landingPage == null) {
            landingPage = createLandingPage();
        }
        return landingPage;
    }

    /**
     * Returns null when the config is missing or disabled, so getLandingPage rebuilds and
     * re-checks on every call in that case.
     */
    private LandingPage createLandingPage() {
        synchronized (this) {
            LANDING_PAGE_Config landingPageConfig = DefaultApplicationConfiguration.getCurrent().findConfig(LANDING_PAGE_Config.class);
            
            if(landingPageConfig == null || landingPageConfig.isDisabled()) {
                return null;
            }
            
            return new LandingPage(landingPageConfig);
        }
    }

    /**
     * Gets the {@link Header} that contains all the elements visible in the
     * header of the landing page.
     *
     * @param request
     *            - the request used to find the language for rendering the
     *            header.
     */
    public synchronized Header getHeader(HttpServletRequest request) {
        // The cache is created on first use; clearCaches skips caches that are still null.
        if (headerCache == null) {
            headerCache = CacheFactory.create("Landing page headers", Header.class);
        }
        ELanguage currentLanguage = JspUtil.getApplicationLanguage(request);
        // containsKey rather than a null check, because a disabled header is cached as null and
        // must still count as a hit.
        if (headerCache.containsKey(currentLanguage)) {
            return headerCache.get(currentLanguage);
        }

        // A non-MODERN skin is not cached, so the skin check repeats on every call until it
        // changes.
        if (DefaultApplicationConfiguration.getCurrent().getProjectChoiceSkinList() != Project_Choice_Skin_List.MODERN) {
            return null;
        }

        LANDING_PAGE_HEADER_Config landingPageHeaderConfig = DefaultApplicationConfiguration.getCurrent().findConfig(LANDING_PAGE_HEADER_Config.class);
        if(landingPageHeaderConfig == null || landingPageHeaderConfig.isDisabled()) {
            // Caches null so that a missing or disabled config is looked up only once per
            // language.
            headerCache.put(currentLanguage, null);
            return null;
        }
        headerCache.put(currentLanguage, new Header(landingPageHeaderConfig, currentLanguage));
        return headerCache.get(currentLanguage);
    }

    /**
     * Gets the {@link Footer} that contains all the elements visible in the
     * footer of the landing page.
     *
     * @param request
     *            - the request used to find the language for rendering the
     *            footer.
     */
    public synchronized Footer getFooter(HttpServletRequest request) {
        if (footerCache == null) {
            footerCache = CacheFactory.create("Landing page footers", Footer.class);
        }
        ELanguage currentLanguage = JspUtil.getApplicationLanguage(request);
        // A cached null for a disabled footer is a hit, just as with the header.
        if (footerCache.containsKey(currentLanguage)) {
            return footerCache.get(currentLanguage);
        }

        if (DefaultApplicationConfiguration.getCurrent().getProjectChoiceSkinList() != Project_Choice_Skin_List.MODERN) {
            return null;
        }

        LANDING_PAGE_FOOTER_Config landingPageFooterConfig = DefaultApplicationConfiguration.getCurrent().findConfig(LANDING_PAGE_FOOTER_Config.class);
        if(landingPageFooterConfig == null || landingPageFooterConfig.isDisabled()) {
            // Caches null so that a missing or disabled config is looked up only once per
            // language.
            footerCache.put(currentLanguage, null);
            return null;
        }
        footerCache.put(currentLanguage, new Footer(landingPageFooterConfig, currentLanguage));
        return footerCache.get(currentLanguage);
    }

    /**
     * Gets the {@link InfoTile} that contains the info elements of the landing
     * page.
     *
     * @param request
     *            - the request used to find the language for rendering the
     *            info tile.
     */
    public synchronized InfoTile getInfoTile(HttpServletRequest request) {
        if (infoTileCache == null) {
            infoTileCache = CacheFactory.create("Landing page info tiles", InfoTile.class);
        }
        ELanguage currentLanguage = JspUtil.getApplicationLanguage(request);
        // A cached null for a disabled info tile is a hit and is returned as null.
        if (infoTileCache.containsKey(currentLanguage)) {
            return infoTileCache.get(currentLanguage);
        }

        if (DefaultApplicationConfiguration.getCurrent().getProjectChoiceSkinList() != Project_Choice_Skin_List.MODERN) {
            return null;
        }

        LANDING_PAGE_INFO_TILE_Config landingPageInfoTileConfig = DefaultApplicationConfiguration.getCurrent().findConfig(LANDING_PAGE_INFO_TILE_Config.class);
        if(landingPageInfoTileConfig == null || landingPageInfoTileConfig.isDisabled()) {
            // Caches null so that a missing or disabled config is looked up only once per
            // language.
            infoTileCache.put(currentLanguage, null);
            return null;
        }
        infoTileCache.put(currentLanguage, new InfoTile(landingPageInfoTileConfig, currentLanguage));
        return infoTileCache.get(currentLanguage);
    }

    /**
     * Gets the {@link FeedbackTile} that contains the feedback elements of the
     * landing page.
     *
     * @param request
     *            - the request used to find the language for rendering the
     *            feedback tile.
     */
    public synchronized FeedbackTile getFeedbackTile(HttpServletRequest request) {
        if (feedbackTileCache == null) {
            feedbackTileCache = CacheFactory.create("Landing page feedback tiles", FeedbackTile.class);
        }
        ELanguage currentLanguage = JspUtil.getApplicationLanguage(request);
        // A cached null for a disabled feedback tile is a hit and is returned as null.
        if (feedbackTileCache.containsKey(currentLanguage)) {
            return feedbackTileCache.get(currentLanguage);
        }

        if (DefaultApplicationConfiguration.getCurrent().getProjectChoiceSkinList() != Project_Choice_Skin_List.MODERN) {
            return null;
        }

        LANDING_PAGE_FEEDBACK_TILE_Config landingPageFeedbackTileConfig = DefaultApplicationConfiguration.getCurrent().findConfig(LANDING_PAGE_FEEDBACK_TILE_Config.class);
        if(landingPageFeedbackTileConfig == null || landingPageFeedbackTileConfig.isDisabled()) {
            // Caches null so that a missing or disabled config is looked up only once per
            // language.
            feedbackTileCache.put(currentLanguage, null);
            return null;
        }
        
        feedbackTileCache.put(currentLanguage, new FeedbackTile(landingPageFeedbackTileConfig, currentLanguage));
        return feedbackTileCache.get(currentLanguage);
    }
    
    /**
     * Gets the list of {@link NewsTickerTile}s of the landing page news ticker.
     *
     * @param request
     *            - the request used to find the language for rendering the
     *            news ticker tiles.
     * @return a List of NewsTickerTiles
     * 
     */
    public synchronized List<NewsTickerTile> getNewsTickerTiles(HttpServletRequest request){
        if (newsTickerCache == null) {
            newsTickerCache = CacheFactory.create("Landing page news ticker tiles", NewsTickerTiles.class);
        }
        ELanguage currentLanguage = JspUtil.getApplicationLanguage(request);
        if (newsTickerCache.containsKey(currentLanguage)) {
            // Assumes the cached value is not null; this method never puts null into the cache.
            return newsTickerCache.get(currentLanguage).getTiles();
        }
        // Returns an empty list rather than null, unlike the single-element getters.
        if (DefaultApplicationConfiguration.getCurrent().getProjectChoiceSkinList() != Project_Choice_Skin_List.MODERN) {
            return Collections.emptyList();
        }
        
        LANDING_PAGE_NEWS_TICKER_TILES_Config newsTickerTilesConfig = DefaultApplicationConfiguration.getCurrent().findConfig(LANDING_PAGE_NEWS_TICKER_TILES_Config.class);
        // There is no null or disabled check here; NewsTickerTiles receives the config as found,
        // possibly null.
        newsTickerCache.put(currentLanguage, new NewsTickerTiles(newsTickerTilesConfig, currentLanguage));
        return newsTickerCache.get(currentLanguage).getTiles();
        
    }


    /**
     * Gets a list of {@link GenericTileGroup}s. Only those groups and their
     * tiles for which the current user has the access will be added to the
     * returned list.
     *
     * @param req
     *            the request used to find the language of the tiles
     * @return a List of GenericTileGroups, empty on failure
     */
    public synchronized List<GenericTileGroup> getGenericTileGroups(HttpServletRequest req) {
        
        // Any failure, including config parsing, is logged and turned into an empty list instead
        // of being thrown.
        try {
        if (genericTileGroupsCache == null) {
            genericTileGroupsCache = CacheFactory.create("Landing page generic tiles", GenericTileGroups.class);
        }
        ELanguage currentLanguage = JspUtil.getApplicationLanguage(req);
        if (genericTileGroupsCache.containsKey(currentLanguage)) {
            // The cache holds every group for the language; access filtering runs on each call
            // because it depends on the current session user.
            return new AccessibleTileGroups(
                    genericTileGroupsCache.get(currentLanguage).getTileGroups(), SessionUsers.getCurrent())
                            .getTileGroups();
        }
        if (DefaultApplicationConfiguration.getCurrent().getProjectChoiceSkinList() != Project_Choice_Skin_List.MODERN) {
            return Collections.emptyList();
        }

        LANDING_PAGE_GENERIC_TILES_Config genericTilesConfig = DefaultApplicationConfiguration.getCurrent()
                .findConfig(LANDING_PAGE_GENERIC_TILES_Config.class);
        // The unfiltered groups are cached, never the filtered ones, so one user's rights do not
        // leak into another user's result.
        GenericTileGroups tileGroups = new GenericTileGroups(genericTilesConfig, currentLanguage);
        genericTileGroupsCache.put(currentLanguage, tileGroups);
        return new AccessibleTileGroups(tileGroups.getTileGroups(), SessionUsers.getCurrent())
                .getTileGroups();
        } catch (Exception e) {
            if (Logs.CLIENT.isEnabledFor(Level.WARN)) {
                Logs.CLIENT.warn(e);
            }
            return Collections.emptyList();
        }
    }

    /**
     * Clears all caches of landing page elements
     */
    public void clearCaches() {
        landingPage = null;
        if (genericTileGroupsCache != null) {
            genericTileGroupsCache.clear();
        }
        if(newsTickerCache != null) {
            newsTickerCache.clear();
        }
        if(feedbackTileCache != null) {
            feedbackTileCache.clear();
        }
        if (infoTileCache != null) {
            infoTileCache.clear();
        }
        if (headerCache != null) {
            headerCache.clear();
        }
        if (footerCache != null) {
            footerCache.clear();
        }
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("landingPage", landingPage);
        return builder.toString();
    }

    /** Same as {@link #getLandingPage()}. */
    public LandingPage getPage() {
        return getLandingPage();
    }
}
