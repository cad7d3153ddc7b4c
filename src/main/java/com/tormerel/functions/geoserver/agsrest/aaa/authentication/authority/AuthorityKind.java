/*
 * Classifies an authority by its URL and chooses between a portal token and an ArcGIS token
 * through select, which each constant overrides; fromUrl decides the constant from the URL text
 * alone.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority;

import com.tormerel.comm.IToken;

import java.util.Locale;

public enum AuthorityKind {
    /**
     * This is a ArcGIS Enterprise Portal.
     */
    PORTAL {
        @Override
        public IToken select(IToken portal, IToken arcgis) {
            return portal;
        }
    },

    /**
     * This is the ArcGIS System.
     */
    ARCGIS {
        @Override
        public IToken select(IToken portal, IToken arcgis) {
            return portal;
        }
    };

    public static AuthorityKind fromUrl(String url) {
        if (url.toLowerCase(Locale.ENGLISH).contains("www.arcgis.com")) {
            return ARCGIS;
        }
        return PORTAL;
    }

    public abstract IToken select(IToken portal, IToken arcgis);

}
