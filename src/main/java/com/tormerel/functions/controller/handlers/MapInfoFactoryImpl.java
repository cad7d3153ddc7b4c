/*
 * Turns map state into client beans: a center point carrying coordinates, scale and rotation, and
 * the basemap model info of the selected basemap item.
 */
package com.tormerel.functions.controller.handlers;

import com.tormerel.functions.controller.clientservice.MapInfoFactory;

import com.google.inject.Singleton;
import com.tormerel.comm.beans.wocomm_cs.BASEMAP_MODEL_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;
import com.tormerel.geom.pointcoll.Center;

import java.util.Optional;

import org.apache.commons.lang3.Validate;

/**
 * The class holds no fields, so one shared instance can serve every caller.
 */
@Singleton
public class MapInfoFactoryImpl implements MapInfoFactory {

	@Override
	public CENTERPOINT_SCALE_Client createCenterPointScale(final Center center) {
		// Rotation is sent in degrees, taken from the center's rotation value.
		Validate.notNull(center);
		// A null center has already failed validation with a NullPointerException, so no partly
		// filled bean is ever returned.
		final CENTERPOINT_SCALE_Client ret = new CENTERPOINT_SCALE_Client();
		ret.setX(center.getCoordinate().getX());
		ret.setY(center.getCoordinate().getY());
		ret.setScale(center.getScale());
		ret.setRotation(center.getRotation().getDegreeValue());
		return ret;
	}

	@Override
	public BASEMAP_MODEL_INFO_Client createBasemapModelInfo(final Optional<BasemapTocItem> basemapTocItem) {
		// An absent basemap item yields null rather than an empty bean, so callers must handle
		// null.
		if (!basemapTocItem.isPresent()) {
			return null;
		}
		final BASEMAP_MODEL_INFO_Client ret = new BASEMAP_MODEL_INFO_Client();
		// The present item's identifier becomes the selected basemap model id.
		ret.setId_Basemap_Model_Selected(basemapTocItem.get().getIdentifier());
		// The switch status goes into the bean as its value() form.
		ret.setBasemap_Switcher_Status(basemapTocItem.get().getSwitchStatus().value());
		return ret;
	}
}
