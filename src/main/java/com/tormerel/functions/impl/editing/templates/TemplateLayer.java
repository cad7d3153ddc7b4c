/*
 * Holds one layer whose features can serve as templates for new features. It keeps the user layer,
 * the columns to copy, an optional label column, a default rotation and whether the layer may be
 * edited. Its identifier and layer descriptor both come from the user layer's identifier, and its
 * display name prefers the configured alias. Each instance keeps a single templates iterator,
 * created lazily and refreshed every time it is handed out.
 */
package com.tormerel.functions.impl.editing.templates;

import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.util.Identifiable;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.NamedLayerIdentifier;
import com.tormerel.gui5.catalog.ToolStateBuilder;
import com.tormerel.unit.IAngle;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class TemplateLayer implements Identifiable {

    private final AuthorizableUserLayer userLayer;
    private final List<LayerField<?>> fields;
    private final LayerField<?> labelField;
    private final IAngle defaultRotation;
    private final boolean editable;
    /**
     * Created on the first request and reused after that.
     */
    private LazyTemplatesIterator templatesIterator;

    public TemplateLayer(AuthorizableUserLayer userLayer, List<LayerField<?>> fields, LayerField<?> labelField, IAngle defaultRotation, boolean editable) {

        this.userLayer = userLayer;
        // Copies the list so later changes to the caller's list do not leak in; null or empty
        // input becomes a new empty list, so getFields never returns null.
        this.fields = CollectionUtils.isEmpty(fields) ? new ArrayList<>() : new ArrayList<>(fields);
        this.labelField = labelField;
        // Normalized once here, so every reader of getDefaultRotation sees the normalized value; a
        // null rotation throws.
        this.defaultRotation = defaultRotation.normalize();
        this.editable = editable;
    }

    public boolean isEditable() {
        return this.editable;
    }

    public AuthorizableUserLayer getUserLayer() {
        return this.userLayer;
    }

    public List<LayerField<?>> getFields() {
        // Returns the internal copy itself, so callers that change it change this layer's field
        // list.
        return this.fields;
    }

    @Override
    public String getIdentifier() {
        return this.userLayer.getIdentifier();
    }

    public NamedLayerIdentifier getLayerDescriptor() {
        // A new descriptor is built from the identifier on each call.
        return Identifiers.ofNamedLayer(this.userLayer.getIdentifier());
    }

    public LayerField<?> getLabelField() {
        return labelField;
    }

    public String getLayerName() {

        final LAYER_Config config = this.userLayer.getConfig();

        String name = null;
        // The alias taken from the layer config is resolved through the i18n resource lookup.
        if (config != null)
            name = ResourceLookup.lookup(ToolStateBuilder.getLayerAlias(config));

        // Falls back to the resource name when there is no config or the resolved alias is blank.
        if (StringUtils.isBlank(name))
            name = this.userLayer.getResource().getName();
        return name;
    }

    public IAngle getDefaultRotation() {
        return defaultRotation;
    }

    public LazyTemplatesIterator getTemplatesIterator() {
        if (templatesIterator == null) {
            this.templatesIterator = new LazyTemplatesIterator(this);
        }
        // Refreshed on every call, including the first, so every caller receives the shared
        // iterator in its refreshed state.
        this.templatesIterator.refresh();
        return templatesIterator;
    }

    @Override
    public String toString() {
        final ToStringBuilder toStringBldr = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        toStringBldr.append("identifier", getIdentifier());
        toStringBldr.append("name", getLayerName());
        // The label field is null when the configured input field was not found on the layer.
        toStringBldr.append("labelField", this.labelField == null ? null : this.labelField.getName());
        toStringBldr.append("defaultRotation", this.defaultRotation);
        return toStringBldr.toString();
    }
}
