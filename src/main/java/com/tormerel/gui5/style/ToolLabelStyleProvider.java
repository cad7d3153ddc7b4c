/*
 * Builds the label style list for the label tool from the project's TOOL_LABEL_Config, following
 * the same two paths as the multi-feature provider. Configured styles are all mapped through
 * LabelStyleMapper in the user's language. With no configured styles, exactly one style is derived
 * from the config's own fields, with text size and line width clamped. build only forwards to
 * buildLabelStyles for the NamedBeanGenerator contract.
 */
package com.tormerel.gui5.style;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Label_Style;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Label_Styles;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.LABEL_STYLE_Config;
import com.tormerel.core.config.project.TOOL_LABEL_Config;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.gui5.namedbeans.NamedBeanGenerator;

import java.util.List;

public class ToolLabelStyleProvider implements NamedBeanGenerator {

	/**
	 * Text size floor for all clients. The MAX_TEXT_SIZE ceiling is skipped on mobile.
	 */
	private static final int MIN_SIZE = 1;
	private static final int MAX_LINE_WIDTH = 10;
	private static final int MIN_LINE_WIDTH = 1;
	private static final int MAX_TEXT_SIZE = 36;

	public Type_Gui5_Label_Styles buildLabelStyles(final GroupProject groupProject, final Type_Gui5_Qr qr) {
		final Type_Gui5_Label_Styles project_Label_Styles = new Type_Gui5_Label_Styles();
		TOOL_LABEL_Config tool_Label_Config = groupProject.getProject().getConfig(TOOL_LABEL_Config.class);
		// Missing tool config is replaced by a default instance so both branches below still run.
		if (tool_Label_Config == null) {
			tool_Label_Config = new TOOL_LABEL_Config();
		}
		final List<LABEL_STYLE_Config> tool_Label_Styles = tool_Label_Config.getLABEL_STYLES();
		// A non-empty list produces one style per entry and ignores the top-level fields. Only an
		// empty list reaches the fallback branch.
		if (!tool_Label_Styles.isEmpty()) {
			project_Label_Styles.getLabel_Styles().addAll(LabelStyleMapper.convertLabelStyles(tool_Label_Styles, InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage()));
		} else {
			project_Label_Styles.getLabel_Styles().add(buildLabelStyle(tool_Label_Config));
		}
		return project_Label_Styles;
	}

	/**
	 * Only non-null config values are copied, so the client keeps its own defaults for the rest.
	 */
	private static Type_Gui5_Label_Style buildLabelStyle(final TOOL_LABEL_Config tool_Label_Config) {
		final Type_Gui5_Label_Style label_Style = new Type_Gui5_Label_Style();
		if (tool_Label_Config.getLabel_Font() != null) {
			label_Style.setText_Font(tool_Label_Config.getLabel_Font().value());
		}
		if (null != tool_Label_Config.getLabel_Style()) {
			label_Style.setText_Style(tool_Label_Config.getLabel_Style().value());
		}
		if (null != tool_Label_Config.getLabel_Size()) {
			final int textSize = tool_Label_Config.getLabel_Size().intValue();
			// For example, a size of 40 yields 36 on desktop and 40 on mobile, and -3 yields 1 on
			// both.
			final int clippedTextSize = InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile() ? Math.max(textSize, MIN_SIZE) : Math.max(Math.min(textSize, MAX_TEXT_SIZE), MIN_SIZE);
			label_Style.setText_Size(clippedTextSize);
		}
		if (tool_Label_Config.getLabel_Text_Color() != null) {
			label_Style.setText_Color(LabelStyleMapper.normalizeColor(tool_Label_Config.getLabel_Text_Color()));
		}
		if (tool_Label_Config.getLabel_Text_Bgcolor() != null) {
			label_Style.setBg_Color(LabelStyleMapper.normalizeColor(tool_Label_Config.getLabel_Text_Bgcolor()));
		}
		label_Style.setBg_Enabled(tool_Label_Config.isUse_Background());
		label_Style.setScale_Text(tool_Label_Config.isScale_Text());
		if (tool_Label_Config.getLabel_Line_Size() != null) {
			final int lineWidth = tool_Label_Config.getLabel_Line_Size().intValue();
			// Clamped into [1, 10]: a width of 12 becomes 10.
			label_Style.setLine_Width(Math.max(Math.min(lineWidth, MAX_LINE_WIDTH), MIN_LINE_WIDTH));
		}
		if (tool_Label_Config.getLabel_Line_Color() != null) {
			label_Style.setLine_Color(LabelStyleMapper.normalizeColor(tool_Label_Config.getLabel_Line_Color()));
		}

		return label_Style;
	}

	@Override
	public Type_Gui5_Named_Bean build(final GroupProject groupProject, final Type_Gui5_Qr qr) {
		return buildLabelStyles(groupProject, qr);
	}

}
