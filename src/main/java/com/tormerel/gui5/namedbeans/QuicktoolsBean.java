/*
 * Lists the project's configured quicktools, each with its script path turned into a full URL as
 * the value and a looked-up label. The configuration is read from the project on each call. If the
 * project has none, an empty quicktools bean is returned rather than null, so the factory still
 * includes it.
 */
package com.tormerel.gui5.namedbeans;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Quicktool;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Quicktools;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.QUICKTOOLS_Config;
import com.tormerel.core.config.project.QUICKTOOL_Config;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;

public class QuicktoolsBean implements NamedBeanGenerator<Type_Gui5_Named_Bean> {

	public Type_Gui5_Quicktools getQuicktools(GroupProject project, Type_Gui5_Qr qr) {
		final Type_Gui5_Quicktools outgoing = new Type_Gui5_Quicktools();
		final QUICKTOOLS_Config config = project.getProject().getConfig(QUICKTOOLS_Config.class);
		if (config != null) {
			for (final QUICKTOOL_Config toolConfig : config.getQUICKTOOLS()) {
				// The script path is passed to the URL factory with the Western European charset,
				// and the resulting full URL becomes the tool's value.
				final Url url = UrlFactory.INSTANCE.createUrl(toolConfig.getJavascript_Path(),
						CharsetType.WESTERN_EUROPEAN);

				Type_Gui5_Quicktool tool = new Type_Gui5_Quicktool();
				tool.setValue(url.getFullUrl());
				// The label is the text ResourceLookup returns for the configured alias, not the
				// alias itself.
				tool.setLabel(ResourceLookup.lookup(toolConfig.getQuicktool_Alias()));
				outgoing.getQuicktools().add(tool);
			}
		}

		return outgoing;
	}

	@Override
	public Type_Gui5_Named_Bean build(GroupProject project, Type_Gui5_Qr qr) {
		return getQuicktools(project, qr);
	}
}
