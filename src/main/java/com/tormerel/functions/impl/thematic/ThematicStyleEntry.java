package com.tormerel.functions.impl.thematic;

import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.config.project.ANALYSIS_STYLE_Config;
import com.tormerel.core.config.project.Analysis_Style_Name_Config;
import com.tormerel.core.util.Identifiable;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.ServiceLayerSource;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * Thematic Style Mapping.
 *
 *
 * @param <T>
 *            Type of the data for that layer which will use this style.
 */
public class ThematicStyleEntry<T extends ServiceMarker> implements Identifiable {

	private final String mappingId;

	private Type_Dynamic_Layer_Syn dynamicLayerSyn;

	private final ANALYSIS_STYLE_Config analysisStyle;

	private final Analysis_Style_Name_Config styleName;

	private final ServiceLayerSource<T> renderer;

	private ThematicStyleType styleType;

	private ThematicStyleGroup<T> parent;

	/**
	 * Construct a thematic style mapping for a single style that is associated with a certain layer definition from a visual template file.
	 *
	 * @param analysisStyle
	 *            the style definition from a visual template file that describes the thematic representation.
	 * @param renderer
	 *            the layer source of the service that will be used to visualize the layer.
	 */
	public ThematicStyleEntry(final ANALYSIS_STYLE_Config analysisStyle, final ServiceLayerSource<T> renderer) {
		super();
		// The identifier comes from the analysis style id, so entries sharing that id cannot be
		// told apart by findStyle.
		this.mappingId = String.valueOf(analysisStyle.getId_Analysis_Style());
		this.analysisStyle = analysisStyle;
		this.styleName = analysisStyle.getAnalysis_Style_Name();
		this.renderer = renderer;
	}

	/**
	 * Construct a thematic style mapping for a single style that is associated with a certain layer definition from a visual template file.
	 *
	 * @param analysisStyle
	 *            the style definition from a visual template file that describes the thematic representation.
	 * @param renderer
	 *            the layer source of the service that will be used to visualize the layer.
	 * @param dynamicLayer
	 *            the dynamic layer definition; its type defines the style type.
	 */
	public ThematicStyleEntry(final ANALYSIS_STYLE_Config analysisStyle, final ServiceLayerSource<T> renderer, final Type_Dynamic_Layer_Syn dynamicLayer) {
		this(analysisStyle, renderer);
		this.dynamicLayerSyn = dynamicLayer;
		// The style type is taken from the syn type string; a null syn type leaves the type null,
		// and an unknown name throws.
		this.styleType = ThematicStyleType.parse(dynamicLayer.getSyn_Type());
	}

	/**
	 * Create the mapping based on another mapping to another parent and set a specific style type.
	 *
	 * @param original
	 *            other thematic style mapping entry to copy from.
	 * @param parent
	 *            the new parent.
	 * @param type
	 *            the new style type.
	 */
	public ThematicStyleEntry(final ThematicStyleEntry<T> original, final ThematicStyleGroup<T> parent, final ThematicStyleType type) {
		// Copies the style, renderer and dynamic layer reference but binds the copy to a new
		// parent and type.
		this(original.getAnalysisStyle(), original.getRenderer());
		this.dynamicLayerSyn = original.getDynamicLayerSyn();
		this.parent = parent;
		this.styleType = type;
	}

	public ANALYSIS_STYLE_Config getAnalysisStyle() {
		return this.analysisStyle;
	}

	public ServiceLayerSource<T> getRenderer() {
		return this.renderer;
	}

	@Override
	public String getIdentifier() {
		return this.mappingId;
	}

	public Type_Dynamic_Layer_Syn getDynamicLayerSyn() {
		return this.dynamicLayerSyn;
	}

	public int getSynId() {
		// Zero when no dynamic layer definition is attached.
		return this.dynamicLayerSyn == null ? 0 : this.dynamicLayerSyn.getId().intValue();
	}

	/**
	 * The id of the service layer the style draws (the id of the attached dynamic layer
	 * definition), null when no dynamic layer definition is attached.
	 */
	public Integer getLayerId() {
		return this.dynamicLayerSyn == null ? null : this.dynamicLayerSyn.getId();
	}

	public ThematicStyleType getStyleType() {
		return this.styleType;
	}

	public void setStyleType(final ThematicStyleType styleType) {
		this.styleType = styleType;
	}

	public String getDisplayName() {
		return ResourceLookup.getDefaultValue(this.styleName);
	}

	public ThematicStyleGroup<T> getParent() {
		return this.parent;
	}

	public void setParent(final ThematicStyleGroup<T> parentMapping) {
		// Only checked with assertions enabled; otherwise a later call silently replaces the
		// parent.
		assert this.parent == null : "parent mapping supposed to be set only once";
		this.parent = parentMapping;
	}

	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder(this.mappingId);
		if (getAnalysisStyle() != null) {
			result.append("(").append(getAnalysisStyle().toString()).append(")");
		}
		return result.toString();
	}
}
