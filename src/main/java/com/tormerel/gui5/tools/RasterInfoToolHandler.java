/*
 * Lists the referenced layers as choices for the raster info tool. getLinkedTargets asks for
 * LAYERS_IDENTIFY beans, but buildToolRasterInfo does not put the namedBeans it receives into the
 * response. The request from convertQr is always empty, and it is passed to the build step unread.
 */
package com.tormerel.gui5.tools;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Choice;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolrasterinfo;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolrasterinfo;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.functions.data.layer.ReferencedLayers;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class RasterInfoToolHandler implements QrMapper<Type_Gui5_Get_Toolrasterinfo, Type_Gui5_Toolrasterinfo> {

	@Override
	public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr query) {
		return EnumSet.of(NamedBeanType.LAYERS_IDENTIFY);
	}

	public Type_Gui5_Get_Toolrasterinfo createRequest(ToolType toolType, Type_Gui5_Qr query, List<Type_Gui5_Named_Bean> namedBeans) {
		return new Type_Gui5_Get_Toolrasterinfo();
	}

	public Type_Gui5_Toolrasterinfo buildToolRasterInfo(ToolType toolType, Type_Gui5_Get_Toolrasterinfo request, List<Type_Gui5_Named_Bean> namedBeans) {
		Type_Gui5_Toolrasterinfo t5 = new Type_Gui5_Toolrasterinfo();

		// buildReferencedLayers is called on every build, so the choices reflect the referenced
		// layers as they are at request time. Each option becomes one choice whose value is its
		// value turned to text with String.valueOf, in the order the options are returned.
		for (ConnectionOption config : ReferencedLayers.buildReferencedLayers()) {
			Type_Gui5_Choice choice = new Type_Gui5_Choice();
			choice.setValue(String.valueOf(config.getValue()));
			choice.setLabel(config.getLabel());
			t5.getLayers().add(choice);
		} // next referenced Layer configuration

		return t5;
	}

	@Override
	public Type_Gui5_Toolrasterinfo createQr(ToolType toolType, Type_Gui5_Get_Toolrasterinfo qr, List<Type_Gui5_Named_Bean> namedBeans) {
		return buildToolRasterInfo(toolType, qr, namedBeans);
	}

	@Override
	public Type_Gui5_Get_Toolrasterinfo convertQr(ToolType toolType, Type_Gui5_Qr query, List<Type_Gui5_Named_Bean> namedBeans) {
		return createRequest(toolType, query, namedBeans);
	}

}
