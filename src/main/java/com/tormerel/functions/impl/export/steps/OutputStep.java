package com.tormerel.functions.impl.export.steps;

import com.tormerel.functions.geoserver.agsrest.map.tool.Attachment;
import com.tormerel.unit.IResolution;

/**
 * One stage of an export pipeline; each step mutates the shared attachment in place, so later
 * steps see the name, content and type left by earlier ones.
 */
@FunctionalInterface
public interface OutputStep {

    /**
     * @param attachment the current state of the attachment (content/type may change)
     * @param resolution the focus resolution
     */

    void apply(Attachment attachment,
               IResolution resolution);

}
