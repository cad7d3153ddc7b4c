/*
 * Fills the overview part of a base-image response from the print display's current view state;
 * the request, center and both layer stacks passed in are not used.
 */
package com.tormerel.functions.controller.image;

import com.tormerel.comm.beans.wocomm_cs.Get_Image_Base;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.functions.controller.overview.OverviewFactory;
import com.tormerel.functions.controller.overview.OverviewGenerator;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.geom.pointcoll.Center;

/**
 * Populates the overview for base image requests
 *
 */
public final class ImageBaseHandler extends ImageController<Get_Image_Base> {

	@Override
	void processWithExtent(Get_Image_Base request, RES_Client response, Center requestCenter,
			ServiceLayerList inputStack,
			ExtendedServiceLayerList inputStackExt) {
		
			// The factory may return null, in which case the response is left without an overview
			// and no error is raised.
			OverviewGenerator overviewGenerator = OverviewFactory.create();
		
			if (overviewGenerator != null) {
				overviewGenerator.populateOverview(response, PrintDisplayHolder.getDisplay().getViewState());
			}

	}

}
