package com.tormerel.functions.geoserver.epaper;

import com.tormerel.functions.geoserver.export.PrintSection;
import java.util.List;

/**
 * EpaperProfile.
 */
public interface EpaperProfile extends PrintSection<EpaperOptions> {

    String getIdentifier();
    boolean supports(String string);

    /**
     * The options (fields) of the profile.
     */
    List<? extends EpaperOptions> getOptions();

    /**
     * The option of the given name; null when the profile has none of that name.
     */
    EpaperOptions findOption(String string);
}
