/*
 * Returns the union of a running extent and a new one; a null running extent yields the new extent
 * unchanged.
 */
package com.tormerel.functions.controller.geoprocessing.output;

import com.tormerel.geom.EnvelopeSyn;

class EnvelopeUnion {
	private EnvelopeUnion() {
	}

	static EnvelopeSyn unionExtent(EnvelopeSyn oExtent, EnvelopeSyn oOutputExtent) {
		if (oExtent != null) {
			oExtent = oExtent.union(oOutputExtent);
		} else {
			oExtent = oOutputExtent;
		}
		return oExtent;
	}
}
