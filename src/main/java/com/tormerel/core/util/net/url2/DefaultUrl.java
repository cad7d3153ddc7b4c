package com.tormerel.core.util.net.url2;

import com.tormerel.core.util.UncheckedException;

import org.apache.commons.lang3.builder.ToStringBuilder;

public abstract class DefaultUrl extends AbstractUrl {

    /**
     * Used as the separator before the first parameter in getFullUrl.
     */
    protected static final String SEPARATOR = ":";

    /**
     * {@inheritDoc}
     */
    @Override
    public final void reportError(String errorMessage, boolean toBeThrown) {
        // Both arguments are only logged; neither error is thrown, whatever the flag says.
        UncheckedException.ni(errorMessage).log();
    }

    /**
     * resets the url path without modifying other informations
     *
     * @param init a new base url path
     */
    protected final void resetPath(String init) {
        // Replaces the builder, so any earlier path text is dropped while the parameters and
        // fragment stay.
        this.pathBuilder = new StringBuilder(init);
    }

    @Override
    public final String getFullUrl() {
        // Rebuilt on each call, so later parameter changes show up in the result.
        return buildString(SEPARATOR);
    }

    //IGNORE START - generated toString
    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this);
        builder.appendSuper(super.toString());
        return builder.toString();
    }
    //IGNORE END
}
