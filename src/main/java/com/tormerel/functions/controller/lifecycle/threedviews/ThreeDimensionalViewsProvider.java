/*
 * Builds the 3D views settings bean only when the GUI is flexjs or corejs, and also stores that
 * bean in the init response's WEBGIS project config. For any other GUI, buildClient returns
 * whatever the field already holds, which is null on a fresh instance.
 */
package com.tormerel.functions.controller.lifecycle.threedviews;

import com.tormerel.comm.beans.wocomm_cs.THREE_DIMENSIONAL_VIEWS_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.THREE_DIMENSIONAL_VIEWS_Config;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

public class ThreeDimensionalViewsProvider extends AbstractLifecycleBuilder<THREE_DIMENSIONAL_VIEWS_Client> implements UserTocServiceLocator {

	/**
	 * Holds the bean from the last build in a matching GUI; it is not reset otherwise.
	 */
	private THREE_DIMENSIONAL_VIEWS_Client threeDimensionalViews;

	public ThreeDimensionalViewsProvider(GetInitHandler handler) {
		super(handler);
	}

	public THREE_DIMENSIONAL_VIEWS_Client buildClient() {
		logStart();
		try {
			return initThreeDimensionalViews();
		} finally {
			logDone();
		}
	}

	private THREE_DIMENSIONAL_VIEWS_Client initThreeDimensionalViews() {
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isAnyGui(EGui.flexjs, EGui.corejs)) {
			threeDimensionalViews = new THREE_DIMENSIONAL_VIEWS_Client();
			THREE_DIMENSIONAL_VIEWS_Config config = getHandler().getProject().findConfig(THREE_DIMENSIONAL_VIEWS_Config.class);
			// A missing 3D config turns the feature off.
			threeDimensionalViews.setUse(config != null ? config.isUse() : false);
			// Attaching the bean to the init response here means it reaches the client even if the
			// caller ignores the return value.
			getHandler().getInitResponse().getWEBGIS_PROJECTCONFIG().setTHREE_DIMENSIONAL_VIEWS(threeDimensionalViews);
		}
		return threeDimensionalViews;
	}

	@Override
	public AGui5Bean build() {
		return buildClient();
	}

}
