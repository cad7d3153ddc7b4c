package com.tormerel.functions.impl.extract;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.extract.ExtractOptions;
import com.tormerel.functions.geoserver.extract.ExtractProfile;
import com.tormerel.functions.impl.output.OutputTemplate;

import java.util.List;

/**
 * Builds up an export profile for processing.
 */
public abstract class AbstractExportProfile extends OutputTemplate<ExtractOptions, ExtractProfile>
        implements ExtractProfile {

    /**
     * Vector profiles wrap a delegate profile; raster profiles pass null here.
     */
    public AbstractExportProfile(ExtractProfile profile) {
        super(profile);
    }

    /**
     * The group of the profile
     *
     * @return The group of the profile
     */
    public abstract String getGroup();

    // --- unsupported optional interface functions ----------------------------------------------
    
    @Override
    public List<? extends ExtractOptions> getOptions() {
        // Listing options is not supported by export profiles; any call fails with an unchecked
        // exception.
        throw UncheckedException.ni();
    }

    @Override
    public List<? extends ExtractOptions> listItems() {
        throw UncheckedException.ni();
    }
}
