package com.tormerel.functions.geoserver.wmts;

import com.tormerel.comm.image.EImageFormat;

/**
 * The map document of a WMTS layer before it is bound to a configured map service (see
 * {@link WmtsLayer2}).
 */
public class WmtsMapDescription extends WmtsLayer2 {

	private static final long serialVersionUID = 1L;

	public WmtsMapDescription(EImageFormat format) {
		super(format);
	}
}
