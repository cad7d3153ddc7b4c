/*
 * Prints a dynamic legend into a layout field, either as one image for a single context polygon
 * (renderWith) or as a list of page images across several contexts (createLegendLines). Both paths
 * first honour the layout builder's dynamic legend option. They then build legend settings from
 * its minimal legend option and a pixel size scaled to the output resolution, and pass these with
 * the primary content's table of contents to DynamicLegend. Width and height are reported one unit
 * larger than the wrapped field's, and that enlarged size is what gets scaled.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.core.config.project.LEGEND_DYNAMIC_SETTINGS_Config;
import com.tormerel.core.config.project.PRINT_DYNAMIC_LEGEND_Config;
import com.tormerel.core.util.image.ImageUrls;
import com.tormerel.core.util.image.resource.StandardImages;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.export.ContextualPrintElement;
import com.tormerel.functions.impl.legend.DynamicLegend;
import com.tormerel.functions.impl.legend.LegendBuilder;
import com.tormerel.functions.impl.legend.LegendUtil;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.pages.PrintLayoutBuilder;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.geom.display.DisplaySizes;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.unit.resolution.Resolutions;

import java.util.ArrayList;
import java.util.List;

public class LegendPrintField extends BasePrintField implements ContextualPrintElement {

	private final DynamicLegend legendProvider;

	public LegendPrintField(PrintField field, LegendBuilder factory, PRINT_DYNAMIC_LEGEND_Config config) {
		super(field, null, null, null);
		// The DynamicLegend is created once per field and reused for every render.
		this.legendProvider = new DynamicLegend(factory, config);
	}

	@Override
	public double getWidth() {
		return super.getWidth() + 1.0D;
	}

	@Override
	public double getHeight() {
		return super.getHeight() + 1.0D;
	}

	public boolean isMinimalLegend() {
		return this.legendProvider.isMinimal();
	}

	private static LEGEND_DYNAMIC_SETTINGS_Config createSettings(PrintLayoutBuilder output) {
		LEGEND_DYNAMIC_SETTINGS_Config settings = new LEGEND_DYNAMIC_SETTINGS_Config();
		// When the builder has no minimal legend option, the settings keep their default
		// Is_Minimal value.
		if (output.getMinimalLegendOption().isPresent()) {
			settings.setIs_Minimal(output.getMinimalLegendOption().get());
		}
		return settings;
	}

	// scales the layout size from the base resolution to the output resolution
	private IDisplaySize createDisplaySize(PrintLayoutBuilder builder) {
		// Example: with an output resolution at three times the LOW dpi and a field width of 99,
		// getWidth gives 100 and the legend is 300 pixels wide. Math.round rounds any fraction to
		// the nearest pixel.
		double factor = builder.getResolution().getDpiValue() / Resolutions.LOW.getDpiValue();
		int width = (int) Math.round(getWidth() * factor);
		int height = (int) Math.round(getHeight() * factor);
		return DisplaySizes.create(builder.getResolution(), width, height);
	}

	public List<String> createLegendLines(PrintLayoutBuilder output, List<? extends CenteredPolygon> contexts) {
		// An explicit false for the dynamic legend option yields no pages, while an absent option
		// still draws the legend.
		if (output.getDynamicLegendOption().isPresent() && output.getDynamicLegendOption().get() == Boolean.FALSE) {
			return new ArrayList<>();
		}
		LEGEND_DYNAMIC_SETTINGS_Config settings = createSettings(output);
		IDisplaySize size = createDisplaySize(output);
		UserToc2 userToc = output.getPrimaryContent().getUserToc();
		return LegendUtil.renderPageImages(this.legendProvider.createMultiPageLegends(size, userToc, contexts, settings),
				"dl2_");
	}

	@Override
	public <D extends OutputSpec> String renderWith(D spec, CenteredPolygon context) {
		// spec must be a PrintLayoutBuilder, or these casts throw. An explicit false returns the
		// URL of the standard empty image, so the field still gets an image.
		if (((PrintLayoutBuilder) spec).getDynamicLegendOption().isPresent()
				&& ((PrintLayoutBuilder) spec).getDynamicLegendOption().get() == Boolean.FALSE) {
			return ImageUrls.getUrl(StandardImages.getEmptyImage());
		}
		LEGEND_DYNAMIC_SETTINGS_Config settings = createSettings((PrintLayoutBuilder) spec);
		IDisplaySize size = createDisplaySize((PrintLayoutBuilder) spec);
		UserToc2 userToc = spec.getPrimaryContent().getUserToc();
		return LegendUtil.renderPageImage(this.legendProvider.createSinglePageLegend(size, userToc, context, settings),
				"dl2_");
	}

	/**
	 * Whether the field has a text (its own text, bundle value or caption) to show with the legend.
	 */
	public boolean resolveText() {
		// getValue is called twice, so each call resolves, and may translate, the text again.
		// Whitespace-only text counts as none.
		return getValue() != null && !getValue().trim().isEmpty();
	}
}
