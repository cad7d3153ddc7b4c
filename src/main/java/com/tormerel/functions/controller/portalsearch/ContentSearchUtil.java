/*
 * Reads the content search container URL from the landing page configuration, giving an empty
 * string when the page or its content search section is missing, and tests that URL for blankness.
 */
package com.tormerel.functions.controller.portalsearch;

import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.config.appli.landingpage.LandingPage;

import org.apache.commons.lang3.StringUtils;

/**
 * Returns the content search url from the config obj.
 */
public class ContentSearchUtil {

    public static String getContentSearchUrl() {
        final LandingPage page = ApplicationServices.getInstance().getLandingPage().getPage();
        return (page != null) ? ((page.getContentSearch() != null) ? page.getContentSearch().getContainerUrl() : "") : ("");
    }

    public static boolean isContentSearchUrlBlank() {
        // Blank covers both a missing section and a configured URL that is empty or whitespace
        // only.
        return StringUtils.isBlank(getContentSearchUrl());
    }

    private ContentSearchUtil() {
        super();// not to be called
    }

}
