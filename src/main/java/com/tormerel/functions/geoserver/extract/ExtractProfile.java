package com.tormerel.functions.geoserver.extract;

import com.tormerel.functions.geoserver.export.PrintSection;
import java.util.List;

/**
 * ExtractProfile.
 */
public interface ExtractProfile extends PrintSection<ExtractOptions> {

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

    /**
     * The elements of the profile as a print section: its options, as {@link #getOptions()}.
     */
    @Override
    default List<? extends ExtractOptions> getElements() {
        return getOptions();
    }
}
