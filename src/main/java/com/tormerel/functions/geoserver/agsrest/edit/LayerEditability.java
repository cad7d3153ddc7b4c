/*
 * Holds the editability verdict for one layer together with that layer's name. When the verdict
 * says the layer cannot be edited, it records a LAYER_NOT_EDITABLE error in the log.
 */
package com.tormerel.functions.geoserver.agsrest.edit;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.ServiceLayer;
import com.tormerel.functions.impl.editing.editability.EditabilityProvider;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class LayerEditability implements EditabilityProvider {

    private final EditabilityReason editSupport;
    private String layerName;

    /**
     * The UncheckedException is only created and logged, never thrown, so construction succeeds
     * for non-editable layers too. The message names the layer, the service identifier and the
     * reason.
     */
    public LayerEditability(final EditabilityReason editSupport, final RestTableLayer layer) {
        this.editSupport = editSupport;
        this.layerName = layer.getName();
        if (!this.editSupport.isEditable()) {
            new UncheckedException(
                    "no edit support provided for layer " + layer.getName() + " of the map service "
                            + layer.getQueryableService().getIdentifier() + ", due to this reason: " + editSupport.getReason(), null,
                    LOG_ERROR_CODE.LAYER_NOT_EDITABLE).log();
        }
    }

    /**
     * As {@link #LayerEditability(EditabilityReason, RestTableLayer)}, for any layer of a REST service.
     */
    public LayerEditability(final EditabilityReason editSupport, final ServiceLayer layer) {
        // Same steps as the RestTableLayer constructor, taking the name and service from a
        // ServiceLayer.
        this.editSupport = editSupport;
        this.layerName = layer.getName();
        if (!this.editSupport.isEditable()) {
            new UncheckedException(
                    "no edit support provided for layer " + layer.getName() + " of the map service "
                            + layer.getQueryableService().getIdentifier() + ", due to this reason: " + editSupport.getReason(), null,
                    LOG_ERROR_CODE.LAYER_NOT_EDITABLE).log();
        }
    }

    @Override
    public EditabilityReason getEditability() {
        return editSupport;
    }

    /**
     * Short-prefix style prints the simple class name followed by the verdict and the layer name,
     * appended without field names.
     */
    @Override
    public String toString() {
        ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        sb.append(this.editSupport);
        sb.append(this.layerName);
        return sb.toString();
    }
}
