/*
 * Placeholder legend leaf marking that a layer's legend was cut short. Instead of a label it shows
 * a translated message in the user's language, and it has no image. It uses the LegendNode
 * constructor that leaves the legend class null, and replaces every method of LegendNode that
 * would read it.
 */
package com.tormerel.functions.impl.toc.project;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Special legend node which marks truncated legend (entry) of a map service layer.
 */
public class TruncatedLegendNode extends LegendNode {

    private static final long serialVersionUID = 5029348275373476565L;

    private static final String LEGEND_TRUNCATED_SUFFIX = "_legend_truncated";
    private static final String MESSAGE_KEY = "TOC.LEGEND.TRUNCATED";
    /**
     * Looked up once from the injector when the class initializes, so the injector must be ready
     * before first use.
     */
    private static final LanguageResolver LANGUAGE_RESOLVER = InjectorHolder.getInjector().getInstance(LanguageResolver.class);

    TruncatedLegendNode(final String truncatedParentNodeIdentifier) {
        // A parent identifier "layer7" yields "layer7_legend_truncated".
        super(truncatedParentNodeIdentifier + LEGEND_TRUNCATED_SUFFIX);
    }

    /** {@inheritDoc} */
    @Override
    public String getDisplayName() {
        return LocalizedMessages.getInstance().translate(LANGUAGE_RESOLVER.getUserLanguage(), MESSAGE_KEY, true);
    }

    /** {@inheritDoc} */
    @Override
    public String getImageSource() {
        return "";
    }

    /** {@inheritDoc} */
    @Override
    public int getImageWidth() {
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public int getImageHeight() {
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public String getPath() {
        // Builds from the base path with the suffix in place of a label: base path "X" gives "XL
        // _legend_truncated".
        return String.format("%sL %s", super.getBasePath(), LEGEND_TRUNCATED_SUFFIX);
    }

    /** {@inheritDoc} */
    @Override
    public String getKey() {
        return String.format("%sL %s", super.getBaseKey(), LEGEND_TRUNCATED_SUFFIX);
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        builder.append(LEGEND_TRUNCATED_SUFFIX);
        return builder.toString();
    }

}
