/*
 * Feeds the project's WMS services into the shared predefined-services builder and maps each one
 * to a choice entry with name, URL, source and username.
 */
package com.tormerel.gui5.namedbeans;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Choice_Service;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.connectivity.services.ServiceCategory;
import com.tormerel.core.connectivity.services.ServiceInfo;
import com.tormerel.gui5.catalog.ServiceList;

import java.util.List;

public class PredefinedWmsServicesBean extends AbstractPredefinedServices {

	@Override
	protected List<ServiceCategory> loadCategories(GroupProject project) {
		return ServiceList.getWmsServices(project);
	}

	@Override
	protected Type_Gui5_Choice_Service toChoiceService(ServiceInfo serviceInfo) {
		Type_Gui5_Choice_Service outService;
		outService = new Type_Gui5_Choice_Service();
		// Unlike the AGS mapping, no label or value is set here; the name is stored in the
		// service-name field instead.
		outService.setServiceName(serviceInfo.getName());
		outService.setServiceUrl(serviceInfo.getServiceUrl());
		outService.setServiceSourceName(serviceInfo.getServiceSourceName());
		outService.setServiceSourceURL(serviceInfo.getServiceSourceUrl());
		outService.setUsername(serviceInfo.getUsername());
		return outService;
	}
}
