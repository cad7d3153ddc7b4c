/*
 * Turns a project's service categories into a predefined-services bean for the GUI, either grouped
 * by category or as one flat list. createServices, reached through build, asks the subclass for
 * the categories via loadCategories and converts each service with the subclass's toChoiceService.
 * The two abstract hooks therefore fix the data source and the field mapping, while this class
 * fixes the shape of the result. The qr argument is passed along but not read here.
 */
package com.tormerel.gui5.namedbeans;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Choice_Service;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Choice_Service_Category;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Predefined_Services;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.connectivity.services.ServiceCategory;
import com.tormerel.core.connectivity.services.ServiceInfo;

import java.util.List;

public abstract class AbstractPredefinedServices implements NamedBeanGenerator<Type_Gui5_Named_Bean> {

	public Type_Gui5_Predefined_Services createServices(GroupProject project, Type_Gui5_Qr qr) {
		final Type_Gui5_Predefined_Services outgoing = new Type_Gui5_Predefined_Services();

		final List<ServiceCategory> serviceCategories = loadCategories(project);
		// a leading dummy category means the services are not grouped into categories
		boolean servicesSorted = (!serviceCategories.isEmpty()) && (!serviceCategories.get(0).isDummy());
		// An empty list also takes the flat branch, which then adds nothing. For example,
		// categories [dummy, A] yield one flat list holding the services of both, while [A, dummy]
		// are grouped, with the dummy category included as a group.
		if (servicesSorted) {
			for (final ServiceCategory category : serviceCategories) {
				final Type_Gui5_Choice_Service_Category outCategory = new Type_Gui5_Choice_Service_Category();
				outCategory.setId(category.getCategoryId());
				outCategory.setLabel(category.getCategoryName());

				for (final ServiceInfo serviceInfo : category.getServices()) {
					final Type_Gui5_Choice_Service outService = toChoiceService(serviceInfo);
					outCategory.getServices().add(outService);
				}
				outgoing.getService_Categories().add(outCategory);
			}

		} else {
			// Category ids and labels are dropped in this branch; services keep category order
			// first, then their order within each category.
			for (final ServiceCategory category : serviceCategories) {
				for (final ServiceInfo serviceInfo : category.getServices()) {
					final Type_Gui5_Choice_Service outService = toChoiceService(serviceInfo);
					outgoing.getServices().add(outService);
				}
			}
		}

		return outgoing;
	}

	/**
	 * Supplies the categories in the order they are to appear; only the first entry decides
	 * whether output is grouped or flat.
	 */
	protected abstract List<ServiceCategory> loadCategories(GroupProject project);

	/**
	 * Maps one service to its GUI entry; it is called once per service in either branch.
	 */
	protected abstract Type_Gui5_Choice_Service toChoiceService(ServiceInfo serviceInfo);

	@Override
	public Type_Gui5_Named_Bean build(GroupProject project, Type_Gui5_Qr qr) {
		return createServices(project, qr);
	}
}
