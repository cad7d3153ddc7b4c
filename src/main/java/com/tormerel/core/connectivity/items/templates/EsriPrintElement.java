/*
 * Builds a fixed list item that describes a print layout from either of two template kinds. It
 * copies sizes, texts and flags once, at construction, and adds each of the template's print
 * fields as a child element. The two main constructors read mostly the same getters but fix
 * different values. The Esri path takes defaultHires from hasLegend and sets rotation to zero,
 * with no repmodel, plot setting, labels or single flag. The PrintTemplate path leaves both
 * composite legend flags false. Series pages and overlap are kept only when locked, and count,
 * clipped and rotated only when visible; everything else is getters, aliases of them and toString.
 */
package com.tormerel.core.connectivity.items.templates;

import com.tormerel.functions.impl.print.field.type.CaptionValuePrintField;

import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.core.connectivity.items.PrintFieldElement;
import com.tormerel.functions.geoserver.print.PrintLayoutFlags;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.output.OutputTemplate;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;
import com.tormerel.functions.impl.export.steps.StaticContentStep;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.resolution.Resolutions;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class EsriPrintElement extends ListItem implements PrintLayoutFlags {
	private final boolean defaultHires;
	private final boolean freeScaleEnabled;
	private final boolean freeSpatialReferenceEnabled;
	private final boolean locked;
	private final boolean visible;
	private final boolean hasStaticContent;
	private final boolean staticAllowModification;
	private final boolean staticDefaultStateActive;
	private final boolean allowMinimalModification;
	private final boolean legendModifiable;
	private final boolean compositeLegendAllowed;
	private final boolean legendMinimal;
	private final boolean compositeLegendOn;
	private final boolean legendOn;
	private final boolean hasRepmodelTemplate;
	private final boolean labelsAllowed;
	private final boolean single;
	private final double defaultPrintRotation;
	private final String printScales;
	private final String overlap;
	private final int maxSeriesPages;
	private final int count;
	private final boolean clipped;
	private final boolean rotated;
	/**
	 * Width and height are never null, because they are boxed from the int that axisValue returns;
	 * 0 means the template had no low-resolution corner.
	 */
	private final Integer width;
	private final Integer height;
	private final String plotSetting;
	private final String subtitle;

	public EsriPrintElement(EsriPrintTemplate template, String label, String style) {
		super(template.getIdentifier(), label, style);
		// Both sizes come from the template's low-resolution corner, X giving the width and Y the
		// height.
		this.width = axisValue(template, EAxis.X);
		this.height = axisValue(template, EAxis.Y);
		this.printScales = template.getTitle();
		// For this template kind the hi-res default mirrors whether the template has a legend.
		this.defaultHires = template.hasLegend();
		this.freeScaleEnabled = template.isFreeScale();
		this.freeSpatialReferenceEnabled = template.isFreeSr();
		this.locked = template.isLocked();
		// A template that is not locked gives 0 whatever its own value, e.g. unlocked with 5
		// stored pages still yields 0.
		this.maxSeriesPages = this.locked ? template.getMaxSeriesPages() : 0;
		this.visible = template.isVisible();
		// Count is 0 unless visible, so callers never see a page count for a hidden layout.
		this.count = this.visible ? template.getCount() : 0;
		// The && short-circuits, so isClipped and isRotated are only asked of the template when it
		// is visible; otherwise both flags are false.
		this.clipped = (this.visible && template.isClipped());
		this.rotated = (this.visible && template.isRotated());
		this.hasStaticContent = template.getStaticContent().isPresent();
		// An absent static content step, or a mapping that yields no value, makes this flag false;
		// the staticDefaultStateActive line below follows the same rule.
		this.staticAllowModification = template.getStaticContent().map(StaticContentStep::isAllowModification)
				.orElseGet(() -> false).booleanValue();
		this.staticDefaultStateActive = template.getStaticContent().map(StaticContentStep::isDefaultStateActive)
				.orElseGet(() -> false).booleanValue();
		this.legendMinimal = template.isLegendMinimal();
		this.legendModifiable = template.isLegendModifiable();
		this.allowMinimalModification = template.isAllowMinimalModification();
		this.legendOn = template.isLegendOn();
		this.compositeLegendAllowed = template.isCompositeLegendAllowed();
		// Unlike the PrintTemplate constructor, these values are fixed here: no repmodel template,
		// no plot setting, no labels, not single and zero rotation.
		this.hasRepmodelTemplate = false;
		this.compositeLegendOn = template.isCompositeLegendOn();
		this.defaultPrintRotation = 0.0D;
		// The overlap is turned into a string, e.g. 3 gives "3".
		this.overlap = this.locked ? String.valueOf(template.getOverlap()) : null;
		this.plotSetting = null;
		this.labelsAllowed = false;
		this.single = false;
		// addField is final, so a subclass cannot override it and have its code run from this
		// constructor before the subclass is set up.
		for (PrintField prinField : template.listItems()) {
			addField(prinField);
		}
		this.subtitle = template.getSubtitle();
	}

	public EsriPrintElement(PrintTemplate plotTemplate, String label, String style) {
		super(plotTemplate.getIdentifier(), label, style);
		this.width = axisValue(plotTemplate, EAxis.X);
		this.height = axisValue(plotTemplate, EAxis.Y);
		this.printScales = plotTemplate.getTitle();
		this.defaultHires = plotTemplate.isDefaultHires();
		this.freeScaleEnabled = plotTemplate.isFreeScale();
		this.freeSpatialReferenceEnabled = plotTemplate.isFreeSr();
		this.locked = plotTemplate.isLocked();
		this.maxSeriesPages = this.locked ? plotTemplate.getMaxSeriesPages() : 0;
		this.visible = plotTemplate.isVisible();
		this.count = this.visible ? plotTemplate.getCount() : 0;
		this.clipped = (this.visible && plotTemplate.isClipped());
		this.rotated = (this.visible && plotTemplate.isRotated());
		this.hasStaticContent = plotTemplate.getStaticContent().isPresent();
		this.staticAllowModification = plotTemplate.getStaticContent().map(StaticContentStep::isAllowModification)
				.orElseGet(() -> false).booleanValue();
		this.staticDefaultStateActive = plotTemplate.getStaticContent().map(StaticContentStep::isDefaultStateActive)
				.orElseGet(() -> false).booleanValue();
		// Same rule as the other constructor: overlap is null unless locked, otherwise the number
		// as text.
		this.overlap = this.locked ? String.valueOf(plotTemplate.getOverlap()) : null;
		// This path keeps the template's own default rotation instead of forcing zero.
		this.defaultPrintRotation = plotTemplate.getDefaultRotation();
		this.legendMinimal = plotTemplate.isLegendMinimal();
		this.legendModifiable = plotTemplate.isLegendModifiable();
		this.allowMinimalModification = plotTemplate.isAllowMinimalModification();
		this.legendOn = plotTemplate.isLegendOn();
		// True only when the template returns a non-null repmodel template.
		this.hasRepmodelTemplate = plotTemplate.getRepmodelTemplate() != null;
		// PrintTemplate has no composite legend settings here, so both flags stay false.
		this.compositeLegendAllowed = false;
		this.compositeLegendOn = false;
		this.labelsAllowed = plotTemplate.isLabelsAllowed();
		this.single = plotTemplate.isSingle();
		for (PrintField prinField : plotTemplate.listItems()) {
			addField(prinField);
		}
		this.plotSetting = plotTemplate.getPlotSetting();
		this.subtitle = plotTemplate.getSubtitle();
	}

	/**
	 * Uses the template's display name as the label and passes a null style; the Esri constructor
	 * below does the same.
	 */
	public EsriPrintElement(PrintTemplate plotTemplate) {
		this(plotTemplate, plotTemplate.getDisplayName(), null);
	}

	public EsriPrintElement(EsriPrintTemplate template) {
		this(template, template.getDisplayName(), null);
	}

	// The field's display text holds its entries separated by '|'
	public final void addField(PrintField field) {
		// A field whose display text is null is skipped and adds no child.
		String values = field.getDisplayText();
		if (values != null) {
			// The pipe is escaped because split takes a regex in which a bare | means alternation;
			// "A|B|C" gives three entries, and trailing empty entries are dropped, so "A||" gives
			// just "A".
			String[] displayItems = values.split("\\|");
			// The label is fetched with a null OutputSpec, so it does not depend on any output.
			addChild(new PrintFieldElement(field.getFieldName(), field.getFieldLabel((OutputSpec) null), displayItems));
		}
	}

	public String getOverlap() {
		return this.overlap;
	}

	public boolean hasStaticContent() {
		return this.hasStaticContent;
	}

	public boolean isStaticAllowModification() {
		return this.staticAllowModification;
	}

	public boolean isStaticDefaultStateActive() {
		return this.staticDefaultStateActive;
	}

	public boolean isLegendMinimal() {
		return this.legendMinimal;
	}

	public boolean isLegendModifiable() {
		return this.legendModifiable;
	}

	public boolean isLegendOn() {
		return this.legendOn;
	}

	public boolean isAllowMinimalModification() {
		return this.allowMinimalModification;
	}

	public boolean hasRepmodelTemplate() {
		return this.hasRepmodelTemplate;
	}

	public boolean isCompositeLegendAllowed() {
		return this.compositeLegendAllowed;
	}

	public boolean isCompositeLegendOn() {
		return this.compositeLegendOn;
	}

	public boolean isLocked() {
		return this.locked;
	}

	public int getMaxSeriesPages() {
		return this.maxSeriesPages;
	}

	@Override
	public boolean isVisible() {
		return this.visible;
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public boolean isClipped() {
		return this.clipped;
	}

	@Override
	public boolean isRotated() {
		return this.rotated;
	}

	/**
	 * 0 when the template had no low-resolution corner.
	 */
	public Integer getWidth() {
		return this.width;
	}

	public Integer getHeight() {
		return this.height;
	}

	public String getPrintScales() {
		return this.printScales;
	}

	public boolean isDefaultHires() {
		return this.defaultHires;
	}

	public boolean isFreeScaleEnabled() {
		return this.freeScaleEnabled;
	}

	public boolean isFreeSpatialReferenceEnabled() {
		return this.freeSpatialReferenceEnabled;
	}

	public double getDefaultPrintRotation() {
		return this.defaultPrintRotation;
	}

	public boolean isLabelsAllowed() {
		return this.labelsAllowed;
	}

	@Override
	public boolean isSingle() {
		return this.single;
	}

	public String getPlotSetting() {
		return this.plotSetting;
	}

	public String getSubtitle() {
		return this.subtitle;
	}

	private static int axisValue(OutputTemplate<?, ?> out, EAxis axis) {
		// Only the LOW resolution corner is read; other resolutions do not affect the stored size.
		ICoordinate coordinate = out.getCorner(Resolutions.LOW);
		if (coordinate != null) {
			// The axis value must be an Integer; any other type makes the cast throw during
			// construction.
			return ((Integer) coordinate.getValue(axis)).intValue();
		}
		// A missing corner gives 0 instead of failing, so a template without a corner still builds
		// an element.
		return 0;
	}

	@Override
	public String toString() {
		// Multi-line style puts each property on its own line, after the parent's text added by
		// appendSuper.
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("width", getWidth());
		builder.append("height", getHeight());
		// Output names differ from the getters: count prints as maxIndexPages, visible as
		// isAllowIndex, locked as isAllowSeries.
		builder.append("maxIndexPages", getCount());
		builder.append("maxSeriesPages", getMaxSeriesPages());
		builder.append("overlap", getOverlap());
		builder.append("printScales", getPrintScales());
		builder.append("defaultPrintRotation", getDefaultPrintRotation());
		builder.append("isAllowIndex", isVisible());
		builder.append("isAllowSeries", isLocked());
		builder.append("isFreeScaleEnabled", isFreeScaleEnabled());
		builder.append("isFreeSpatialReferenceEnabled", isFreeSpatialReferenceEnabled());
		builder.append("isDefaultHires", isDefaultHires());
		builder.append("isDefaultMinimalLegend", isLegendMinimal());
		builder.append("isAllowLegendModification", isLegendModifiable());
		builder.append("isAllowMinimalModification", isAllowMinimalModification());
		return builder.toString();
	}

	/** Same as {@link #isVisible()}. */
	public boolean getAllowIndex() {
		return isVisible();
	}

	/** Same as {@link #isLegendModifiable()}. */
	public boolean getAllowLegendModification() {
		return isLegendModifiable();
	}

	/** Same as {@link #isAllowMinimalModification()}. */
	public boolean getAllowMinimalModification() {
		return isAllowMinimalModification();
	}

	/** Same as {@link #isLocked()}. */
	public boolean getAllowSeries() {
		return isLocked();
	}

	/** Same as {@link #isDefaultHires()}. */
	public boolean getDefaultHires() {
		return isDefaultHires();
	}

	/** Same as {@link #isLegendMinimal()}. */
	public boolean getDefaultMinimal() {
		return isLegendMinimal();
	}

	/** Same as {@link #getValue()}. */
	public String getExtCallId() {
		// If getValue returns a null reference, String.valueOf gives the text "null" rather than
		// null; getExtcallId below behaves the same way.
		return String.valueOf(getValue());
	}

	/** Same as {@link #getValue()}. */
	public String getExtcallId() {
		return String.valueOf(getValue());
	}

	/** Same as {@link #isLabelsAllowed()}. */
	public boolean getHasMultipageLegend() {
		// Because labelsAllowed is fixed false in the Esri constructor, that kind of element never
		// reports a multipage legend.
		return isLabelsAllowed();
	}

	/** Same as {@link #hasStaticContent()}. */
	public boolean getHasStaticContent() {
		return hasStaticContent();
	}

	/** Same as {@link #getHeight()}. */
	public Integer getHeightPrintable() {
		// getPrintableHeight returns the same value under a second name; the width aliases pair up
		// the same way.
		return getHeight();
	}

	/** Same as {@link #getCount()}. */
	public int getIndexMaxPages() {
		// Count is also exposed as getMaxIndexPages, matching the maxIndexPages name used in
		// toString.
		return getCount();
	}

	/** Same as {@link #isClipped()}. */
	public boolean getIndexSeamless() {
		return isClipped();
	}

	/** Same as {@link #isStaticDefaultStateActive()}. */
	public boolean getIsDefaultStaticContent() {
		return isStaticDefaultStateActive();
	}

	/** Same as {@link #isStaticAllowModification()}. */
	public boolean getIsStaticContentModificationEnabled() {
		return isStaticAllowModification();
	}

	/** Same as {@link #getCount()}. */
	public int getMaxIndexPages() {
		return getCount();
	}

	/** Same as {@link #getMaxSeriesPages()}. */
	public int getMaxPages() {
		// Zero whenever the element is not locked, as set in the constructors.
		return getMaxSeriesPages();
	}

	/** Same as {@link #isLegendOn()}. */
	public boolean getModifiableLegendOn() {
		return isLegendOn();
	}

	/** Same as {@link #isFreeScaleEnabled()}. */
	public boolean getPrintFreeScale() {
		return isFreeScaleEnabled();
	}

	/** Same as {@link #isFreeSpatialReferenceEnabled()}. */
	public boolean getPrintFreeSpatialReference() {
		return isFreeSpatialReferenceEnabled();
	}

	/** Same as {@link #getHeight()}. */
	public Integer getPrintableHeight() {
		return getHeight();
	}

	/** Same as {@link #getWidth()}. */
	public Integer getPrintableWidth() {
		return getWidth();
	}

	/** Same as {@link #getPlotSetting()}. */
	public String getPrintpageId() {
		// Always null for elements built from an Esri template.
		return getPlotSetting();
	}

	/** Same as {@link #getDefaultPrintRotation()}. */
	public double getRotationDefault() {
		// Always 0.0 for elements built from an Esri template.
		return getDefaultPrintRotation();
	}

	/** Same as {@link #getWidth()}. */
	public Integer getWidthPrintable() {
		return getWidth();
	}

	/** Same as {@link #isLabelsAllowed()}. */
	public boolean hasMultipageLegend() {
		return isLabelsAllowed();
	}

	/** Same as {@link #isVisible()}. */
	public boolean hasPrintIndex() {
		// Mirrors visible, the same flag toString prints as isAllowIndex.
		return isVisible();
	}

	/** Same as {@link #isLocked()}. */
	public boolean hasPrintSeries() {
		// Mirrors locked, the same flag toString prints as isAllowSeries.
		return isLocked();
	}

	/** Same as {@link #isLegendMinimal()}. */
	public boolean isDefaultMinimal() {
		return isLegendMinimal();
	}

	/** Same as {@link #isStaticDefaultStateActive()}. */
	public boolean isDefaultStaticContent() {
		return isStaticDefaultStateActive();
	}

	/** Same as {@link #isFreeSpatialReferenceEnabled()}. */
	public boolean isFreeSrEnabled() {
		return isFreeSpatialReferenceEnabled();
	}

	/** Same as {@link #isRotated()}. */
	public boolean isIndexOverviewBorderColorpickerEnabled() {
		// False whenever the element is not visible, since rotated was gated on visibility.
		return isRotated();
	}

	/** Same as {@link #isClipped()}. */
	public boolean isIndexSeamless() {
		// False whenever the element is not visible, since clipped was gated on visibility.
		return isClipped();
	}

	/** Same as {@link #isCompositeLegendAllowed()}. */
	public boolean isLayerCompositeLegendModificationEnabled() {
		// Always false for elements built from a PrintTemplate.
		return isCompositeLegendAllowed();
	}

	/** Same as {@link #isCompositeLegendOn()}. */
	public boolean isLayerCompositeLegendOn() {
		return isCompositeLegendOn();
	}

	/** Same as {@link #isLegendModifiable()}. */
	public boolean isLegendModificationEnabled() {
		return isLegendModifiable();
	}

	/** Same as {@link #isAllowMinimalModification()}. */
	public boolean isMinimalModificationEnabled() {
		return isAllowMinimalModification();
	}

	/** Same as {@link #isLegendOn()}. */
	public boolean isModifiableLegendOn() {
		return isLegendOn();
	}

	/** Same as {@link #isSingle()}. */
	public boolean isOverviewBorderColorpickerEnabled() {
		// Always false for elements built from an Esri template.
		return isSingle();
	}

	/** Same as {@link #isStaticAllowModification()}. */
	public boolean isStaticContentModificationEnabled() {
		return isStaticAllowModification();
	}

	/** Same as {@link #addField(PrintField)}. */
	public void setCaptionField(CaptionValuePrintField captionValuePrintField) {
		// Goes through addField, so a caption field with null display text adds nothing, and each
		// call with text adds another child element.
		addField(captionValuePrintField);
	}
}
