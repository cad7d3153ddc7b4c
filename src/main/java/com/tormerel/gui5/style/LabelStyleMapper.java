/*
 * Converts project label style configs into client label style beans, one bean per config and in
 * list order. Each name is resolved for the given language, and each color is rewritten by
 * normalizeColor. Both label style providers in this package use convertLabelStyles for configured
 * style lists, and call normalizeColor directly for their single fallback style.
 */
package com.tormerel.gui5.style;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Label_Style;
import com.tormerel.core.config.project.LABEL_STYLE_Config;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.executor.color.ColorConverter;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class LabelStyleMapper {

	private LabelStyleMapper() {
	}

	static List<Type_Gui5_Label_Style> convertLabelStyles(final List<LABEL_STYLE_Config> project_Label_Styles, final ELanguage langUsage) {
		return project_Label_Styles.stream().map(e -> convertLabelStyle(e, langUsage)).collect(Collectors.toList());
	}

	/**
	 * Copies every field with no null check and no range clamping, so each config must supply
	 * font, style, size, colors and line size. A missing font, for example, ends in an exception
	 * at value().
	 */
	static Type_Gui5_Label_Style convertLabelStyle(final LABEL_STYLE_Config config_Label_Style, final ELanguage langUsage) {
		Type_Gui5_Label_Style label_Style = new Type_Gui5_Label_Style();

		label_Style.setName(ResourceLookup.sortedFor(config_Label_Style.getLabel_Style_Name(), langUsage));
		label_Style.setText_Font(config_Label_Style.getLabel_Font().value());
		label_Style.setText_Style(config_Label_Style.getLabel_Style().value());
		label_Style.setText_Size(config_Label_Style.getLabel_Size().intValue());
		label_Style.setText_Color(normalizeColor(config_Label_Style.getLabel_Text_Color()));
		label_Style.setBg_Color(normalizeColor(config_Label_Style.getLabel_Text_Bgcolor()));
		label_Style.setBg_Enabled(config_Label_Style.isUse_Background());
		label_Style.setLine_Width(config_Label_Style.getLabel_Line_Size().intValue());
		label_Style.setLine_Color(normalizeColor(config_Label_Style.getLabel_Line_Color()));
		label_Style.setScale_Text(config_Label_Style.isScale_Text());

		return label_Style;
	}

	static String normalizeColor(final String color) {
		// Round-trips the string through ColorConverter so the result is in its hex RGBA form.
		// Locale.ENGLISH keeps the upper-casing the same whatever the JVM default locale is.
		return ColorConverter.toHexRgba(ColorConverter.parse(color)).toUpperCase(Locale.ENGLISH);
	}
}
