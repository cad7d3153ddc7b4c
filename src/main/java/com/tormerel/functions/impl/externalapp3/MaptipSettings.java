package com.tormerel.functions.impl.externalapp3;

import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.project.EXTERNALAPP_HYPERLINK_Config;

/**
 * Maptip settings from a {@link EXTERNALAPP_HYPERLINK_Config} and {@link EGui}.
 */
public class MaptipSettings {

    /**
     * Empty instance to be returned if there is no config.
     */
    public static final MaptipSettings EMPTY = new MaptipSettings(null, null);

    private final EXTERNALAPP_HYPERLINK_Config config;

    private final EGui gui;

    /**
     * Both arguments may be null; EMPTY relies on that, and every getter checks the config before
     * use.
     */
    MaptipSettings(EXTERNALAPP_HYPERLINK_Config config, EGui gui) {
        this.config = config;
        this.gui = gui;
    }

    /**
     * Whether maptip/tooltip resolving is enabled.
     *
     * @return the enabled flag.
     */
    public boolean isResolveEnabled() {
        if (config == null) {
            return false;
        }
        return config.isDo_Resolve();
    }

    /**
     * Check if the images should be forced to resolve.
     *
     * @return the check result.
     */
    public boolean isForceImageResolve() {
        if (config == null) {
            return false;
        }
        return config.isForce_Image_Resolve();
    }

    /**
     * Null when there is no config or resolving is off, so callers must treat null as "no width"
     * rather than unboxing it.
     */
    public Integer getMaptipImageWidth() {
        // if enabled
        if (config != null && isResolveEnabled()) {
            return config.getMaptip_Image_Width();
        }
        // if disabled
        return null;
    }

    /**
     * Same rule as the width: null unless a config exists and resolving is enabled.
     */
    public Integer getMaptipImageHeight() {
        // if enabled
        if (config != null && isResolveEnabled()) {
            return config.getMaptip_Image_Height();
        }
        // if disabled
        return null;
    }
}
