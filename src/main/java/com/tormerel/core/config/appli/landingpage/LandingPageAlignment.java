/*
 * Maps the configuration's header alignment value onto this package's LEFT/RIGHT enum and rejects
 * null with an exception built by ThrowableUtil.create.
 */
package com.tormerel.core.config.appli.landingpage;

import com.tormerel.core.config.appli.Landing_Page_Header_Alignment_List;
import com.tormerel.core.util.ThrowableUtil;

public enum LandingPageAlignment {
    LEFT, RIGHT;

    public static LandingPageAlignment fromList(final Landing_Page_Header_Alignment_List alignment) {
        if (alignment == null) {
            throw ThrowableUtil.create("Alignment argument cannot be null!");
        }
        switch (alignment) {
        case LEFT:
            return LEFT;
        case RIGHT:
            return RIGHT;
        // Reached by any constant of the list type other than LEFT or RIGHT, which then fails
        // instead of being mapped.
        default:
            throw ThrowableUtil.create("Not supported alignment configuration: " + alignment);
        }
    }
}
