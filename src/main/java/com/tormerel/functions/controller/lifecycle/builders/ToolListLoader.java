/*
 * Works out which client GUI is in use, asks ToolbarFactory for a toolbar builder from that GUI,
 * the user's authorization, the user message and the current request, and puts the builder's tool
 * list and optional external edit settings onto the init response. applyToolList logs around the
 * work and returns null, so build yields null.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.wocomm_cs.ExtEdit;
import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.gui.toolbar.ToolbarBuilder;
import com.tormerel.gui.toolbar.ToolbarFactory;

public class ToolListLoader extends AbstractLifecycleBuilder<TOOL_LIST_Client> {
	/**
	 * Resolved once, when the class is initialised, so the injector must already be set up before
	 * this loader is first used.
	 */
	private static final GuiResolver guiEnvironment = InjectorHolder.getInjector().getInstance(GuiResolver.class);

	public ToolListLoader(GetInitHandler getInitHandler) {
		super(getInitHandler);
	}

	public TOOL_LIST_Client applyToolList() {
		logStart();
		try {
			ToolbarBuilder toolbarBuilder = buildToolSettings();
			// With no builder, neither the tool list nor the external edit settings are set.
			if (toolbarBuilder!=null) {
				getHandler().getInitResponse().setTOOL_LIST(toolbarBuilder.getToolList());
				ExtEdit extEdit = toolbarBuilder.getExtEdit();
				// The external edit settings are set only when present, so an existing value on
				// the response is left alone otherwise.
				if (extEdit!=null) {
					getHandler().getInitResponse().setEXTEDIT(extEdit);
				}
			}
			return null;
		} finally {
			logDone();
		}
	}

	private ToolbarBuilder buildToolSettings() {
		return ToolbarFactory.create(detectGui(), getHandler().getAuthorization(), getHandler().resolveUserMessage(), InjectorHolder.getInjector().getInstance(RequestCache.class).getCurrent());
	}

	/**
	 * Checks run in a fixed order and the first match wins: a resolver reporting both flexjs and
	 * mobile yields flexjs, and one matching none falls back to coresyn.
	 */
	private static EGui detectGui() {
		if (guiEnvironment.isFlexjs()) {
			return EGui.flexjs;
		} else if (guiEnvironment.isMobile()) {
			return EGui.mobile;
		} else if (guiEnvironment.isCorejs()) {
			return EGui.corejs;
		} else if (guiEnvironment.isHtml()) {
			return EGui.html;
		} else {
			return EGui.coresyn;
		}
	}

	@Override
	public AGui5Bean build() {
		return applyToolList();
	}
}
