/*
 * Static helpers that build a DisplayProfile from a shape's scale, rotation, resolution and length
 * unit, and that look up a profile by its identifier.
 */
package com.tormerel.core.util.markup;

import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.impl.output.OutputFormat;

import java.util.Collection;
import java.util.Iterator;
import java.util.Optional;

public class DisplayProfileFactory {
    private DisplayProfileFactory() {
    }

    public static DisplayProfile create(MarkupType markupType, OutputFormat source, CenteredPolygon shape) {
        return new DisplayProfileImpl(markupType, source, shape.getScale(), shape.getRotation(), shape.getResolution(), shape.getLengthUnit());
    }

    /**
     * Linear scan that returns the first profile whose identifier matches, ignoring case; the
     * result is empty when the collection is empty or nothing matches, which includes a null
     * identifier.
     */
    public static Optional<DisplayProfile> findByIdentifier(String identifier, Collection<DisplayProfile> profiles) {
        Iterator iterator = profiles.iterator();

        DisplayProfile profile;
        do {
            if (!iterator.hasNext()) {
                return Optional.empty();
            }

            profile = (DisplayProfile)iterator.next();
        } while(!profile.getIdentifier().equalsIgnoreCase(identifier));

        return Optional.of(profile);
    }
}
