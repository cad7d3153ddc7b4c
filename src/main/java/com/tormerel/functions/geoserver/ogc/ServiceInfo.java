package com.tormerel.functions.geoserver.ogc;

/**
 * The descriptive service information of a capabilities document: its title.
 */
public class ServiceInfo {

    private final String title;

    public ServiceInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return String.valueOf(title);
    }
}
