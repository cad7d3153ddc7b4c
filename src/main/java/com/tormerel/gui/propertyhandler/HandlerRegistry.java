/*
 * Holds the fixed mapping from subactions to the request handler classes that DelegatingHandler
 * instantiates. GuiPropertyHandler's static initializer walks getSubactions and routes each of
 * these subactions to DelegatingHandler. Those entries are made after its own mappings, so they
 * override any overlap. DelegatingHandler then calls isSupported and getHandlerClass to pick and
 * build the class. The table is filled once in the static block and no shown code changes it
 * afterwards, so adding a subaction here is enough for the whole chain to serve it.
 */
package com.tormerel.gui.propertyhandler;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.gui.PasswordChangeComponent;
import com.tormerel.gui.RasterInfoComponent;
import com.tormerel.gui.RoutingComponent;
import com.tormerel.gui.SelectComponent;
import com.tormerel.gui.UploadGeodataComponent;
import com.tormerel.gui.GeotaggedImagesGuiBuilder;
import com.tormerel.gui.GuiComponentRequestHandler;
import com.tormerel.gui.CustomInfoGuiHandler;
import com.tormerel.gui.AddAgsRestToolGui;
import com.tormerel.gui.AddWmsToolGui;
import com.tormerel.gui.CoordSearchToolGui;
import com.tormerel.gui.SnapGuiHandler;
import com.tormerel.gui.OptionalToolGui;
import com.tormerel.gui.ToolMapOverlayComponent;
import com.tormerel.gui.MapTipMenuComponent;
import com.tormerel.gui.MarkupComponent;
import com.tormerel.gui.MeasureComponent;
import com.tormerel.gui.MeasureArclengthComponent;
import com.tormerel.gui.PerpendicularMeasureGui;
import com.tormerel.gui.NettraceGui;
import com.tormerel.gui.tool.label.ToolK5LabelComponent;
import com.tormerel.gui.tool.label.ToolLabelComponent;
import com.tormerel.gui.tool.label.ToolMultifeatureLabelComponent;
import com.tormerel.gui.extract.ExtractComponent;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

/**
 * Package-private, so only the propertyhandler classes reach it; getHandlerClass is declared
 * public, but the class itself limits access to the package.
 */
class HandlerRegistry {

	/**
	 * An EnumMap keeps one entry per subaction, so a second put for the same subaction silently
	 * replaces the first class. The value type admits only handlers typed for DelegatingHandler.
	 */
	private static final Map<Subaction_List, Class<? extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler>>> handlerClasses
			= new EnumMap<Subaction_List, Class<? extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler>>>(Subaction_List.class);
	static {
		// Each class listed here must have an accessible no-arg constructor, since
		// DelegatingHandler creates it reflectively for every request.
		handlerClasses.put(Subaction_List.TOOLSELECT, SelectComponent.class);
		// Several subactions may share one class, e.g. TOOLSELECT and TOOLSELECT___THEMES both use
		// SelectComponent.
		handlerClasses.put(Subaction_List.TOOLSELECT___THEMES, SelectComponent.class);
		handlerClasses.put(Subaction_List.TOOLMEASURE, MeasureComponent.class);
		handlerClasses.put(Subaction_List.TOOLMARKUP, MarkupComponent.class);
		handlerClasses.put(Subaction_List.TOOLMEASUREPERPENDICULAR, PerpendicularMeasureGui.class);
		handlerClasses.put(Subaction_List.TOOLMEASUREARCLENGTH, MeasureArclengthComponent.class);
		handlerClasses.put(Subaction_List.TOOLMAPTIP, MapTipMenuComponent.class);
		handlerClasses.put(Subaction_List.TOOLADDWMS, AddWmsToolGui.class);
		handlerClasses.put(Subaction_List.TOOLADDAGSREST, AddAgsRestToolGui.class);
		handlerClasses.put(Subaction_List.TOOLGEONISNETTRACE, OptionalToolGui.class);
		handlerClasses.put(Subaction_List.TOOLMAPOVERLAY, ToolMapOverlayComponent.class);
		handlerClasses.put(Subaction_List.TOOLRASTERINFO, RasterInfoComponent.class);
		handlerClasses.put(Subaction_List.CUSTOMINFO, CustomInfoGuiHandler.class);
		handlerClasses.put(Subaction_List.TOOLCOORDSEARCH, CoordSearchToolGui.class);
		handlerClasses.put(Subaction_List.SNAPGUI, SnapGuiHandler.class);
		handlerClasses.put(Subaction_List.SNAPGUI___SCRIPTAPI, SnapGuiHandler.class);
        handlerClasses.put(Subaction_List.TOOLUPLOADGEODATA, UploadGeodataComponent.class);
        handlerClasses.put(Subaction_List.TOOLEXTRACT, ExtractComponent.class);
        handlerClasses.put(Subaction_List.TOOLLABEL, ToolLabelComponent.class);
        handlerClasses.put(Subaction_List.TOOLMULTIFEATURELABEL, ToolMultifeatureLabelComponent.class);
        handlerClasses.put(Subaction_List.TOOLK_5_LABEL, ToolK5LabelComponent.class);
        handlerClasses.put(Subaction_List.TOOLPASSWORDCHANGE, PasswordChangeComponent.class);
        handlerClasses.put(Subaction_List.TOOLGEOTAGGEDIMAGES, GeotaggedImagesGuiBuilder.class);
        handlerClasses.put(Subaction_List.TOOLROUTING, RoutingComponent.class);
        handlerClasses.put(Subaction_List.TOOLNETTRACE, NettraceGui.class);
	}

	/**
	 * The private constructor blocks instances; the registry is used only through its static
	 * methods.
	 */
	private HandlerRegistry() {
	}

	/**
	 * Iterated by GuiPropertyHandler's static initializer to route these subactions to
	 * DelegatingHandler. It returns the map's own key set view rather than a copy, so removing
	 * from it would remove registrations.
	 */
	static Set<Subaction_List> getSubactions() {
		return handlerClasses.keySet();
	}

	/**
	 * DelegatingHandler calls this before getHandlerClass, after it has already rejected a null
	 * subaction.
	 */
	static boolean isSupported(Subaction_List subaction) {
		return handlerClasses.containsKey(subaction);
	}

	/**
	 * Returns null for an unregistered subaction, which is why DelegatingHandler checks
	 * isSupported first.
	 */
	public static Class<? extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, DelegatingHandler>> getHandlerClass(Subaction_List subaction) {
		return handlerClasses.get(subaction);
	}

}
