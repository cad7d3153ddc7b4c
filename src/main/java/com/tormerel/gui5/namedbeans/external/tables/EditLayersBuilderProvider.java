package com.tormerel.gui5.namedbeans.external.tables;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Edit_Layers;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.connectivity.layers.createlayer.EditLayerSummary;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.editing.data.edittable.EditTableLookup;
import com.tormerel.gui5.editlayer.EditLayersProvider;
import com.tormerel.gui5.namedbeans.NamedBeanGenerator;

/**
 * Builds the bean of the ArcGIS feature service tables the user may edit, one edit layer per
 * table (named by the table), with the configured default edit table preselected; the request is
 * not used.
 */
public class EditLayersBuilderProvider implements NamedBeanGenerator<Type_Gui5_Edit_Layers> {

	@Override
	public Type_Gui5_Edit_Layers build(GroupProject project, Type_Gui5_Qr qr) {
		final Type_Gui5_Edit_Layers tables = new Type_Gui5_Edit_Layers();
		for (FeatureServiceEditLayer table : EditTableLookup.getEditTables()) {
			tables.getEdit_Layers().add(EditLayersProvider.toEditLayer(new EditLayerSummary(table, table.getName())));
		}
		final StringIdentifier defaultTable = EditTableLookup.getDefaultEditTableId();
		if (!Objects.isVoid(defaultTable)) {
			tables.setDefault_Edit_Layer(defaultTable.toString());
		}
		return tables;
	}
}
