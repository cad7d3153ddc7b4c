/*
 * Groups open markups so that markups with compatible display parameters share one DisplayProfile,
 * which is attached to each of them as a feature. build is the entry point, and the set lists its
 * distinct profiles in the order they were created.
 */
package com.tormerel.core.util.markup;

import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.impl.output.OutputFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DisplayProfileSet {
    private final List<DisplayProfile> profiles = new ArrayList();

    DisplayProfileSet() {
    }

    public List<DisplayProfile> getProfiles() {
        return Collections.unmodifiableList(this.profiles);
    }

    /**
     * A candidate with a fresh identifier is always built first. The first existing profile
     * compatible with it is returned and the candidate is dropped; otherwise the candidate is
     * appended. Results therefore depend on the order in which markups arrive.
     */
    protected DisplayProfile getOrAddProfile(MarkupType markupType, OutputFormat source, CenteredPolygon shape) {
        DisplayProfile result = DisplayProfileFactory.create(markupType, source, shape);
        Iterator iterator = this.profiles.iterator();

        DisplayProfile p;
        do {
            if (!iterator.hasNext()) {
                this.profiles.add(result);
                return result;
            }

            p = (DisplayProfile)iterator.next();
        } while(!p.isCompatibleWith(result));

        return p;
    }

    public static DisplayProfileSet build(MarkupType markupType, OutputFormat source, Collection<Shape2> markups) {
        DisplayProfileSet result = new DisplayProfileSet();
        Iterator iterator = markups.iterator();

        while(iterator.hasNext()) {
            Shape2 markup = (Shape2)iterator.next();
            // Closed markups are skipped and get no profile.
            if (!markup.isClosed()) {
                markup.addFeature(result.getOrAddProfile(markupType, source, markup));
            }
        }

        return result;
    }
}
