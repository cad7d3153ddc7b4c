/*
 * Contract for creating the legend font for a given resolution, font style and set of legend
 * settings overrides.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.core.config.project.Fontstyle_List;
import com.tormerel.core.config.project.LEGEND_DYNAMIC_SETTINGS_Config;
import com.tormerel.unit.IResolution;

import java.awt.Font;

public interface FontProvider {

	Font createFont(IResolution resolution, LEGEND_DYNAMIC_SETTINGS_Config overrides, Fontstyle_List fontstyle);
}
