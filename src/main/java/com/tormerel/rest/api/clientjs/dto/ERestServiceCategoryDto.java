/*
 * Names each service category with a short alias and a display name, read back through getAlias
 * and getName.
 */
package com.tormerel.rest.api.clientjs.dto;

public enum ERestServiceCategoryDto {
    /**
     * PROXY_MAP and REMOTE share the alias map, so an alias alone does not identify one constant.
     */
    PROXY_MAP("map", "Proxy Map Service"),
    PROXY_MAP_GP("mapgp", "Proxy Map GP Service"),
    PROXY_MAP_SOE("mapsoe", "Proxy Map SOE Service"),
    PROXY_GEOMETRY("geometry", "Proxy Geometry Service"),
    PROXY_PRINT("print", "Proxy Printing Service"),
    REMOTE("map", "Remote Map Service"),
    OVERVIEW("overview", "Map Overview Service"),
    FEATURE_SELECTION("selection", "Feature Selection Service");

    private final String alias;
    private final String displayName;

    private ERestServiceCategoryDto(String alias, String displayName) {
        this.alias = alias;
        this.displayName = displayName;
    }

    public String getAlias() {
        return alias;
    }

    public String getName() {
        return displayName;
    }

}
