/*
 * Base for spatial search layer lists, where each subclass supplies the layers. queryLayers
 * applies an optional scale from the query to the user's TOC, then filters the layers. It groups
 * them with LayerGroupBuilder and maps the groups to beans. By default the filter keeps layers
 * visible in the TOC, so the scale is set before filtering, and subclasses may swap in another
 * filter.
 */
package com.tormerel.gui5.spatialsearch;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Spatialsearch_Layer;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Spatialsearch_Layers;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.layer.LayerGroupBuilder;
import com.tormerel.functions.data.layer.LayerSelection;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.gui5.namedbeans.NamedBeanGenerator;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public abstract class SpatialsearchLayerProvider implements UserTocServiceLocator, NamedBeanGenerator {

    protected abstract List<FilterableParameter> getLayers();

    public Type_Gui5_Spatialsearch_Layers queryLayers(GroupProject groupProject, Type_Gui5_Qr qr) {
        // A null qr or a missing scale property leaves the TOC scale unchanged. A value that is
        // not a number makes parseDouble throw NumberFormatException.
        final Optional<String> scale = Optional.ofNullable(qr != null ? qr.getPropertyValueByName("scale") : null);
        if (scale.isPresent()) {
            // a scale sent with the query is applied to the user's TOC before the layers are filtered
            this.getUserTocService().getUserToc().setScale(Double.parseDouble(scale.get()));
        }

        final List<FilterableParameter> layers = this.getLayers();
        assert groupProject == GroupProjectSession.requireGroupProject();
        // layerFilter is generic, so the explicit type argument binds it to FilterableParameter to
        // match the list.
        final List<ConnectionOption> list = LayerGroupBuilder.buildLayerGroups(this.<FilterableParameter>layerFilter().apply(layers));
        return toLayers(list);
    }

    protected <T extends FilterableParameter> Function<List<T>, List<T>> layerFilter() {
        // Each call creates a new LayerSelection, which the returned function captures.
        LayerSelection sel = new LayerSelection();
        return toFilter -> sel.filterByTocVisibility(toFilter);
    }

    /**
     * The output is two levels deep: each top entry and its direct children are mapped, and deeper
     * descendants are dropped.
     */
    public static Type_Gui5_Spatialsearch_Layers toLayers(List<ConnectionOption> list) {
        final Type_Gui5_Spatialsearch_Layers layers = new Type_Gui5_Spatialsearch_Layers();
        for (ConnectionOption entry : list) {
            final Type_Gui5_Spatialsearch_Layer mapped = toLayer(entry);
            for (ConnectionOption child : entry.getChildren()) {
                mapped.getSpatialsearch_Layers().add(toLayer(child));
            }
            layers.getSpatialsearch_Layers().add(mapped);
        }
        return layers;
    }

    /**
     * Only the id, as a string, and the label are copied.
     */
    private static Type_Gui5_Spatialsearch_Layer toLayer(ConnectionOption entry) {
        final Type_Gui5_Spatialsearch_Layer e = new Type_Gui5_Spatialsearch_Layer();
        e.setValue(String.valueOf(entry.getId()));
        e.setLabel(entry.getLabel());
        return e;
    }

    /**
     * Named-bean entry point, which delegates to queryLayers.
     */
    @Override
    public Type_Gui5_Named_Bean build(GroupProject groupProject, Type_Gui5_Qr qr) {
        return queryLayers(groupProject, qr);
    }
}
