/*
 * Supplies the client with the project's primary map service as id, endpoint, endpoint location
 * and dynamic flag, but only for the flexjs and corejs GUIs. The primary service is taken from the
 * project's map context. It is converted with the user's table of contents through the inherited
 * query controller, and the first service client found is mapped to the primary service bean on
 * the init response.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.wocomm_cs.SERVICE_Client;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Primary_Service;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.functions.geoserver.ControllerProvider;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.TocNodeFactory;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

import java.util.Optional;

public class PrimaryServiceBuilder extends AbstractLifecycleBuilder<Type_Gui5_Primary_Service> implements ControllerProvider, TocNodeFactory, UserTocServiceLocator
{
	public PrimaryServiceBuilder(GetInitHandler handler)
	{
		super(handler);
	}

	@Override
	public AGui5Bean build()
	{
		return fillPrimaryService();
	}
	
	/**
	 * The GUI check comes before logStart, so other GUIs produce no log entries and
	 * setPRIMARY_SERVICE is never called for them.
	 */
	public Type_Gui5_Primary_Service fillPrimaryService()
	{
		GuiResolver guiResolver = InjectorHolder.getInjector().getInstance(GuiResolver.class);
		if (!guiResolver.isAnyGui(EGui.flexjs, EGui.corejs))
		{
			return null;
		}
		logStart();
		try
		{
			getHandler().getInitResponse().setPRIMARY_SERVICE(buildPrimaryService());
		}
		finally
		{
			logDone();
		}
		return null;
	}

	private Type_Gui5_Primary_Service buildPrimaryService()
	{
		Optional<MapService> primaryService = Optional.ofNullable(getHandler().getProject().getMapContext().getPrimaryService()); 
		if (!primaryService.isPresent())
		{
			return null;
		}
		// getUserTocService and getQueryController are inherited, not declared in this class.
		// findAny yields null when the conversion returns no service clients.
		UserToc2 extractServiceToc = getUserTocService().getToc();
		return getQueryController().toServiceClients(extractServiceToc, primaryService.get()).stream()
				.findAny()
				.map(PrimaryServiceBuilder::toPrimaryService)
				.orElseGet(() -> (Type_Gui5_Primary_Service) null);
	}

	private static Type_Gui5_Primary_Service toPrimaryService(SERVICE_Client service)
	{
		Type_Gui5_Primary_Service result = new Type_Gui5_Primary_Service();
		result.setId(service.getId());
		result.setEndpoint(service.getEndpoint());
		result.setEndpoint_Location(service.getEndpoint_Location());
		result.setDynamic(service.isDynamic());
		return result;
	}	
}
