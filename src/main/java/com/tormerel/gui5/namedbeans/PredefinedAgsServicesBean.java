/*
 * Feeds the AGS REST service list from ServiceList into the shared predefined-services builder and
 * maps each service to a choice entry. The service name becomes the label, the id becomes the
 * value, and the URL, source and username details are copied across.
 */
package com.tormerel.gui5.namedbeans;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Choice_Service;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.connectivity.services.ServiceCategory;
import com.tormerel.core.connectivity.services.ServiceInfo;
import com.tormerel.gui5.catalog.ServiceList;

import java.util.List;

public class PredefinedAgsServicesBean extends AbstractPredefinedServices {

	@Override
	protected List<ServiceCategory> loadCategories(GroupProject project) {
		return ServiceList.getAgsRestServices(project);
	}

	@Override
	protected Type_Gui5_Choice_Service toChoiceService(ServiceInfo serviceInfo) {
		Type_Gui5_Choice_Service outService;
		outService = new Type_Gui5_Choice_Service();
		outService.setLabel(serviceInfo.getName());
		// The id, rendered with String.valueOf, is the choice value, so an id of 42 is sent as
		// "42".
		outService.setValue(String.valueOf(serviceInfo.getId()));
		outService.setServiceUrl(serviceInfo.getServiceUrl());
		outService.setServiceSourceName(serviceInfo.getServiceSourceName());
		outService.setServiceSourceURL(serviceInfo.getServiceSourceUrl());
		outService.setUsername(serviceInfo.getUsername());

		return outService;
	}
}
