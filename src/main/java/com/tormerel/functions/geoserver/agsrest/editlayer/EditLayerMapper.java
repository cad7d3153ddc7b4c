package com.tormerel.functions.geoserver.agsrest.editlayer;

import com.tormerel.core.config.project.EDITACTIONS_Config;
import com.tormerel.core.config.project.EDITACTIONS_TABLE_ARCGIS_Config;
import com.tormerel.core.config.project.EDITACTION_Config;
import com.tormerel.core.config.project.EDITACTION_TABLE_ARCGIS_Config;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.Editaction_List;
import com.tormerel.core.config.project.Editlayernamealias_Config;
import com.tormerel.core.config.project.Edittype_List;
import com.tormerel.core.config.project.INPUTFIELDLIST_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_EDITING_Config;

import org.apache.commons.lang3.RandomUtils;

/**
 * Maps a {@link TABLE_ARCGIS_FEATURESERVICE_EDITING_Config table editing
 * configuration} to an {@link EDITLAYER_Config layer editing configuration}.
 */
class EditLayerMapper {

	private EditLayerMapper() {
		// static utility class
	}

	/**
	 * Maps the {@link TABLE_ARCGIS_FEATURESERVICE_EDITING_Config table editing
	 * configuration} to a {@link EDITLAYER_Config layer editing configuration}.
	 * 
	 * @param tableArcgisEditing the table editing config
	 * @return a new layer editing config
	 */
	static EDITLAYER_Config toEditLayer(TABLE_ARCGIS_FEATURESERVICE_EDITING_Config tableArcgisEditing) {
		EDITLAYER_Config layer = new EDITLAYER_Config();
		// The layer is parented to the table config before any child is attached, so lookups that
		// walk up the parent chain resolve through the table config.
		layer.changeParent(tableArcgisEditing);
		layer.setDo_Usertracking(tableArcgisEditing.isDo_Usertracking());

		copyRowId(tableArcgisEditing, layer);
		copyTableAlias(tableArcgisEditing, layer);
		copyExtcallId(tableArcgisEditing, layer);
		// The edit type is always ATTRIBUTES: a table edited through a feature service has no
		// geometry to edit.
		applyAttributesEditType(layer);
		copyEditActions(tableArcgisEditing, layer);
		copyRefLayerIdMapping(tableArcgisEditing, layer);
		copyInputFieldList(tableArcgisEditing, layer);

		return layer;
	}

	private static void copyRowId(TABLE_ARCGIS_FEATURESERVICE_EDITING_Config tableArcgisEditing,
			EDITLAYER_Config layer) {
		// A missing RowID is replaced by a random long, so two mappings of the same unidentified
		// table get different RowIDs and never match in EditLayerIdentity.sameRowId.
		if (tableArcgisEditing.getRowID() == null) {
			layer.setRowID(RandomUtils.nextLong());
		} else {
			layer.setRowID(tableArcgisEditing.getRowID());
		}
	}

	private static void copyTableAlias(TABLE_ARCGIS_FEATURESERVICE_EDITING_Config tableArcgisEditing,
			EDITLAYER_Config layer) {
		if (tableArcgisEditing.getTable_Name() == null) {
			return;
		}
		Editlayernamealias_Config alias = new Editlayernamealias_Config();
		// The alias receives the resources of the table name; the table name itself is left
		// unchanged.
		alias.getRESOURCES().addAll(tableArcgisEditing.getTable_Name().getRESOURCES());
		alias.changeParent(tableArcgisEditing);
		layer.setEditlayernamealias(alias);
	}

	private static void copyExtcallId(TABLE_ARCGIS_FEATURESERVICE_EDITING_Config tableArcgisEditing,
			EDITLAYER_Config layer) {
		layer.setExtcallid(tableArcgisEditing.getExtcallid());
	}

	private static void copyEditActions(TABLE_ARCGIS_FEATURESERVICE_EDITING_Config tableArcgisEditing,
			EDITLAYER_Config layer) {
		layer.setEDITACTIONS(buildEditActions(tableArcgisEditing));
	}

	private static void applyAttributesEditType(EDITLAYER_Config layer) {
		layer.setEdit_Type(Edittype_List.ATTRIBUTES);
	}

	private static void copyRefLayerIdMapping(TABLE_ARCGIS_FEATURESERVICE_EDITING_Config tableArcgisEditing,
			EDITLAYER_Config layer) {
		layer.setRef_Layerid_Mapping(tableArcgisEditing.getRef_Layerid_Mapping());
	}

	private static void copyInputFieldList(TABLE_ARCGIS_FEATURESERVICE_EDITING_Config tableArcgisEditing,
			EDITLAYER_Config layer) {
		INPUTFIELDLIST_Config inputFieldList = tableArcgisEditing.getINPUTFIELDLIST();
		if (inputFieldList != null) {
			// The input field list is reparented onto the new layer rather than copied, so it is
			// shared with the table config but now points to the layer as its parent.
			inputFieldList.changeParent(layer);
		}
		layer.setINPUTFIELDLIST(inputFieldList);
	}

	/**
	 * Maps the edit actions of the {@link EDITACTION_TABLE_ARCGIS_Config jaxb
	 * config}.
	 *
	 * @param table_arcgis_config the table arcgis config - or null
	 * @return the editing actions, or null if there's no input
	 */
	private static EDITACTIONS_Config buildEditActions(TABLE_ARCGIS_FEATURESERVICE_EDITING_Config table_arcgis_config) {
		// A null table config or missing edit actions yields null instead of an empty set, so
		// callers must tell "no actions configured" apart from "empty list".
		if (table_arcgis_config == null) {
			return null;
		}

		EDITACTIONS_TABLE_ARCGIS_Config editActionsConfig = table_arcgis_config.getEDITACTIONS_TABLE_ARCGIS();
		if (editActionsConfig == null) {
			return null;
		}

		EDITACTIONS_Config result = new EDITACTIONS_Config();
		// Action order is kept as configured.
		for (EDITACTION_TABLE_ARCGIS_Config editAction : editActionsConfig.getEDITACTION_TABLE_ARCGISES()) {
			result.getEDITACTIONS().add(toEditAction(editAction));
		}
		return result;
	}

	/**
	 * Maps an {@link EDITACTION_TABLE_ARCGIS_Config} to an {@link EDITACTION_Config}.
	 * 
	 * @param config the table editaction config
	 * @return the new editaction config
	 */
	private static EDITACTION_Config toEditAction(EDITACTION_TABLE_ARCGIS_Config config) {

		EDITACTION_Config result = new EDITACTION_Config();
		// The mapping goes by enum constant name, so every action name in the table list must also
		// exist in Editaction_List, or valueOf throws IllegalArgumentException; a null action name
		// throws NullPointerException.
		result.setAction_Name(Editaction_List.valueOf(config.getAction_Name().name()));
		return result;

	}

}
