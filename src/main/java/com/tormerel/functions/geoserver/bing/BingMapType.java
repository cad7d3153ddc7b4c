/*
 * Lists the Bing map variants and how they relate across licensing. ROADS, AERIAL and HYBRID carry
 * a tile URL format with four %s placeholders; the NOT_LICENSED counterparts, QUERY and
 * NOT_CONNECTED have none. getUnlicensedVariant maps each licensed variant to its counterpart, and
 * getLicensedVariant searches the constants for the reverse mapping. The display name is therefore
 * always the licensed name, e.g. "AERIAL" for AERIAL_NOT_LICENSED.
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.core.util.UncheckedException;

public enum BingMapType
        implements BingServiceDescriptor<BingMapService>
{
    ROADS("%sr%s.jpeg?g=557&mkt=%s&shading=hill&key=%s", "Bing Maps Road", false), AERIAL("%sa%s.jpeg?g=557&mkt=%s&key=%s", "Bing Maps Aerial", true), HYBRID("%sh%s.jpeg?g=557&mkt=%s&key=%s", "Bing Maps Hybrid", true), QUERY(null, "Bing Maps Search", false), ROADS_NOT_LICENSED(null, "Bing Maps Road", false), AERIAL_NOT_LICENSED(null, "Bing Maps Aerial", false), HYBRID_NOT_LICENSED(null, "Bing Maps Hybrid", false), QUERY_NOT_LICENSED(null, "Bing Maps Search", false), NOT_CONNECTED(null, "Bing Maps", false);


    private final String urlFormat;


    private final String label;


    private final boolean licensed;


    private BingMapType(String urlFormat, String label, boolean licensed)
    {
        this.urlFormat = urlFormat;
        this.label = label;
        this.licensed = licensed;
    }


    @Override
    public String getDisplayName()
    {
        return getLicensedVariant().name();
    }


    public boolean isLicensed()
    {
        return this.licensed;
    }


    public String getDescription()
    {
        return this.label;
    }


    public String formatTileUrl(String serverUrl, String tileCoordinates, String culture, String signature)
    {
        // Placeholders are filled in order: server, tile coordinates, culture, signature. ROADS
        // with ("S","Q","C","K") gives "SrQ.jpeg?g=557&mkt=C&shading=hill&key=K". A constant with
        // a null format makes String.format throw NullPointerException.
        return String.format(this.urlFormat, new Object[] { serverUrl, tileCoordinates, culture, signature });
    }


    public BingMapType getUnlicensedVariant()
    {
        switch (this)
        {
            case AERIAL:
                return AERIAL_NOT_LICENSED;

            case HYBRID:
                return HYBRID_NOT_LICENSED;

            case ROADS:
                return ROADS_NOT_LICENSED;

            case QUERY:
                return QUERY_NOT_LICENSED;

            case NOT_CONNECTED:
                return null;
        }

        // The NOT_LICENSED constants reach this line, so each is its own unlicensed variant.
        return this;
    }


    public boolean isUnlicensed()
    {
        // True for the four NOT_LICENSED constants; false for NOT_CONNECTED, whose variant is
        // null, and for the licensed ones.
        return this == getUnlicensedVariant();
    }

    private BingMapType getLicensedVariant()
    {
        if (isUnlicensed())
        {
            for (BingMapType mapType : values())
            {
                // Excluding the constant itself is needed because it maps to itself. For
                // HYBRID_NOT_LICENSED the loop finds HYBRID.
                if ((mapType != this) && (mapType.getUnlicensedVariant() == this))
                {
                    return mapType;
                }

            }

            // Reached only if an unlicensed constant has no licensed partner; the message is its
            // ordinal.
            throw UncheckedException.ni(String.valueOf(ordinal()));
        }

        return this;
    }
}
