/*
 * Converts the session project's SCALEBAR config into a SCALEBAR_Client bean. buildScaleBar, also
 * called by build, logs around createScaleBar. createScaleBar wraps the config in ScalebarSettings
 * and copies each present value across, turning colors into hex RGBA strings. A project without a
 * scalebar config yields an empty bean.
 */
package com.tormerel.functions.controller.lifecycle.clientsettings;

import com.tormerel.comm.beans.wocomm_cs.SCALEBAR_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.SCALEBAR_Config;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.executor.color.ColorConverter;
import com.tormerel.functions.impl.ScalebarSettings;

public class ScaleBarBuilder extends AbstractLifecycleBuilder<SCALEBAR_Client> {

	public ScaleBarBuilder(GetInitHandler argHandler) {
		super(argHandler);
	}

	public SCALEBAR_Client buildScaleBar() {

		logStart();
		try {
			return createScaleBar();
		} finally {
			logDone();
		}
	}

	private static SCALEBAR_Client createScaleBar() {
		SCALEBAR_Client lScaleBar = new SCALEBAR_Client();
		ScalebarSettings lScaleBarDisplay = loadScaleBarConfig();

		if (lScaleBarDisplay == null) {
			return lScaleBar;
		}
		// Bar colors are optional by position: index 0 fills Bar_Color1 and index 1 fills
		// Bar_Color2, each only when present and non-null. A one-element array therefore leaves
		// Bar_Color2 unset.
		if (lScaleBarDisplay.getBarColors().length > 0 && lScaleBarDisplay.getBarColors()[0] != null) {
			lScaleBar.setBar_Color1(ColorConverter.toHexRgba(lScaleBarDisplay.getBarColors()[0]));
		}
		if (lScaleBarDisplay.getBarColors().length > 1 && lScaleBarDisplay.getBarColors()[1] != null) {
			lScaleBar.setBar_Color2(ColorConverter.toHexRgba(lScaleBarDisplay.getBarColors()[1]));
		}
		lScaleBar.setBar_Height(lScaleBarDisplay.getBarHeight());
		lScaleBar.setFont_Family(lScaleBarDisplay.getFontFamily());
		lScaleBar.setFont_Size(lScaleBarDisplay.getFontSize());

		if (lScaleBarDisplay.getFontColor() != null) {
			lScaleBar.setFont_Color(ColorConverter.toHexRgba(lScaleBarDisplay.getFontColor()));
		}

		if (lScaleBarDisplay.getFontStyle() != null) {
			lScaleBar.setFont_Style(lScaleBarDisplay.getFontStyle().value());
		}

		if (lScaleBarDisplay.getUnit() != null) {
			lScaleBar.setLength_Unit(lScaleBarDisplay.getUnit().getName());
		}
		// The margin is appended to Positions as x first, then y.
		if (lScaleBarDisplay.getMargin() != null) {
			lScaleBar.getPositions().add(lScaleBarDisplay.getMargin().getX());
			lScaleBar.getPositions().add(lScaleBarDisplay.getMargin().getY());
		}
		// Screen length is scaled by 100 and truncated by the int cast; for example, 1.5 becomes
		// 150 and 0.257 becomes 25.
		lScaleBar.setScreen_Length((int) (lScaleBarDisplay.getScreenLength() * 100.0));

		if (lScaleBarDisplay.getBackColor() != null) {
			lScaleBar.setStroke_Color(ColorConverter.toHexRgba(lScaleBarDisplay.getBackColor()));
		}
		// Unlike the optional fields above, the display type is read without a null check.
		lScaleBar.setScalebar_Display_Type(lScaleBarDisplay.getDisplayType().value());
		return lScaleBar;
	}

	private static ScalebarSettings loadScaleBarConfig() {

		// A null config returns null, which createScaleBar turns into an empty SCALEBAR_Client.
		SCALEBAR_Config lConfig = GroupProjectSession.requireGroupProject().getProject().getScalebarConfig();
		if (lConfig == null) {
			return null;
		}
		return new ScalebarSettings(lConfig);

	}

	@Override
	public AGui5Bean build() {
		return buildScaleBar();
	}

}
