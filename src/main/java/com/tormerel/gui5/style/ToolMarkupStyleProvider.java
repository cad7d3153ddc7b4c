/*
 * Builds the markup style list for the markup tool from the project's TOOL_MARKUP_Config. Each
 * configured MARKUP_STYLE_Config becomes one named bean, with values copied as they are; without
 * any, one fallback bean is built from the tool config's top-level fields, skipping unset values
 * and clamping text size and line width. Colors are re-encoded as upper-case hex RGBA, and fill
 * transparency is turned into opacity through transparencyToOpacity. Each bean also carries a
 * nested measure style whose background and border share one color.
 */
package com.tormerel.gui5.style;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Markup_Style;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Markup_Styles;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Measure_Style;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.MARKUP_STYLE_Config;
import com.tormerel.core.config.project.TOOL_MARKUP_Config;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.gui5.namedbeans.NamedBeanGenerator;

import java.math.BigInteger;
import java.util.List;
import java.util.Locale;

public class ToolMarkupStyleProvider implements NamedBeanGenerator {

	/**
	 * Fill opacity is inverse of transparency.
	 */
	public static int getStyleFillOpacity(final MARKUP_STYLE_Config markupStyle) {
		// The transparency must be set, since intValue is called on it directly.
		return transparencyToOpacity(markupStyle.getMarkup_Fill_Color_Transparency().intValue());
	}

	/**
	 * Fill opacity is inverse of transparency.
	 */
	public static int getToolFillOpacity(final TOOL_MARKUP_Config toolMarkupConf) {
		// In this file it is only called once the fallback branch has checked the transparency for
		// null.
		return transparencyToOpacity(toolMarkupConf.getMarkup_Fill_Color_Transparency().intValue());
	}

	/**
	 * Opacity is 100 minus the transparency, clamped into [0, 100]. For example, 30 gives 70, -20
	 * gives 120 then 100, and 150 gives -50 then 0.
	 */
	public static int transparencyToOpacity(final int transparency) {
		int computedOpacity = 100 - transparency;
		return computedOpacity < 0 ? 0 : computedOpacity > 100 ? 100 : computedOpacity;
	}

	public Type_Gui5_Markup_Styles buildMarkupStyles(final GroupProject groupProject, final Type_Gui5_Qr qr) {
		final Type_Gui5_Markup_Styles project_Markup_Styles = new Type_Gui5_Markup_Styles();
		TOOL_MARKUP_Config tool_markup_Config = groupProject.getProject().getConfig(TOOL_MARKUP_Config.class);
		if (tool_markup_Config == null) {
			tool_markup_Config = new TOOL_MARKUP_Config();
		}
		final List<MARKUP_STYLE_Config> tool_markup_Styles = tool_markup_Config.getMARKUP_STYLES();
		// Configured styles take precedence. The top-level fields are read only when the list is
		// empty.
		if (!tool_markup_Styles.isEmpty()) {
			for (final MARKUP_STYLE_Config markup_style_config : tool_markup_Styles) {
				final Type_Gui5_Markup_Style markup_style = new Type_Gui5_Markup_Style();
				// The user language is looked up again on each iteration of the loop.
				markup_style.setName(ResourceLookup.sortedFor(markup_style_config.getMarkup_Style_Name(), InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage()));
				// Unlike the fallback branch, nothing here is null-checked or clamped, so each
				// configured style must supply every value read below.
				markup_style.setText_Length(markup_style_config.getMarkup_Textmaxlength().intValue());
				markup_style.setText_Font(markup_style_config.getMarkup_Font().value());
				markup_style.setText_Style(markup_style_config.getMarkup_Style().value());
				markup_style.setText_Size(markup_style_config.getMarkup_Size().intValue());
				markup_style.setText_Color(ColorConverter.toHexRgba(ColorConverter.parse(markup_style_config.getMarkup_Text_Color())).toUpperCase(Locale.ENGLISH));
				markup_style.setBg_Color(ColorConverter.toHexRgba(ColorConverter.parse(markup_style_config.getMarkup_Text_Bgcolor())).toUpperCase(Locale.ENGLISH));
				markup_style.setBg_Enabled(markup_style_config.isUse_Background());
				markup_style.setLine_Width(markup_style_config.getMarkup_Line_Size().intValue());
				markup_style.setLine_Color(ColorConverter.toHexRgba(ColorConverter.parse(markup_style_config.getMarkup_Shape_Color())).toUpperCase(Locale.ENGLISH));
				markup_style.setFill_Color(ColorConverter.toHexRgba(ColorConverter.parse(markup_style_config.getMarkup_Fill_Color())).toUpperCase(Locale.ENGLISH));
				final int styleFillOpacity = getStyleFillOpacity(markup_style_config);
				markup_style.setFill_Opacity(styleFillOpacity);
				markup_style.setScale_Text(markup_style_config.isScale_Text());
				final Type_Gui5_Measure_Style measure_style = new Type_Gui5_Measure_Style();
				measure_style.setBg_Enabled(markup_style_config.isMeasure_Use_Background());
				measure_style.setBg_Color(ColorConverter.toHexRgba(ColorConverter.parse(markup_style_config.getMeasure_Text_Bgcolor())).toUpperCase(Locale.ENGLISH));
				// The border reuses the measure background color, so both always match.
				measure_style.setBorder_Color(ColorConverter.toHexRgba(ColorConverter.parse(markup_style_config.getMeasure_Text_Bgcolor())).toUpperCase(Locale.ENGLISH));
				markup_style.setMeasure_Style(measure_style);
				// extcallid is set only for configured styles; the fallback bean never gets one.
				markup_style.setExtcallid(markup_style_config.getExtcallid());
				project_Markup_Styles.getMarkup_Styles().add(markup_style);
			}
		} else {
			final Type_Gui5_Markup_Style markup_style = new Type_Gui5_Markup_Style();
			if (tool_markup_Config.getMarkup_Textmaxlength() != null) {
				markup_style.setText_Length(tool_markup_Config.getMarkup_Textmaxlength().intValue());
			}
			if (tool_markup_Config.getMarkup_Font() != null) {
				markup_style.setText_Font(tool_markup_Config.getMarkup_Font().value());
			}
			if (tool_markup_Config.getMarkup_Style() != null) {
				markup_style.setText_Style(tool_markup_Config.getMarkup_Style().value());
			}
			if (tool_markup_Config.getMarkup_Size() != null) {
				final BigInteger markupSize = tool_markup_Config.getMarkup_Size();
				// Same bounds as the label providers: desktop clamps into [1, 36] and mobile only
				// raises to 1. So 50 gives 36 on desktop and 50 on mobile.
				final int markupSizeClipped = InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile() ? Math.max(markupSize.intValue(), 1) : Math.max(Math.min(markupSize.intValue(), 36), 1);
				markup_style.setText_Size(markupSizeClipped);
			}
			if (tool_markup_Config.getMarkup_Text_Color() != null) {
				markup_style.setText_Color(ColorConverter.toHexRgba(ColorConverter.parse(tool_markup_Config.getMarkup_Text_Color())).toUpperCase(Locale.ENGLISH));
			}
			markup_style.setBg_Enabled(tool_markup_Config.isUse_Background());
			if (tool_markup_Config.getMarkup_Text_Bgcolor() != null) {
				markup_style.setBg_Color(ColorConverter.toHexRgba(ColorConverter.parse(tool_markup_Config.getMarkup_Text_Bgcolor())).toUpperCase(Locale.ENGLISH));
			}
			if (tool_markup_Config.getMarkup_Line_Size() != null) {
				final int lineWidth = tool_markup_Config.getMarkup_Line_Size().intValue();
				// Clamped into [1, 10]: a width of 0 becomes 1 and 20 becomes 10.
				markup_style.setLine_Width(Math.max(Math.min(lineWidth, 10), 1));
			}
			if (tool_markup_Config.getMarkup_Shape_Color() != null) {
				markup_style.setLine_Color(ColorConverter.toHexRgba(ColorConverter.parse(tool_markup_Config.getMarkup_Shape_Color())).toUpperCase(Locale.ENGLISH));
			}
			if (tool_markup_Config.getMarkup_Fill_Color() != null) {
				markup_style.setFill_Color(ColorConverter.toHexRgba(ColorConverter.parse(tool_markup_Config.getMarkup_Fill_Color())).toUpperCase(Locale.ENGLISH));
			}
			// This guard is what lets getToolFillOpacity call intValue without a null check.
			// Without a transparency, the fill opacity stays unset.
			if (tool_markup_Config.getMarkup_Fill_Color_Transparency() != null) {
				final int toolFillOpacity = getToolFillOpacity(tool_markup_Config);
				markup_style.setFill_Opacity(toolFillOpacity);
			}
			// Computed once and reused below for both the background and the border of the measure
			// style.
			final String measure_Text_Bgcolor = ColorConverter.toHexRgba(ColorConverter.parse(tool_markup_Config.getMeasure_Text_Bgcolor())).toUpperCase(Locale.ENGLISH);
			markup_style.setScale_Text(tool_markup_Config.isScale_Text());
			final Type_Gui5_Measure_Style measure_style = new Type_Gui5_Measure_Style();
			measure_style.setBg_Enabled(tool_markup_Config.isMeasure_Use_Background());
			measure_style.setBg_Color(measure_Text_Bgcolor);
			measure_style.setBorder_Color(measure_Text_Bgcolor);
			markup_style.setMeasure_Style(measure_style);
			project_Markup_Styles.getMarkup_Styles().add(markup_style);
		}
		return project_Markup_Styles;
	}

	/**
	 * NamedBeanGenerator entry point, which only delegates to buildMarkupStyles.
	 */
	@Override
	public Type_Gui5_Named_Bean build(final GroupProject groupProject, final Type_Gui5_Qr qr) {
		return buildMarkupStyles(groupProject, qr);
	}

}
