/*
 * Wraps a source layer offered for copying feature data, together with the fields selected for
 * copying and a flag marking it as the primary source; its identifier is the wrapped layer's
 * identifier, and its display name prefers the configured title over the resource name.
 */
package com.tormerel.functions.impl.editing.copyfrom;

import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.util.Identifiable;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.gui5.catalog.ToolStateBuilder;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * This class describes a layer that data can be copied from into another layer, together with the fields that can be copied.
 */
public class CopyFromLayer implements Identifiable
{
    private final AuthorizableUserLayer layer;
    private final List<LayerField<?>> copyFields;
    private final boolean primary;

    public CopyFromLayer(AuthorizableUserLayer layer, List<LayerField<?>> copyFields, boolean primary)
    {
        this.layer = layer;
        // getCopyFields hands out whatever ListCopier.copy produced here, not the list object the
        // constructor received.
        this.copyFields = ListCopier.copy(copyFields);
        this.primary = primary;
    }

    public boolean isPrimary()
    {
        return primary;
    }

    public AuthorizableUserLayer getLayer()
    {
        return layer;
    }

    public List<LayerField<?>> getCopyFields()
    {
        return copyFields;
    }

    @Override
    public String getIdentifier()
    {
        return layer.getIdentifier();
    }

    public String getDisplayName()
    {
        // The title is taken from the layer configuration through ToolStateBuilder and passed
        // through ResourceLookup.resolve; when there is no configuration or the resolved title is
        // null, empty or whitespace, the resource name is used instead.
        LAYER_Config config = layer.getConfig();
        String name = null;
        if (config != null)
        {
            name = ResourceLookup.resolve(ToolStateBuilder.getTitle(config));
        }
        if (StringUtils.isBlank(name))
        {
            name = layer.getResource().getName();
        }
        return name;
    }

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        ToStringBuilder buffer = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        buffer.append("identifier", getIdentifier());
        // The name entry calls getDisplayName, so printing this object reads the configuration and
        // resource lookup each time.
        buffer.append("name", getDisplayName());
        return buffer.toString();
    }
}
