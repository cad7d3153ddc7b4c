/*
 * Raster export profile read entirely from an EXTRACTPROFILE_RASTER_Config, with no delegate
 * profile passed to the template base. The constructor fixes the output format list, the
 * compression settings and the world-file flag once, so later changes to those config values are
 * not seen by the instance. The bundle, by contrast, is read from the config on each call.
 * RasterExtractTask reads the compression, world-file flag and display text from it when it builds
 * the raster command.
 */
package com.tormerel.functions.impl.extract;

import com.tormerel.core.config.project.EXTRACTPROFILE_RASTER_Config;
import com.tormerel.core.config.project.EXTRACT_OUTPUTFORMAT_RASTER_Config;
import com.tormerel.core.config.project.Export_Compression_List;
import com.tormerel.core.config.project.Export_Output_Rasterfiletype_List;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.image.CompressionSettings;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IResolution;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents an abstracted raster export configuration.
 */
public class RasterExportProfile extends AbstractExportProfile {
    /**
     * Shared by every instance and returned by getCorner whatever resolution is passed in.
     */
    private static final ICoordinate<Integer> DEFAULT_COORDINATE = Coordinate.xy(-1, -1);

    /**
     * Generated when the instance is created; it also serves as the caption.
     */
    private final String identifier = StringUtil.createUID();
    private final EXTRACTPROFILE_RASTER_Config profileConfig;
    private final List<String> outputFormats;
    private final CompressionSettings compressionOption;
    private final boolean createWorldfile;

    public RasterExportProfile(final EXTRACTPROFILE_RASTER_Config profileConfig) {
        super(null);
        this.profileConfig = profileConfig;
        this.outputFormats = new ArrayList<>();
        // Needs profileConfig to be assigned already, which is why the config field is set first.
        initOutputFormats();
        compressionOption = createCompressionOption(profileConfig);
        createWorldfile = profileConfig.isCreate_Worldfile();
    }

    /**
     * JPG turns a percent quality into a 0..1 factor, so a configured 85 gives 0.85f; LZW takes no
     * parameter; any other value, including null, falls back to no compression.
     */
    private static CompressionSettings createCompressionOption(EXTRACTPROFILE_RASTER_Config raster) {

        final CompressionSettings option;
        final Export_Compression_List compression = raster.getCompression();
        if (compression == Export_Compression_List.JPG) {
            float jpgQuality = raster.getJpg_Quality() / 100f;
            option = CompressionSettings.jpeg(jpgQuality);
        } else if (compression == Export_Compression_List.LZW) {
            option = CompressionSettings.lzw();
        } else
            option = CompressionSettings.none();

        return option;
    }

    /**
     * Applies the configured formats, or all raster file types if none are configured
     */
    private void initOutputFormats() {
        // Configured formats are taken in config order; an empty or null list, both of which
        // CollectionUtils.isNotEmpty treats as empty, offers every
        // Export_Output_Rasterfiletype_List value instead.
        if (CollectionUtils.isNotEmpty(profileConfig.getEXTRACT_OUTPUTFORMAT_RASTERS())) {
            for (final EXTRACT_OUTPUTFORMAT_RASTER_Config format : profileConfig.getEXTRACT_OUTPUTFORMAT_RASTERS()) {
                outputFormats.add(format.getExportoutput().value());
            }
        } else {
            // offer all enum values
            for (Export_Output_Rasterfiletype_List rasterFileType : Export_Output_Rasterfiletype_List.values()) {
                outputFormats.add(rasterFileType.value());
            }
        }
    }
    
    @Override
    public long getOrder() {
        // Fixed order value that does not depend on the configuration.
        return -1;
    }

    @Override
    public String getCaption() {
        return getIdentifier();
    }

    @Override
    public List<String> getNames() {
        // Returns a copy, so callers cannot change the profile's own format list.
        return new ArrayList<>(outputFormats);
    }

    @Override
    public RESOURCE_BUNDLE getBundle() {
        if (profileConfig != null) {
            return profileConfig.getExtractprofile_Profilename();
        }
        return null;
    }

    @Override
    public String getGroup() {
        // Raster profiles have no group; the empty string is returned rather than null.
        return "";
    }

    public CompressionSettings getCompressionOption() {
        return compressionOption;
    }

    public boolean isCreateWorldfile() {
        return createWorldfile;
    }

    public EXTRACTPROFILE_RASTER_Config getProfileConfig() {
        return profileConfig;
    }

    /**
     * @return The identifier of the profile
     */
    @Override
    public String getIdentifier() {
        return identifier;
    }

    /**
     * @param scale
     *
     * @return Always the coordinate (-1, -1)
     */
    @Override
    public ICoordinate<Integer> getCorner(final IResolution scale) {
        return DEFAULT_COORDINATE;
    }

    /**
     * Returns the visible text (e.g. label)
     *
     * @return The text to be shown
     */
    @Override
    public String getText() {
        // get bundle from the configuration
        final RESOURCE_BUNDLE bundle = getBundle();

        // Uses the configured bundle's default text when it is non-blank; a missing bundle or
        // blank text falls back to the fixed label "GeoTIFF".
        if (bundle != null) {
            final String bndVal = ResourceLookup.getDefaultValue(bundle);
            if (StringUtils.isNotBlank(bndVal))
                return bndVal;
        }

        return "GeoTIFF";
    }

    @Override
    public String toString() {
        final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        sb.append(this.identifier);
        sb.append(this.profileConfig.getProfileid());
        sb.append(this.outputFormats);

        return sb.toString();
    }
}
