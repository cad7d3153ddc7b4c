package com.tormerel.functions.geoserver.bing;

public enum BingTileServer
{
    T0("http://t0.tiles.virtualearth.net/tiles/"), T1("http://t1.tiles.virtualearth.net/tiles/"), T2("http://t2.tiles.virtualearth.net/tiles/"), T3("http://t3.tiles.virtualearth.net/tiles/"), T4("http://t4.tiles.virtualearth.net/tiles/"), T5("http://t5.tiles.virtualearth.net/tiles/"), T6("http://t6.tiles.virtualearth.net/tiles/"), T7("http://t7.tiles.virtualearth.net/tiles/");


    /**
     * The setting (system property) that reaches the Bing hosts below one base URL instead, e.g. a
     * stand-in's http://localhost:8090/bing: http://t0.tiles.virtualearth.net/tiles/ then is
     * base/t0.tiles/tiles/, http://dev.virtualearth.net/REST/ base/dev/REST/.
     */
    public static final String URL_PROPERTY = "bing.url";

    private final String baseUrl;


    private BingTileServer(String baseUrl)
    {
        this.baseUrl = baseUrl;
    }


    public String getBaseUrl()
    {
        return hostUrl(this.baseUrl);
    }


    /**
     * The URL of a Bing host, below the base URL of the setting {@link #URL_PROPERTY} if it is set.
     */
    public static String hostUrl(String url)
    {
        String base = System.getProperty(URL_PROPERTY);
        if (base == null || base.isBlank())
        {
            return url;
        }
        return url.replaceFirst("^http://([^/]+)\\.virtualearth\\.net", java.util.regex.Matcher.quoteReplacement(base.replaceFirst("/+$", "")) + "/$1");
    }


    public static BingTileServer randomServer()
    {
        // Math.random() is below 1, so the index always stays within 0 to 7.
        return values()[(int)(Math.random() * values().length)];
    }
}
