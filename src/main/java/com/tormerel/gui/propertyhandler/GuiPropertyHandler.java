package com.tormerel.gui.propertyhandler;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Guicomponent_Base;
import com.tormerel.comm.beans.wocomm_cs.PROPERTIES_Client;
import com.tormerel.comm.beans.wocomm_cs.PROPERTY_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.gui.GuiComponentRequestHandler;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base type for per-subaction handlers that read request parameters into properties, pick the form
 * identifier and create the GUI request handler. P is the concrete subclass, so createGuiHandler
 * returns a handler typed to it.
 */
public abstract class GuiPropertyHandler<P extends GuiPropertyHandler<P>> {

	/**
	 * the default value being returned by the {@link #getFormIdentifier(Get_Guicomponent_Base)} method if not set.
	 */
	public static final String DEFAULT_FORM_IDENTIFIER = "DEFAULT_FORM_IDENTIFIER";

	/**
	 * Maps each supported subaction to a handler class. The map is filled only in the static block
	 * below, and getHandler rejects any subaction missing from it.
	 */
	private static final Map<Subaction_List, Class<? extends GuiPropertyHandler<?>>> handlerTypes = new EnumMap<Subaction_List, Class<? extends GuiPropertyHandler<?>>>(Subaction_List.class);
	static {
		for (Subaction_List subaction : new Subaction_List[] { Subaction_List.GET___STOREDQUERYFORM, Subaction_List.GET___QUERYFORM,
				Subaction_List.GET___USERQUERYFORM, Subaction_List.GET___UPLOADQUERYFORM }) {
			handlerTypes.put(subaction, QueryHandler.class);
		}
		for (Subaction_List subaction : new Subaction_List[] { Subaction_List.TOOLPRINT, Subaction_List.TOOLPRINT___DYNFIELDS,
				Subaction_List.TOOLESRIPRINT, Subaction_List.TOOLESRIPRINT___DYNFIELDS }) {
			handlerTypes.put(subaction, PrintHandler.class);
		}
		for (Subaction_List subaction : new Subaction_List[] { Subaction_List.TOOLIDENTIFY, Subaction_List.TOOLIDENTIFY___THEMES }) {
			handlerTypes.put(subaction, LayerHandler.class);
		}
		handlerTypes.put(Subaction_List.TOOLBUFFER, RecordsetHandler.class);
		handlerTypes.put(Subaction_List.TOOLEDIT, FeatureHandler.class);
		handlerTypes.put(Subaction_List.TOOLGEOPROCESSING, ToolHandler.class);

		// Registry subactions are put last, so if one also appears in the lists above,
		// DelegatingHandler wins for it.
		for (Subaction_List subaction : HandlerRegistry.getSubactions()) {
			handlerTypes.put(subaction, DelegatingHandler.class);
		}
	}

	/**
	 * One shared instance per handler class, created lazily. Handlers therefore must not keep
	 * per-request state.
	 */
	private static final Map<Class<? extends GuiPropertyHandler<?>>, GuiPropertyHandler<?>> handlerCache = new HashMap<Class<? extends GuiPropertyHandler<?>>, GuiPropertyHandler<?>>();

	/**
	 * Fails if no subaction is set or the found subaction is not supported by any {@link GuiPropertyHandler} implementation.
	 * 
	 * @param getGuiComponent resolves the {@link GuiPropertyHandler} to be provided 
	 * @return the appropriate {@link GuiPropertyHandler} instance for the subaction found in the {@link Get_Guicomponent_Base}
	 */
	public static GuiPropertyHandler<?> getHandler(Get_Guicomponent_Base getGuiComponent) {
		Subaction_List subaction = getGuiComponent.getSubaction();
		if (subaction != null) {
			if (handlerTypes.containsKey(subaction)) {
				Class<? extends GuiPropertyHandler<?>> handlerType = handlerTypes.get(subaction);
				GuiPropertyHandler<?> result;

				// Check and insert run under one lock, so concurrent first requests never create
				// two instances of the same class.
				synchronized (handlerCache) {
					if (!handlerCache.containsKey(handlerType)) {
						GuiPropertyHandler<?> handler = createHandler(handlerType);
						handlerCache.put(handlerType, handler);
					}
					result = handlerCache.get(handlerType);
				}

				return result;
			}
			throw ThrowableUtil.create("Unsupported subaction '" + subaction + "' in the GET_GUICOMPONENT request!");
		}
		throw ThrowableUtil.create("Missing subaction in the GET_GUICOMPONENT request!");
	}

	private static GuiPropertyHandler<?> createHandler(Class<? extends GuiPropertyHandler<?>> handlerType) {
		try {
			// Needs a public no-argument constructor. A constructor that throws propagates
			// unwrapped, since only InstantiationException and IllegalAccessException are caught.
			GuiPropertyHandler<?> handler = handlerType.newInstance();
			return handler;
		} catch (InstantiationException | IllegalAccessException e) {
			throw ThrowableUtil.create(String.format("Failed to create GuiPropertyHandlerInstance (type: %s): %s", handlerType.getSimpleName(), e));
		}
	}

	/**
	 * Extracts the subaction from the provided ParameterList.
	 */
	public static Subaction_List parseSubaction(ParameterList parameterList) {
		// Matching is by exact, case-sensitive name, and the first occurrence wins.
		String s_subaction = findParameterValue("subaction", parameterList);
		if (!Objects.isVoid(s_subaction)) {
			return Subaction_List.fromValue(s_subaction);
		}
		throw ThrowableUtil.create("Missing subaction in the GET_GUICOMPONENT request!");
	}

	/**
	 * Returns null when no parameter has that name. Callers treat null and void values alike.
	 */
	static String findParameterValue(String n_parameterName, ParameterList parameterList) {
		for (NvParameter parameter : parameterList) {
			if (parameter.getName().equals(n_parameterName)) {
				return parameter.getValue();
			}
		}
		return null;
	}

	protected static final String getProperty(Get_Guicomponent_Base getGuiComponent, String n_property) {
		PROPERTIES_Client properties = getGuiComponent.getPROPERTIES();
		if (properties != null) {
			// Only the first property with that name is returned, so a later duplicate added by
			// setProperty is never read.
			for (PROPERTY_Client property : (List<PROPERTY_Client>) (List) properties.getPROPERTIES()) {
				if (property.getName().equals(n_property)) {
					return property.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * Always appends and never replaces, so setting the same name twice leaves two entries, of
	 * which getProperty returns the earlier one.
	 */
	public static void setProperty(Get_Guicomponent_Base getGuiComponent, String n_property, String value) {
		if (getGuiComponent.getPROPERTIES() == null) {
			getGuiComponent.setPROPERTIES(new PROPERTIES_Client());
		}
		PROPERTY_Client property = new PROPERTY_Client();
		property.setName(n_property);
		property.setValue(value);
		getGuiComponent.getPROPERTIES().getPROPERTIES().add(property);
	}

	/**
	 * Shall create an implementation of the {@link GuiComponentRequestHandler} interface to handle the
	 * provided {@link Get_Guicomponent_Base} "GetRequest" instance. 
	 * 
	 * @return a {@link GuiComponentRequestHandler} instance
	 */
	public abstract GuiComponentRequestHandler<GET_GUICOMPONENT_Client, P> createGuiHandler(Get_Guicomponent_Base getGuiComponent);

	/**
	 * Shall read an identifier to help find the form associated with the
	 * current request.
	 * 
	 * @return the form identifier
	 */
	public abstract String getFormIdentifier(Get_Guicomponent_Base getGuiComponent);

	/**
	 * Shall read the required parameters from the provided {@link ParameterList} and shall compose the {@link Get_Guicomponent_Base} object from them. 
	 */
	public abstract void readParameters(Get_Guicomponent_Base getGuiComponent, ParameterList parameterList);

}
