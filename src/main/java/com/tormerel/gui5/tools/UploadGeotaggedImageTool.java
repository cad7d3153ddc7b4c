/*
 * Builds the form for uploading geotagged images to the project layer returned for the DISPLAY
 * action. convertQr returns an empty query, and createQr does the work. createQr emits an edit
 * field for each visible layer field that is not bound to a configured geotagged attribute, and
 * adds the upload quota and the layer's repmodel id. When the layer has auditing enabled, an edit
 * session supplies both the value filters and the initial values.
 */
package com.tormerel.gui5.tools;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Field;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Tool_Upload_Geotagged_Image;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.GEOTAGGED_ATTRIBUTE_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.TOOL_UPLOAD_GEOTAGGED_IMAGES_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.impl.editing.data.changes.EditFactory;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.fieldvisibility.FieldEditMode;
import com.tormerel.functions.impl.editing.fieldvisibility.groups.EditFieldBuilder;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.query.QrMapper;
import com.tormerel.gui5.namedbeans.NamedBeanType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UploadGeotaggedImageTool implements  QrMapper<Type_Gui5_Qr, Type_Gui5_Qr> {

	@Override
	public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr qr) {
		// No named beans are linked to this tool.
		return new HashSet<>();
	}

	@Override
	public Type_Gui5_Qr convertQr(ToolType arg0, Type_Gui5_Qr arg1, List<Type_Gui5_Named_Bean> arg2) {

		return new Type_Gui5_Qr();
	}

	@Override
	public Type_Gui5_Qr createQr(ToolType arg0, Type_Gui5_Qr arg1, List<Type_Gui5_Named_Bean> arg2) {
		final Type_Gui5_Tool_Upload_Geotagged_Image image = new Type_Gui5_Tool_Upload_Geotagged_Image();
		EditableLayer<?> layer = GroupProjectSession.requireGroupProject().getLayers().getLayer(EAuthorizableAction.DISPLAY);
		TOOL_UPLOAD_GEOTAGGED_IMAGES_Config cfg = GroupProjectSession.requireGroupProject().getConfigs().getConfig(TOOL_UPLOAD_GEOTAGGED_IMAGES_Config.class);
		// Every field is read-only when the layer is not editable.
		FieldEditMode editMode = layer.getEditability().isEditable() ? FieldEditMode.DEFAULT:FieldEditMode.READONLY;

		EditSession session = null;
		// An edit session is created only for audited layers; without one, filters stay empty and
		// values come from field defaults.
		if (layer.isAuditEnabled()) {
			session = InjectorHolder.getInjector().getInstance(EditFactory.class).createEdit(layer);
		}
		
		image.setQuota_Kb(cfg.getQuota());
		for (EditField field : layer.getFields()) {
			// Fields filled from image geotags are left off the form.
			if (isGeotaggedAttribute(field, cfg)) {
				continue;
			}
			if (!field.isHidden()) {
				final Filter2 filter;
				// Only a field with a positive hierarchy index, and only with a session, gets a
				// filter built from that index and the session.
				if (session == null || field.getHierarchyIndex() <= 0) {
					filter = ConditionFilter.EMPTY;
				} else {
					filter = layer.createFilter(field.getHierarchyIndex(), session);
				}

				final Object value;
				if (session != null) {
					// With a session, the initial value is evaluated by it, and the cast assumes
					// every edit field is a data column.
					value = session.evaluate((DataColumn) field);
				} else {
					value = field.getDefaultValue();
				}
				// The initial value is passed through the field's filter before the builder
				// receives it.
				EditFieldBuilder<?> builder = new EditFieldBuilder(layer, 
						field, editMode, filter, field.applyFilterValue(value, filter, false), null);
				
				Type_Gui5_Edit_Field out = builder.build();
				image.getEdit_Fields().add(out);    
			}
		}

		// The repmodel id is null when the layer has no repmodel config.
		image.setRepmodel_Id(layer.getRepModelConfig() == null ? null:(String) layer.getRepModelConfig().getConfig().getId_Repmodel());


		return image;
	}

	/**
	 * Returns true when any configured geotagged attribute references an input field whose name
	 * equals the field's identifier. A missing attribute list, or entries without a reference,
	 * count as no match.
	 */
	public static boolean isGeotaggedAttribute(DataColumn field, TOOL_UPLOAD_GEOTAGGED_IMAGES_Config cfg) {
		if (cfg.getGEOTAGGED_ATTRIBUTELIST() == null) return false;

		for (GEOTAGGED_ATTRIBUTE_Config geo : cfg.getGEOTAGGED_ATTRIBUTELIST().getGEOTAGGED_ATTRIBUTES()) {
			if (geo.getRef_Inputfield() != null && ((INPUTFIELD_Config) geo.getRef_Inputfield()).getInputfield().equals(field.getIdentifier())) {
				return true;
			}
		}
		return false;
	}
}
