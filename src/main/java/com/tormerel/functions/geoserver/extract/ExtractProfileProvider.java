package com.tormerel.functions.geoserver.extract;

import com.tormerel.functions.geoserver.export.PrintSectionList;

/**
 * ExtractProfileProvider.
 */
public interface ExtractProfileProvider<T> {

    Object getVersion();
    PrintSectionList<? extends ExtractProfile> getExtractProfiles();
}
