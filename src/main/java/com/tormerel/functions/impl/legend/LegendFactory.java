/*
 * Picks a FontProvider from the application's default language, looked up through the injector:
 * "ar" gets ArabicFontProvider, any other language LegendFontFactory. It also builds legend nodes
 * for layers through the project node builder.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.functions.geoserver.LayerInfo;
import com.tormerel.functions.impl.toc.project.LegendNode;
import com.tormerel.functions.impl.toc.project.ProjectNodeBuilderImpl;

public class LegendFactory {

	public LegendFactory() {

	}

	public static FontProvider createFontProvider() {
		// The resolver is fetched anew on every call rather than cached.
		LanguageResolver langResolver = InjectorHolder.getInjector().getInstance(LanguageResolver.class);
		// Exact, case-sensitive match: "ar" selects the Arabic provider, while "AR" or "ar-SA" do
		// not.
		if (langResolver.getDefaultLanguage().getName().equals("ar")) {
			return createArabicFontProvider();
		} else {
			return createLatinFontProvider();
		}
	}
	
	public static FontProvider createLatinFontProvider() {
		return new LegendFontFactory();
	}
	
	public static FontProvider createArabicFontProvider() {
		return new ArabicFontProvider();
	}

	/**
	 * A legend node for the given layer, created as the project's node builder creates it.
	 */
	public LegendNode createLegendNode(LayerInfo layer) {
		return new ProjectNodeBuilderImpl().createLayerInfoNode(layer);
	}
}
