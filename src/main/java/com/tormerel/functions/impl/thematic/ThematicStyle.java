/*
 * Declares how a thematic style is applied to a UserTocNode and chooses the style for a grouped
 * layer configuration. forConfig prefers a configured default style, then a referenced style whose
 * layer is compatible, and otherwise falls back to the disabled style.
 */
package com.tormerel.functions.impl.thematic;

import com.tormerel.core.config.project.ANALYSIS_STYLE_Config;
import com.tormerel.core.config.project.GROUPEDLAYER_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.impl.toc.user.UserTocNode;

/**
 * Thematic Style.
 */
@FunctionalInterface
public interface ThematicStyle {

	public void apply(UserTocNode<?> node);

	public static ThematicStyle forConfig(final GROUPEDLAYER_Config groupedLayerConfig) {
		// check if a default style is configured
		if (groupedLayerConfig.getDEFAULT_STYLE() != null) {
			return DefaultThematicStyle.getInstance();
		}
		// next check if a referenced_style exists
		if (groupedLayerConfig.getREFERENCED_STYLE() != null) {
			// A referenced style is accepted when it has no LAYER_Config ancestor, or when both
			// configurations map to the same REST layer.
			boolean referenceIsValid = false;
			final ANALYSIS_STYLE_Config refAnalysisStyle = (ANALYSIS_STYLE_Config) groupedLayerConfig.getREFERENCED_STYLE().getRef_Analysis_Style();
			final LAYER_Config ref_Layer = refAnalysisStyle.getAncestor(LAYER_Config.class);
			if (ref_Layer == null) {
				// the style does not belong to a layer
				referenceIsValid = true;
			} else {
				// in this case the styles must reference the same layer
				final LayerMapping ownLayerMapping = LayerMappingFactory.create(groupedLayerConfig);
				final LayerMapping refLayerMapping = LayerMappingFactory.create(ref_Layer);

				if (ownLayerMapping.getRestLayer().equals(refLayerMapping.getRestLayer())) {
					referenceIsValid = true;
				} else {
                    // On a layer mismatch the referenced style itself is disabled with
                    // THEMATIC_MAPPING_FAILED, and this grouped layer gets the disabled style.
                    refAnalysisStyle.disable("FAILED :: map view thematic style could not be created for layer (" + ownLayerMapping.getLayerIdentifier() + ") because the referenced style (" + refAnalysisStyle.getLayer_File_Path() + ") belongs to a different layer (" + refLayerMapping.getLayerIdentifier() + ")!",
                            null,
                            CLIENT_ERROR_CODE.THEMATIC_MAPPING_FAILED);
				}
			}
			if (referenceIsValid) {
				// The id is turned into a string the same way ThematicStyleEntry builds its
				// identifier, so the later lookup by id can match it.
				return ReferencedThematicStyle.of(String.valueOf(refAnalysisStyle.getId_Analysis_Style()));
			}
		}
		return DisabledThematicStyle.getInstance();
	}

	public default boolean isSameType(final Object o) {
		if (o == null) {
			return false;
		}
		// Styles count as the same type when their runtime classes are identical, so any two
		// DefaultThematicStyle objects match.
		return getClass().equals(o.getClass());
	}

}
