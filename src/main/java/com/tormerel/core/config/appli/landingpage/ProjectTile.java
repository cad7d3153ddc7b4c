/*
 * Builds a project landing page tile from its config and language, and stores the project
 * reference as an identifier that must not be empty.
 */
package com.tormerel.core.config.appli.landingpage;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.appli.LANDING_PAGE_PROJECT_TILE_Config;
import com.tormerel.core.util.i18n.ELanguage;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ProjectTile extends ALandingPageTile {
    private final String identifier;

    /**
     *
     * @postcondition identifier holds a non empty string.
     */
    public ProjectTile(final LANDING_PAGE_PROJECT_TILE_Config config, final ELanguage language) {
        super(config, language);
        // The reference is cast to String, so a non-String value throws ClassCastException before
        // the emptiness check is reached.
        identifier = (String) config.getRef_Project_Info();
        // Runs after the superclass constructor, so config problems that superclass detects are
        // reported first.
        if (Objects.isVoid(identifier)) {
            throw new IllegalArgumentException("Identifier of the project tile (in the configuration) is missing!");
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("identifier", identifier);
        // Nests the superclass's own string form under "tile".
        builder.append("tile", super.toString());
        return builder.build();
    }
}
