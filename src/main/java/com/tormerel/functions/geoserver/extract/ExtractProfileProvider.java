package com.tormerel.functions.geoserver.extract;

import com.tormerel.functions.geoserver.export.PrintSection;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.util.version.VersionNumberMisc;

/**
 * Offers the extract profiles of an extract tool, in the version of the service that offers them.
 *
 * @param <T> the kind of extract profile
 */
public interface ExtractProfileProvider<T extends PrintSection<?>> {

    VersionNumberMisc getVersion();

    PrintSectionList<? extends T> getExtractProfiles();
}
