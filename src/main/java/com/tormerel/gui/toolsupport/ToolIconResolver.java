package com.tormerel.gui.toolsupport;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.Tool_Web_Integration_Customtool_;
import com.tormerel.core.util.net.url2.UrlFactory;

/**
 * Resolves correct Icon for a {@link Tool_Web_Integration_Customtool_}
 * {@link Tool_Web_Integration_Customtool_} offers multiple icons depending on the UserGui
 * 
 */
public class ToolIconResolver {


	private ToolIconResolver() {
		//util class
	}

	/**
	 * @param tool holding multiple icon urls
	 * @return An icon url appropriate to the current gui setting
	 */
	public static String getIconUrl(Tool_Web_Integration_Customtool_ tool) {
		// The chosen field may be a relative part; UrlFactory turns it into the full url string
		// returned to the client.
		String urlPart = selectIconField(tool);
		return UrlFactory.INSTANCE.createUrl(urlPart).toUrlString();
	}
	

	private static String selectIconField(Tool_Web_Integration_Customtool_ tool) {
		// Mobile is checked before Flex, so if both flags were true the mobile icon wins; any
		// other gui gets the default icon.
		if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile())
			return tool.getTool_Icon_Mobile();
		else if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs())
			return tool.getTool_Icon_Flex();
		else
			return tool.getTool_Icon();
	}
}
