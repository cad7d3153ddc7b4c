package com.tormerel.functions.geoserver.ogc;

/**
 * The descriptive service information of a capabilities document: its title, as the text value
 * of the service.
 */
public class ServiceInfo extends TextValue {

    public ServiceInfo(String title) {
        super(title);
    }

    public String getTitle() {
        return getText();
    }

    @Override
    public String toString() {
        return String.valueOf(getText());
    }
}
