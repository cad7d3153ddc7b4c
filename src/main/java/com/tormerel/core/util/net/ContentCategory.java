package com.tormerel.core.util.net;

/**
 * The main content categories of resources.
 *
 */
public enum ContentCategory {
    /**
     * The flag marks categories whose content is textual rather than binary.
     */
    IMG(false),
    HTML(true),
    XML(true),
    TXT(true),
    PDF(false),
    JSON(true),
    PBF(false),
    UNKNOWN(false);

    private final boolean textual;

    ContentCategory(final boolean textual) {
        this.textual = textual;
    }

    public boolean isTextual() {
        return textual;
    }

    /** Same as {@link #isTextual()}. */
    public boolean isText() {
        return isTextual();
    }

}
