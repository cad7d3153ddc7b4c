package com.tormerel.functions.impl;

import com.tormerel.core.config.project.DYNAMICSELECTION_Config;
import com.tormerel.core.config.project.Dynamic_Selections_List;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;

import java.math.BigInteger;
import java.util.EnumMap;

/**
 * gathering of the configured dynamic selection images
 */
public class DynamicSelectionRegistry {

    /**
     * A type can map to a null value when its URL was void. getSelection treats that the same as
     * an absent entry.
     */
    private final EnumMap<SelectionType, DynamicSelectionImage> selectionsByType = new EnumMap<>(SelectionType.class);

    /**
     * The fallback registry is built from an empty config. getSelection defers to it whenever a
     * configured image is missing or fails validation.
     */
    private static final DynamicSelectionRegistry DEFAULT = new DynamicSelectionRegistry(new DYNAMICSELECTION_Config());

    public DynamicSelectionRegistry(final DYNAMICSELECTION_Config dynConfig) {
        if (dynConfig != null) {
            // The single selection is always registered. The multiple selection is registered only
            // for the SINGLE_____MULTIPLE type.
            register(SelectionType.TIBCO_SINGLE, dynConfig.getSelimageurl_Single(), dynConfig.getOffset_Single_X_Px(),
                            dynConfig.getOffset_Single_Y_Px(), dynConfig.isPrint_Dynselection());
            if (dynConfig.getDynseltype() == Dynamic_Selections_List.SINGLE_____MULTIPLE) {
                register(SelectionType.TIBCO_MULTI, dynConfig.getSelimageurl_Multiple(),
                                dynConfig.getOffset_Multiple_X_Px(), dynConfig.getOffset_Multiple_Y_Px(),
                                dynConfig.isPrint_Dynselection());
            }
            // FLEX is registered with an empty URL, so create() returns null for it. Only the
            // default registry is then consulted for FLEX.
            register(SelectionType.FLEX, "", dynConfig.getOffset_Flex_X_Px(), dynConfig.getOffset_Flex_Y_Px(),
                            dynConfig.isPrint_Dynselection());
        }
    }

    private void register(final SelectionType tibcoSingle, final String url, final BigInteger xOffset,
                    final BigInteger yOffset, final boolean printDynamicSelection) {

        final DynamicSelectionImage selection = DynamicSelectionImage.create(url, xOffset, yOffset,
                        printDynamicSelection);
        if (selection != null) {
            try {
                // An image that fails validation is logged but still registered. getSelection
                // re-checks it later through tryValidate.
                selection.validateImage();
            } catch (UncheckedException noImg) {
                ThrowableUtil.wrapWithCode("The configured image for " + tibcoSingle.getDescription()
                                + " is not found. Use the default image instead.", noImg,
                                LOG_ERROR_CODE.NO_DYNAMIC_SELECTION).log();
            }
        }
        this.selectionsByType.put(tibcoSingle, selection);
    }

    /**
     * get the definite dynamic selection information for the particular case. Nonetheless, a default is returned when a
     * configured image can not be found on the server. (Note that it is not tried to load or validate the image, only
     * to find it on the server.)
     * 
     * @return the parameters to display the dynamic selection. Can be <code>null</code>.
     */
    public DynamicSelectionImage getSelection(final SelectionType tibcoSingle) {
        final DynamicSelectionImage configured = this.selectionsByType.get(tibcoSingle);
        final DynamicSelectionImage result;
        // The default instance returns its own entries directly. Without this branch it would
        // delegate to itself endlessly.
        if (!DEFAULT.equals(this)) {
            if (configured == null) {
                // try to use a default flex selection:
                if (tibcoSingle == SelectionType.FLEX) {
                    result = DEFAULT.getSelection(SelectionType.FLEX);
                } else {
                    result = null;
                }
            } else {
                if (configured.tryValidate()) { // return the configured image only if validation is OK
                    result = configured;
                } else { // use the default
                    // A configured image that fails validation is replaced by the default's entry
                    // for the same type, which may be null.
                    result = DEFAULT.getSelection(tibcoSingle);
                }
            }
        } else { // this is the default instance
            result = configured;
        }
        return result;
    }

    /**
     * constants for the type of dynamic selection an image can represent
     */
    public enum SelectionType {

        /** HTML based selection with a single result */
        TIBCO_SINGLE("HTML single selection"),
        /** HTML based selection with multiple results */
        TIBCO_MULTI("HTML multiple selection"),
        FLEX("Flex selection");

        private SelectionType(String description) {
            this.description = description;
        }

        private final String description;

        public String getDescription() {
            return description;
        }

    }

    /**
     * Same as {@link #getSelection(SelectionType)}.
     */
    public DynamicSelectionImage getImage(final SelectionType type) {
        return getSelection(type);
    }
}
