/*
 * Serves the four print subactions and picks one of four print components by the exact subaction
 * of the request. It copies the "printpage_id" and "featureid" parameters into the request's
 * properties. Only the print page id drives the form identifier, falling back to the shared
 * default; the feature id is stored for readers of getFeatureId.
 */
package com.tormerel.gui.propertyhandler;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Guicomponent_Base;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.gui.GuiComponentRequestHandler;
import com.tormerel.gui.toolprint.PrintFieldsComponent;
import com.tormerel.gui.toolprint.PrintToolComponent;

public class PrintHandler extends GuiPropertyHandler<PrintHandler> {

	public String getPrintPageId(Get_Guicomponent_Base getGuiComponent) {
		return getProperty(getGuiComponent, "printpage_id");
	}

	public String getFeatureId(Get_Guicomponent_Base getGuiComponent) {
		return getProperty(getGuiComponent, "featureid");
	}

	/**
	 * Appends a new property rather than replacing one. Because getProperty returns the first
	 * match, calling this on a request that already has a printpage_id leaves the old value in
	 * effect.
	 */
	public static void setPrintPageId(Get_Guicomponent_Base getGuiComponent, String printPageId) {
		setProperty(getGuiComponent, "printpage_id", printPageId);
	}

	@Override
	public GuiComponentRequestHandler<GET_GUICOMPONENT_Client, PrintHandler> createGuiHandler(Get_Guicomponent_Base getGuiComponent) {
		Subaction_List subaction = getGuiComponent.getSubaction();

		if (subaction != null) {
			// The two DYNFIELDS subactions return classes that share a simple name but come from
			// different packages, which is why the ESRI variants are written fully qualified.
			if (subaction == Subaction_List.TOOLPRINT) {
				return new PrintToolComponent();
			}
			if (subaction == Subaction_List.TOOLPRINT___DYNFIELDS) {
				return new PrintFieldsComponent();
			}
			if (subaction == Subaction_List.TOOLESRIPRINT) {
				return new com.tormerel.gui.esriprint.EsriPrintComponent();
			}
			if (subaction == Subaction_List.TOOLESRIPRINT___DYNFIELDS) {
				return new com.tormerel.gui.esriprint.PrintFieldsComponent();
			}
			// Reached only when a subaction other than the four print ones is passed directly,
			// since getHandler routes only those four to this class.
			throw ThrowableUtil.create("Unknown subaction to be used for GuiComponentTypePrint (" + subaction + ")!");
		}
		throw ThrowableUtil.create("Missing subaction in the GET_GUICOMPONENT request!");

	}

	@Override
	public String getFormIdentifier(Get_Guicomponent_Base getGuiComponent) {
		String printPageId =  getPrintPageId(getGuiComponent);
		return !Objects.isVoid(printPageId) ? printPageId : GuiPropertyHandler.DEFAULT_FORM_IDENTIFIER;
	}

	@Override
	public void readParameters(Get_Guicomponent_Base getGuiComponent, ParameterList parameterList) {
		// The two lookups are independent, so either, both or neither property may be added.
		String printPageId = findParameterValue("printpage_id", parameterList);
		if (!Objects.isVoid(printPageId)) {
			setProperty(getGuiComponent, "printpage_id", printPageId);
		}
		String featureId = findParameterValue("featureid", parameterList);
		if (!Objects.isVoid(featureId)) {
			setProperty(getGuiComponent, "featureid", featureId);
		}
	}

}
