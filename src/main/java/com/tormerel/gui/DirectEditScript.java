/*
 * Builds the edit-tool GUI component for one request. It renders a desktop or mobile template and
 * fills its "edittheme" object with grouped layer data. It then assembles a JavaScript snippet
 * that the client runs after deserializing the component. When the request names features other
 * than the default form identifier, one of two paths runs: the "ExtEdit" key replays an external
 * edit stored in the session, and any other key is resolved through its recordsets to an editable
 * layer. Both paths mark matching layer records with an action and record the chosen layer. The
 * instance fields carry this state between the helpers during one buildComponent call.
 */
package com.tormerel.gui;

import com.tormerel.comm.beans.wocomm_cs.GET_GUICOMPONENT_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.Editaction_List;
import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Data_GUI;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.connectivity.tibco.Record;
import com.tormerel.core.connectivity.tibco.Serialization_GUI;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditLayerLookup;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.edited.EditExtCall;
import com.tormerel.functions.impl.editing.data.edited.ExternalEditSession;
import com.tormerel.gui.builders.LayerGui;
import com.tormerel.gui.propertyhandler.FeatureHandler;

import java.util.Locale;

public class DirectEditScript extends GuiComponentRequestHandler<GET_GUICOMPONENT_Client, FeatureHandler> {

	/**
	 * Collects JavaScript statements in call order; applyScript installs nothing when it stays
	 * empty.
	 */
	private StringBuilder scriptBuilder;
	private Data_GUI data;
	/**
	 * Set by the feature paths; otherwise appendDefaultEditLayer falls back to the configured
	 * default or a lone theme.
	 */
	private StringIdentifier editLayer;

	@Override
	public RenderedGui buildComponent(GET_GUICOMPONENT_Client request, FeatureHandler featureHandler) {
		RenderedGui renderedObj = createConnection();
		Object_GUI guiObject = renderedObj.findObjectByJsxName("edittheme");
		// Loaded before loadEditValues because initLayerEdit and applyExternalEdit change these
		// records in place.
		data = LayerGui.loadGroupedLayers();

		scriptBuilder = new StringBuilder();

		String featureKey = featureHandler.getFeatureId(request);
		if (featureKey != null && !featureKey.equals("DEFAULT_FORM_IDENTIFIER") ) {
			loadEditValues(request, featureHandler);
		}

		// Serialized only after loadEditValues so the default-action marks reach the XML; the
		// default-layer statement is appended after any initDirectEdit call.
		guiObject.getStrings().setJsxxml(data.toXML());
		appendDefaultEditLayer();

		applyScript(renderedObj);
		return renderedObj;
	}

	private void appendDefaultEditLayer() {
		// Keeps a layer chosen by the feature paths and only falls back when none was set.
		if (Objects.isVoid(editLayer)) {
			editLayer = EditLayerLookup.getDefaultEditLayerId();
		}

		// if there is only one theme, use it as the default edit layer
		if (Objects.isVoid(editLayer) && data.getRecords().size() == 1) {
			Record theme = data.getRecords().get(0);
			editLayer = Identifiers.ofString(theme.getJsxid());
		}

		if (!Objects.isVoid(editLayer)) {
			// The layer id is escaped so that a quote in it cannot end the JavaScript string
			// literal.
			scriptBuilder.append("tools.ToolEdit.defaultEditLayer = '").append(jsStringContent(String.valueOf(editLayer))).append("'; ");
		}

	}

	private void applyScript(RenderedGui renderedObj) {
		if (scriptBuilder.length() == 0) {
			return;
		}

		Serialization_GUI component = (Serialization_GUI) renderedObj.getComponent();
		component.setOnAfterDeserialize(scriptBuilder.toString());
	}

	/**
	 * A key of "ExtEdit" with no session values fails; every other key is parsed as record keys.
	 */
	private void loadEditValues(GET_GUICOMPONENT_Client request, FeatureHandler featureHandler) {
		final String featureKey = featureHandler.getFeatureId(request);
		EditExtCall<?> call = findEditValues(featureKey);

		if (call != null) {
			applyExternalEdit(call);

		} else if (featureKey.equals("ExtEdit")) {
			throw ThrowableUtil
					.create("External edit call cannot be executed, because there are no edit values saved in current session");

		} else {
			resolveFeatureLayer(request, featureHandler);
		}
	}

	private void resolveFeatureLayer(GET_GUICOMPONENT_Client request, FeatureHandler featureHandler) {
		final String featureKey = featureHandler.getFeatureId(request);
		// Only the first key's recordset chooses the layer, but every key's feature key is passed
		// on.
		FeatureRecordKey[] keyCollection = RecordKeys.parseAll(featureKey);
		if (Objects.isVoid(keyCollection)) {
			throw ThrowableUtil
					.wrap("No features resolved from the request", null);
		}

		final FeatureRecordKey key = keyCollection[0];

		AbstractSelectionLayer container = ClientRecords.get().<AbstractSelectionLayer>getRecordset(key);
		if (container == null) {
			throw ThrowableUtil
					.wrap("failed to get recordset with the given key (" + featureKey + ")", null);
		}

		// Only these two config types are handled below; any other type fails here rather than
		// reaching a cast.
		if (!(container.getConfig() instanceof LAYER_Config) &&
			!(container.getConfig() instanceof FEATURE_TYPE_Config)
		) {
			throw ThrowableUtil
					.wrap("unexpected container config class (" + container.getConfig().getClass()
							+ "), must be " + LAYER_Config.class
							+ " or " + FEATURE_TYPE_Config.class, null);
		}

		EditableLayer<?> layer;
		if (container.getConfig() instanceof LAYER_Config) {
			layer = EditLayerLookup.findEditLayer((LAYER_Config) container.getConfig(), EditAction.EDIT)
					.orElseThrow(() -> ThrowableUtil
							.wrap("failed to get an editable layer for the given key (" + featureKey + ")", null));

		} else {
			// Feature-type containers supply their own create handler as the editable layer.
			layer = container.getCreateHandler();
		}

		StringBuilder features = new StringBuilder();
		// Joins the feature keys with ";", e.g. keys with feature keys 12 and 15 give "12;15".
		for (FeatureRecordKey recordKey : keyCollection) {
			if (features.length() > 0) {
				features.append(";");
			}

			features.append(recordKey.getFeatureKey());
		}

		editLayer = initLayerEdit(layer, features.toString());
	}

	private void applyExternalEdit(EditExtCall<?> call) {
		// initLayerEdit first marks every matching record with EDIT; the loop below then
		// overwrites only the first match with the session action.
		editLayer = initLayerEdit(call.getLayer(), "ExtEdit");


		for (Record rec : data.getRecords()) {
			if (matchesLayer(rec, editLayer)) {
				// The English locale keeps lower-casing independent of the server's default
				// locale.
				rec.setSyn_Default_Action(call.getAction().getEditAction().value().toLowerCase(Locale.ENGLISH));
				// Returns after the first match, so later or nested matches keep the EDIT mark.
				return;
			}

			for (Record record : rec.getRecords()) {
				if (matchesLayer(record, editLayer)) {
					record.setSyn_Default_Action(call.getAction().getEditAction().value().toLowerCase(Locale.ENGLISH));
					return;
				}
			}
		}

	}

	private static boolean matchesLayer(Record record, StringIdentifier identifier) {
		return identifier.equals(layerOf(record));
	}

	private static StringIdentifier layerOf(Record record) {
		return Identifiers.ofString(record.getJsxid());
	}

	private static RenderedGui createConnection() {
		// The injected GuiResolver decides between the mobile and desktop template.
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile()) {
			return TibcoRenderer.createGui(GuiTemplate.TOOL_EDIT_MOBILE);
		}

		return TibcoRenderer.createGui(GuiTemplate.TOOL_EDIT);
	}

	private static EditExtCall<?> findEditValues(String featureKey) {
		// Only the external-edit key reads session values; real feature keys always yield null.
		if ("ExtEdit".equals(featureKey)) {
			return ExternalEditSession.getEditValues();
		}

		return null;
	}

	private StringIdentifier initLayerEdit(EditableLayer<?> layer, String featureKey) {
		final StringIdentifier layerId = layer.getLayerId();

		for (Record record : data.getRecords()) {
			if (matchesLayer(record, layerId)) {
				record.setSyn_Default_Action(Editaction_List.EDIT.value().toLowerCase(Locale.ENGLISH));
			}

			for (Record child : record.getRecords()) {
				if (matchesLayer(child, layerId)) {
					child.setSyn_Default_Action(Editaction_List.EDIT.value().toLowerCase(Locale.ENGLISH));
				}
			}
		}

		// For ordinary feature keys this is null, so initDirectEdit is always scripted; an
		// external CREATE call skips it.
		EditExtCall<?> extCall = findEditValues(featureKey);
		if (extCall == null || extCall.getAction() != EditAction.CREATE) {
			appendDirectEdit(layerId, featureKey, extCall);
		}

		return layerId;
	}

	/**
	 * The third argument stays empty when there is no call or no action, e.g. initDirectEdit( 'L',
	 * '12;15', '');
	 */
	private void appendDirectEdit(StringIdentifier layerId, String featureKey, EditExtCall<?> call) {
		scriptBuilder
				.append("tools.ToolEdit.initDirectEdit( '")
				.append(jsStringContent(layerId.toString()))
				.append("', '").append(jsStringContent(featureKey))
				.append("', '");
		if (call != null) {
			EditAction action = call.getAction();
			if (action != null) {
				scriptBuilder.append(jsStringContent(action.getEditAction().value()));
			}
		}
		scriptBuilder.append("');");
	}

	private static String jsStringContent(String value) {
		// String.valueOf turns a null argument into the text "null" instead of throwing.
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			// Only ASCII letters and digits plus space and _-.,:; pass through, so non-ASCII
			// letters are escaped too.
			if ((c < 128 && Character.isLetterOrDigit(c)) || " _-.,:;".indexOf(c) >= 0) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

}
