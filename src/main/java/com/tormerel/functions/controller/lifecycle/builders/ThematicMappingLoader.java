/*
 * Collects the thematic style groups of the user TOC tree's nodes into a static thematic mapping
 * bean and stores it on the init response. buildThematicMapping walks the nodes, creates the
 * mapping on the first node that has a group, and keeps only the layers that end up with at least
 * one style. buildThematicLayer and buildThematicStyle copy identifiers and display names from the
 * group and its entries. applyThematicMapping logs around the work and returns null, so build
 * yields null and the mapping reaches the client only through the init response.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.wocomm_cs.STATIC_THEMATIC_LAYER_Client;
import com.tormerel.comm.beans.wocomm_cs.STATIC_THEMATIC_MAPPING_Client;
import com.tormerel.comm.beans.wocomm_cs.STATIC_THEMATIC_STYLE_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.functions.impl.thematic.ThematicStyleEntry;
import com.tormerel.functions.impl.thematic.ThematicStyleGroup;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocSource;

import org.apache.commons.collections.CollectionUtils;

public class ThematicMappingLoader extends AbstractLifecycleBuilder<STATIC_THEMATIC_MAPPING_Client> {

	public ThematicMappingLoader(GetInitHandler getInitHandler) {
		super(getInitHandler);
	}

	public STATIC_THEMATIC_MAPPING_Client applyThematicMapping() {
		logStart();
		try {
			getHandler().getInitResponse().setSTATIC_THEMATIC_MAPPING(buildThematicMapping());
			return null;
		} finally {
			logDone();
		}
	}

	private static STATIC_THEMATIC_MAPPING_Client buildThematicMapping() {
		// Stays null when no node has a thematic group, so the response then carries null rather
		// than an empty mapping.
		STATIC_THEMATIC_MAPPING_Client thematicMapping = null;
		STATIC_THEMATIC_LAYER_Client thematicLayer;
		for (UserTocNode olNode : InjectorHolder.getInjector().getInstance(UserTocSource.class).getTree().getNodes()) {
			ThematicStyleGroup<?> thematicGroup = olNode.getThematicGroup();
			if (thematicGroup != null) {
				// Created for the first node that has a group even if that layer is dropped below,
				// so the mapping can end up with no layers.
				if (thematicMapping == null) {
					thematicMapping = new STATIC_THEMATIC_MAPPING_Client();
				}
				thematicLayer = buildThematicLayer(thematicGroup);
				// A group whose layer has no styles is left out rather than sent as an empty
				// layer.
				if (!CollectionUtils.isEmpty(thematicLayer.getSTATIC_THEMATIC_STYLES())) {
					thematicMapping.getSTATIC_THEMATIC_LAYERS().add(thematicLayer);
				}
			}
		}

		return thematicMapping;
	}

	/**
	 * The layer takes the group's identifier, and gets one style per entry in the order the group
	 * returns them.
	 */
	public static STATIC_THEMATIC_LAYER_Client buildThematicLayer(ThematicStyleGroup<?> thematicGroup) {
		STATIC_THEMATIC_LAYER_Client thematicLayer = new STATIC_THEMATIC_LAYER_Client();

		thematicLayer.setId(thematicGroup.getIdentifier());
		STATIC_THEMATIC_STYLE_Client thematicStyle;
		for (ThematicStyleEntry<?> livingEntry : thematicGroup.getStyles()) {
			thematicStyle = buildThematicStyle(livingEntry);
			thematicLayer.getSTATIC_THEMATIC_STYLES().add(thematicStyle);
		}

		return thematicLayer;
	}

	private static STATIC_THEMATIC_STYLE_Client buildThematicStyle(ThematicStyleEntry<?> entry) {
		STATIC_THEMATIC_STYLE_Client thematicStyle = new STATIC_THEMATIC_STYLE_Client();

		thematicStyle.setId(entry.getIdentifier());
		thematicStyle.setName(entry.getDisplayName());

		return thematicStyle;
	}

	@Override
	public AGui5Bean build() {
		return applyThematicMapping();
	}
}
