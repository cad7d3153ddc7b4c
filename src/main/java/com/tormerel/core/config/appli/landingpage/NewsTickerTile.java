/*
 * Builds a news ticker landing page tile from its config and language. It checks that an RSS URL
 * is configured, then stores the URL resolved for that language.
 */
package com.tormerel.core.config.appli.landingpage;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.appli.LANDING_PAGE_NEWS_TICKER_TILE_Config;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.ResourceLookup;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class NewsTickerTile extends ALandingPageTile {
    private final String rssUrl;

    public NewsTickerTile(final LANDING_PAGE_NEWS_TICKER_TILE_Config config, final ELanguage language) {
        super(config, language);
        // Checks the raw configured value before the language lookup, so a missing URL fails with
        // IllegalArgumentException.
        if (Objects.isVoid(config.getLanding_Page_News_Ticker_Rss_Url())) {
            throw new IllegalArgumentException("RSS URL of the news ticker (in the configuration) is missing!");
        }

        // StringUtils.trimToEmpty turns a null lookup result into "" and strips surrounding
        // whitespace from any other result.
        rssUrl = StringUtils.trimToEmpty(ResourceLookup.sortedFor(config.getLanding_Page_News_Ticker_Rss_Url(),
                language));
    }

    public String getRssUrl() {
        return rssUrl;
    }

    /**
     * News ticker tiles have no thumbnails, so both sizes return "".
     */
    @Override
    public String getThumbnail4x2Url() {
        return "";
    }

    @Override
    public String getThumbnail2x2Url() {
        return "";
    }

    @Override
    public String toString() {
        // Prints only the RSS URL, without the state held by the superclass.
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("rssUrl", rssUrl);
        return builder.build();
    }
}
