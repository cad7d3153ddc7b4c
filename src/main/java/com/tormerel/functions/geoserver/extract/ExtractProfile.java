package com.tormerel.functions.geoserver.extract;

import java.util.List;

/**
 * ExtractProfile.
 */
public interface ExtractProfile {

    List<String> getNames();
    String getText();
    Object getOrder();
}
