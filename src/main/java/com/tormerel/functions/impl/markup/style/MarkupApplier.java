/*
 * Contract for any object that writes its styling onto a markup element for a given display
 * profile.
 */
package com.tormerel.functions.impl.markup.style;

import com.tormerel.comm.beans.ssc.Type_Markup_Elements;
import com.tormerel.core.util.markup.DisplayProfile;

public interface MarkupApplier {
    void applyTo(Type_Markup_Elements markup, DisplayProfile display);
}
