/*
 * Names the eight Bing tile hosts t0 to t7 with their base URLs; randomServer picks one uniformly
 * to spread tile load.
 */
package com.tormerel.functions.geoserver.bing;

public enum BingTileServer
{
    T0("http://t0.tiles.virtualearth.net/tiles/"), T1("http://t1.tiles.virtualearth.net/tiles/"), T2("http://t2.tiles.virtualearth.net/tiles/"), T3("http://t3.tiles.virtualearth.net/tiles/"), T4("http://t4.tiles.virtualearth.net/tiles/"), T5("http://t5.tiles.virtualearth.net/tiles/"), T6("http://t6.tiles.virtualearth.net/tiles/"), T7("http://t7.tiles.virtualearth.net/tiles/");


    private final String baseUrl;


    private BingTileServer(String baseUrl)
    {
        this.baseUrl = baseUrl;
    }


    public String getBaseUrl()
    {
        return this.baseUrl;
    }


    public static BingTileServer randomServer()
    {
        // Math.random() lies in [0, 1), so the truncated product is 0 to 7 and never 8.
        return values()[(int)(Math.random() * values().length)];
    }
}
