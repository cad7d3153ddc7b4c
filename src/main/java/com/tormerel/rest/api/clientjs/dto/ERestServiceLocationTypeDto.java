/*
 * Distinguishes local from remote services, each carrying the lowercase name returned by getName.
 */
package com.tormerel.rest.api.clientjs.dto;

public enum ERestServiceLocationTypeDto {
    LOCAL("local"),
    REMOTE("remote");

    private final String name;

    private ERestServiceLocationTypeDto(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
