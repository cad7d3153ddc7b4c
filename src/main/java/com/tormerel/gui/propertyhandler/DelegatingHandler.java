/*
 * Routes every subaction listed in HandlerRegistry to a request handler built from the class the
 * registry maps it to. GuiPropertyHandler.getHandler sends exactly those subactions here and
 * caches one shared DelegatingHandler, which keeps no state of its own. The form identifier is
 * always the shared default, and no request parameters are copied into the request's properties.
 */
package com.tormerel.gui.propertyhandler;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Guicomponent_Base;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.gui.GuiComponentRequestHandler;

/**
 * {@link GuiPropertyHandler} implementation delegating the GuiHandler creation to simple
 * GuiComponentRequestHandlers (of which the type is determined by a separate subaction based mapping).
 */
public class DelegatingHandler extends GuiPropertyHandler<DelegatingHandler> {

	@Override
	public GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler> createGuiHandler(Get_Guicomponent_Base getGuiComponent) {
		Subaction_List subaction = getGuiComponent.getSubaction();
		if (subaction != null) {
			if (HandlerRegistry.isSupported(subaction)) {
				// No null check is needed here: isSupported has just confirmed the key is present,
				// and every registry value is a class literal.
				Class<? extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler>> handlerType = HandlerRegistry.getHandlerClass(subaction);
				try {
					// Each call builds a fresh instance through the class's no-arg constructor, so
					// every registered class needs an accessible one.
					return handlerType.newInstance();
				} catch (Exception e) {
					throw ThrowableUtil.wrap("failed to create GuiHandler instance (subaction: " + subaction + ", handlerType: " + handlerType.getSimpleName() + ")", e);
				}
			} else {
				// Through getHandler this branch is not reached, because only registry subactions
				// map to this class; it guards direct calls.
				throw ThrowableUtil.create("No GuiHandler type registered for subaction (" + subaction + ")");
			}
		} else {
			throw ThrowableUtil.create("Missing subaction in the GET_GUICOMPONENT request!");
		}
	}

	@Override
	public String getFormIdentifier(Get_Guicomponent_Base getGuiComponent) {
		return GuiPropertyHandler.DEFAULT_FORM_IDENTIFIER;
	}

	/**
	 * Delegated handlers need nothing copied from the parameter list, so this stays empty.
	 */
	@Override
	public void readParameters(Get_Guicomponent_Base getGuiComponent, ParameterList parameterList) {
	}

}
