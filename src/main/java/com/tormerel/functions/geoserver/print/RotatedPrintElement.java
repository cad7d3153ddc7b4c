package com.tormerel.functions.geoserver.print;

import com.tormerel.functions.geoserver.export.ContextualPrintElement;

/**
 * A print element drawn after the rotation of the printed area (e.g. a north arrow): it is
 * rendered with the geometry of that area.
 */
public interface RotatedPrintElement extends ContextualPrintElement {
}
