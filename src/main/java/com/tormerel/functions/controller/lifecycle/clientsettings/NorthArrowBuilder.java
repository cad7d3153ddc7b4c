/*
 * Builds the NORTHARROW_Client bean from the rotation display layer. buildNorthArrow wraps
 * createNorthArrow in start and done logging, and build delegates to it. The image URL comes from
 * the layer's image infos. The positions come from the centre of its map description.
 */
package com.tormerel.functions.controller.lifecycle.clientsettings;

import com.tormerel.comm.beans.wocomm_cs.IMAGE_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.NORTHARROW_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.layers.NorthArrowLayer;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.List;

public class NorthArrowBuilder extends AbstractLifecycleBuilder<NORTHARROW_Client> {

	public NorthArrowBuilder(GetInitHandler argHandler) {
		super(argHandler);
	}

	public NORTHARROW_Client buildNorthArrow() {

		logStart();
		try {
			return createNorthArrow();
		} finally {
			logDone();
		}
	}

	private static NORTHARROW_Client createNorthArrow() {
		NORTHARROW_Client lNorthArrow = new NORTHARROW_Client();
		NorthArrowLayer lRotationDisplay = DisplayManager.getRotationDisplay();
		List<IMAGE_INFO_Client> lImageInfos = lRotationDisplay.listImageInfos(null, null, null, null);
		// With zero or several image infos the URL stays unset.
		if (lImageInfos.size() == 1) {
			lNorthArrow.setUrl(lImageInfos.get(0).getUrl());
		}
		if (lRotationDisplay.getMapDescription() != null) {
			// The value read here is the description's centre coordinate, whatever the variable
			// name suggests.
			ICoordinate lTopLeft = lRotationDisplay.getMapDescription().getCenter();
			if (lTopLeft != null) {
				// X then Y are appended; the casts require both coordinate values to be Integer at
				// runtime.
				lNorthArrow.getPositions().add((Integer) lTopLeft.getX());
				lNorthArrow.getPositions().add((Integer) lTopLeft.getY());
			}
		}
		return lNorthArrow;
	}

	@Override
	public AGui5Bean build() {
		return buildNorthArrow();
	}

}
