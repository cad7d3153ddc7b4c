/*
 * Maps each service scope to the relative path segment returned by getContext, such as
 * services/user.
 */
package com.tormerel.rest.api.clientjs.dto;

public enum ERestContextTypeDto {
    SERVICE_PROJECT("services/project"),
    SERVICE_USER("services/user"),
    SERVICE_UTIL("services/util");

    private final String context;

    private ERestContextTypeDto(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }

}
