/*
 * Serves the stored, plain, user and upload query-form subactions by copying the "query_id"
 * parameter into the request's properties. It returns that property as the form identifier and
 * answers each request with a new ComponentSession. No default form identifier is substituted, so
 * a request without query_id yields null from getFormIdentifier.
 */
package com.tormerel.gui.propertyhandler;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Guicomponent_Base;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.gui.ComponentSession;
import com.tormerel.gui.GuiComponentRequestHandler;

public class QueryHandler extends GuiPropertyHandler<QueryHandler> {

	public String getQueryId(Get_Guicomponent_Base getGuiComponent) {
		return getProperty(getGuiComponent, "query_id");
	}

	/**
	 * Appends a property, and getProperty returns the first "query_id", so a later call does not
	 * override an earlier value.
	 */
	public static void setQueryId(Get_Guicomponent_Base getGuiComponent, String queryId) {
		setProperty(getGuiComponent, "query_id", queryId);
	}

	@Override
	public GuiComponentRequestHandler<GET_GUICOMPONENT_Client, QueryHandler> createGuiHandler(Get_Guicomponent_Base getGuiComponent) {
		return new ComponentSession();
	}

	@Override
	public String getFormIdentifier(Get_Guicomponent_Base getGuiComponent) {
		return getQueryId(getGuiComponent);
	}

	@Override
	public void readParameters(Get_Guicomponent_Base getGuiComponent, ParameterList parameterList) {
		String queryId = findParameterValue("query_id", parameterList);
		if (!Objects.isVoid(queryId)) {
			setProperty(getGuiComponent, "query_id", queryId);
		}
	}

	/**
	 * Opens the handler (session) that builds the component of the request; same as
	 * {@link #createGuiHandler(Get_Guicomponent_Base)}.
	 */
	public GuiComponentRequestHandler<GET_GUICOMPONENT_Client, QueryHandler> openSession(Get_Guicomponent_Base getGuiComponent) {
		// Each call yields a new ComponentSession; no session is kept in this shared handler.
		return createGuiHandler(getGuiComponent);
	}
}
