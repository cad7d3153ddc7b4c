/*
 * Supplies the magnify tool with its scale factors and overlay size, read from the TOOL_MAGNIFY
 * configuration through the injected ConfigLookup. The request built by convertQr is always empty,
 * and getLinkedTargets asks for no named beans, so buildToolMapMagnify uses only the configuration
 * and does not copy namedBeans into the response.
 */
package com.tormerel.gui5.tools;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Get_Toolmapmagnify;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Toolmapmagnify;
import com.tormerel.core.config.project.SCALEFACTORS_Config;
import com.tormerel.core.config.project.SCALEFACTOR_Config;
import com.tormerel.core.config.project.TOOL_MAGNIFY_Config;
import com.tormerel.core.project.instance.ConfigLookup;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.namedbeans.NamedBeanType;
import com.tormerel.gui5.query.QrMapper;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class MagnifyToolHandler implements QrMapper<Type_Gui5_Get_Toolmapmagnify, Type_Gui5_Toolmapmagnify> {

	private final ConfigLookup configLookup;

	@Inject
	public MagnifyToolHandler(ConfigLookup configLookup) {
		this.configLookup = configLookup;
	}

	@Override
	public Set<NamedBeanType> getLinkedTargets(Type_Gui5_Qr query) {
		return Collections.emptySet();
	}

	public Type_Gui5_Get_Toolmapmagnify createRequest(ToolType toolType, Type_Gui5_Qr query,
			List<Type_Gui5_Named_Bean> namedBeans) {
		return new Type_Gui5_Get_Toolmapmagnify();
	}

	public Type_Gui5_Toolmapmagnify buildToolMapMagnify(ToolType toolType, Type_Gui5_Get_Toolmapmagnify request, List<Type_Gui5_Named_Bean> namedBeans) {
		// A missing TOOL_MAGNIFY configuration fails the whole build with the exception made by
		// ThrowableUtil.create; there is no default here.
		TOOL_MAGNIFY_Config tool_magnify = configLookup.findConfig(TOOL_MAGNIFY_Config.class)
				.orElseThrow(() -> ThrowableUtil.create("TOOL_MAGNIFY configuration is not available"));

		Type_Gui5_Toolmapmagnify t5 = new Type_Gui5_Toolmapmagnify();
		t5.getScalefactors().addAll(collectScaleFactors(tool_magnify));
		// intValue narrows the configured size to an int for the response field.
		t5.setOverlay_Size(tool_magnify.getSize().intValue());
		return t5;
	}

	/**
	 * Gives one entry per configured scale factor, in configuration order; for example, configured
	 * factors 2.0 and 4.0 give [2.0, 4.0]. If the SCALEFACTORS block is null, its list is null, or
	 * the list is empty, the Optional ends up empty. The result is then a one-element list holding
	 * the scale factor of a freshly constructed SCALEFACTOR_Config, so the client always receives
	 * at least one entry.
	 */
	private static List<Double> collectScaleFactors(TOOL_MAGNIFY_Config tool_magnify) {
		return Optional.ofNullable(tool_magnify.getSCALEFACTORS())
				.map(SCALEFACTORS_Config::getSCALEFACTORS)
				.filter(sfcons -> !sfcons.isEmpty())
				.map(sfcons -> sfcons.stream().map(SCALEFACTOR_Config::getScalefactor).collect(Collectors.toList()))
				.orElseGet(() -> Collections.singletonList(new SCALEFACTOR_Config().getScalefactor()));
	}

	@Override
	public Type_Gui5_Toolmapmagnify createQr(ToolType toolType, Type_Gui5_Get_Toolmapmagnify qr,
			List<Type_Gui5_Named_Bean> namedBeans) {
		return buildToolMapMagnify(toolType, qr, namedBeans);
	}

	@Override
	public Type_Gui5_Get_Toolmapmagnify convertQr(ToolType toolType, Type_Gui5_Qr incomingQuery,
			List<Type_Gui5_Named_Bean> namedBeans) {
		return createRequest(toolType, incomingQuery, namedBeans);
	}
}
