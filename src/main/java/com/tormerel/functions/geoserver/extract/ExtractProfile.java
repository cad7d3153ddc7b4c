package com.tormerel.functions.geoserver.extract;

import java.util.List;

/**
 * ExtractProfile.
 */
public interface ExtractProfile {

    List<String> getNames();
    String getText();
    /**
     * The position of the profile in the list of extract profiles.
     */
    long getOrder();

    /**
     * The extract options (formats, ...) the profile offers.
     */
    List<? extends ExtractOptions> getOptions();
}
