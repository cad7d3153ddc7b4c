/*
 * Fills a client tool list with markup and measuring settings drawn from a toolbar builder's
 * configs. populateTools reads the markup config, or a default one when none exists, and picks one
 * measure background setting. It then builds a markup bean when markup or measuring needs one. It
 * also builds a separate bean for each perpendicular, arc-length and concentric measuring tool
 * found anywhere in the toolbar. Those three beans all get the same background and the markup
 * shape colour and line size, so they share one look.
 */
package com.tormerel.gui.toolbar;

import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_MARKUP_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_MEASURE_ARCLENGTH_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_MEASURE_CONCENTRIC_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_MEASURE_PERPENDICULAR_Client;
import com.tormerel.comm.beans.wocomm_cs.Tool_Measure_Concentric_Crosshair_Type;
import com.tormerel.comm.beans.wocomm_cs.Tool_Measure_Line;
import com.tormerel.comm.beans.wocomm_cs.Tool_Measure_With_Background;
import com.tormerel.core.config.project.TOOL_MARKUP_Config;
import com.tormerel.core.config.project.TOOL_MEASURE_CONCENTRIC_Config;
import com.tormerel.core.config.project.TOOL_MEASURE_LINE_Config;
import com.tormerel.core.config.project.TOOL_MEASURE_PERPENDICULAR_Config;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.tool.TOOL;

import java.util.Locale;

class ToolClientBuilder {

	private ToolClientBuilder() {
		// static helpers only
	}

	static void populateTools(ToolbarBuilder builder, TOOL_LIST_Client client) {
		var t = builder.getToolbar();
		// tmc stays null unless a markup config exists, ortho support applies, a measure-line
		// config exists, or a point, line or area measure tool is present; only a non-null tmc
		// reaches the client.
		TOOL_MARKUP_Client tmc = null;

		var tmcf = builder.getConfig(TOOL_MARKUP_Config.class);
		if (null == tmcf)
			tmcf = new TOOL_MARKUP_Config();
		else
			tmc = new TOOL_MARKUP_Client();

		// This replaces any bean made just above. Ortho support is set only here, so without the
		// markup tool it keeps the bean's default.
		if (t.containsRecursive(TOOL.MARKUP) && tmcf.isOrtho_Measure_Support()) {
			tmc = new TOOL_MARKUP_Client();

			tmc.setOrtho_Measure_Support(tmcf.isOrtho_Measure_Support());
		}

		var use = true;
		var col = "";
		var list = tmcf.getMARKUP_STYLES();

		// the first markup style overrides the tool-wide measure background settings
		if (!list.isEmpty()) {
			use = list.get(0).isMeasure_Use_Background();
			col = list.get(0).getMeasure_Text_Bgcolor();
		} else {
			use = tmcf.isMeasure_Use_Background();
			col = tmcf.getMeasure_Text_Bgcolor();
		}

		// The colour is parsed, written as hex RGBA and upper-cased with Locale.ENGLISH, so the
		// result does not depend on the default locale.
		var bcol = ColorConverter.toHexRgba(ColorConverter.parse(col)).toUpperCase(Locale.ENGLISH);

		TOOL_MEASURE_LINE_Config ml = builder.getConfig(TOOL_MEASURE_LINE_Config.class);
		if (null != ml) {
			if (null == tmc)
				tmc = new TOOL_MARKUP_Client();
			tmc.setShow_Overall_Length(ml.isShow_Overall_Length());
		}

		if (t.containsRecursive(TOOL.MEASURE_POINT) || t.containsRecursive(TOOL.MEASURE_LINE)
				|| t.containsRecursive(TOOL.MEASURE_AREA)) {
			if (null == tmc)
				tmc = new TOOL_MARKUP_Client();

		}

		// The markup styling always comes from tmcf, so it falls back to the defaults of a new
		// TOOL_MARKUP_Config when no markup config was found.
		if (null != tmc) {

			applyBackground(tmc, use, bcol);
			tmc.setMarkup_Line_Size(tmcf.getMarkup_Line_Size());

			tmc.setMarkup_Shape_Color(normalizeColor(tmcf.getMarkup_Shape_Color()));
			tmc.setMarkup_Fill_Color(normalizeColor(tmcf.getMarkup_Fill_Color()));

			tmc.setMarkup_Fill_Color_Transparency(tmcf.getMarkup_Fill_Color_Transparency());
			tmc.setShow_Styles_Dialog(tmcf.isShow_Styles_Dialog());

			client.setTOOL_MARKUP(tmc);
		}

		if (t.containsRecursive(TOOL.MEASURE_PERPENDICULAR)) {
			var mpc = new TOOL_MEASURE_PERPENDICULAR_Client();

			applyBackground(mpc, use, bcol);
			applyLineStyle(mpc, tmcf);

			var mpf = builder.getConfig(TOOL_MEASURE_PERPENDICULAR_Config.class);

			// A perpendicular config must be available whenever this tool is on the toolbar,
			// because mpf is used directly.
			mpc.setShow_Hypotenuse(mpf.isShow_Hypotenuse());

			client.setTOOL_MEASURE_PERPENDICULAR(mpc);
		}

		if (t.containsRecursive(TOOL.MEASURE_ARCLENGTH)) {
			var mac = new TOOL_MEASURE_ARCLENGTH_Client();

			applyBackground(mac, use, bcol);
			applyLineStyle(mac, tmcf);

			client.setTOOL_MEASURE_ARCLENGTH(mac);
		}

		if (t.containsRecursive(TOOL.MEASURE_CONCENTRIC)) {
			var mcc = new TOOL_MEASURE_CONCENTRIC_Client();

			applyBackground(mcc, use, bcol);
			applyLineStyle(mcc, tmcf);

			var mcf = builder.getConfig(TOOL_MEASURE_CONCENTRIC_Config.class);

			// The crosshair type is carried from the config enum to the client enum through its
			// value().
			mcc.setCrosshair_Type(Tool_Measure_Concentric_Crosshair_Type.fromValue(mcf.getCrosshair_Type().value()));

			client.setTOOL_MEASURE_CONCENTRIC(mcc);
		}

	}

	/**
	 * Applies the same parse, hex RGBA and upper-case conversion that was used for the background
	 * colour.
	 */
	private static String normalizeColor(String s) {
		return ColorConverter.toHexRgba(ColorConverter.parse(s)).toUpperCase(Locale.ENGLISH);
	}

	/**
	 * The stroke of a measuring tool follows the markup shape colour and line size.
	 */
	private static void applyLineStyle(Tool_Measure_Line tml, TOOL_MARKUP_Config tmc) {
		tml.setStroke_Color(normalizeColor(tmc.getMarkup_Shape_Color()));
		tml.setStroke_Width(tmc.getMarkup_Line_Size());
	}

	private static void applyBackground(Tool_Measure_With_Background twb, boolean use, String bcol) {
		twb.setMeasure_Use_Background(use);
		twb.setMeasure_Text_Bgcolor(bcol);
	}

}
