/*
 * Presents a markup style configuration as a template source. The file name is the configuration's
 * external call id.
 */
package com.tormerel.functions.impl.markup.style;

import com.tormerel.core.config.project.MARKUP_STYLE_Config;
import com.tormerel.core.connectivity.TemplateSource;

public class MarkupStyleSource implements TemplateSource {
    private final MARKUP_STYLE_Config styleConfig;

    public MarkupStyleSource(MARKUP_STYLE_Config styleConfig) {
        this.styleConfig = styleConfig;
    }

    public MARKUP_STYLE_Config getStyleConfig() {
        return styleConfig;
    }

    @Override
    public String getFileName() {
        // The returned name is whatever id the configuration holds, with no extension or path
        // added.
        return styleConfig.getExtcallid();
    }
}
