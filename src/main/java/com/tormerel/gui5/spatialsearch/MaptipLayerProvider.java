/*
 * Produces the maptip layer tree for the GUI. User layers come from the overridable getLayerList,
 * which by default keeps only those available in the current GUI. LayerInfoBuilder turns them into
 * connection options for the group project, and each option is mapped recursively into maptip
 * layer beans. A MaptipConnectionOption becomes a leaf entry carrying fetch and remove timeouts,
 * scale range, initial visibility and geometry type. Any other option becomes a group that holds
 * its mapped children.
 */
package com.tormerel.gui5.spatialsearch;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Maptip_Layer;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Maptip_Layers;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.connectivity.model.MaptipConnectionOption;
import com.tormerel.functions.data.layer.LayerInfoBuilder;
import com.tormerel.functions.data.layer.LayerSelection;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.gui5.namedbeans.NamedBeanGenerator;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MaptipLayerProvider implements NamedBeanGenerator {

    public Type_Gui5_Maptip_Layers queryMaptipLayers(GroupProject groupProject, Type_Gui5_Qr qr) {
        // The argument is expected to be the session's group project, but this is checked only
        // when assertions are enabled.
        assert groupProject == GroupProjectSession.requireGroupProject();
        List<AuthorizableUserLayer> list = getLayerList();
        List<ConnectionOption> layers = new LayerInfoBuilder().buildLayerInfos(groupProject, list);
        final Type_Gui5_Maptip_Layers xml = new Type_Gui5_Maptip_Layers();
        for (ConnectionOption layer : layers) {
            xml.getMaptip_Layers().add(toMaptipLayer(layer));
        }
        return xml;
    }

    /**
     * Subclasses override this to choose which user layers are offered; UserMaptipLayerProvider
     * uses the visible ones.
     */
    protected List<AuthorizableUserLayer> getLayerList() {
        return filterByClient(LayerSelection.getUserLayers());
    }

    // keeps only the layers that are available in the current GUI
    private static List<AuthorizableUserLayer> filterByClient(List<AuthorizableUserLayer> list) {
        // The current GUI is resolved through the injector on every call, and each layer is asked
        // whether it is available in it.
        EGui currentGui = InjectorHolder.getInjector().getInstance(GuiResolver.class).getCurrentGui();
        Stream<AuthorizableUserLayer> filtered = list.stream().filter(layer -> layer.isAvailableIn(currentGui));
        return filtered.collect(Collectors.toList());
    }

    private static Type_Gui5_Maptip_Layer toMaptipLayer(ConnectionOption entry) {
        // Detailed options are treated as leaves, so their children are not mapped.
        if (entry instanceof MaptipConnectionOption) {
            final MaptipConnectionOption detailed = (MaptipConnectionOption) entry;
            return toDetailedMaptipLayer(detailed);
        }
        // A plain option becomes a group entry whose nested list is filled by recursing into each
        // child, so the tree keeps its full depth.
        final Type_Gui5_Maptip_Layer xml = new Type_Gui5_Maptip_Layer();
        xml.setValue(String.valueOf(entry.getId()));
        xml.setLabel(entry.getLabel());
        for (ConnectionOption child : entry.getChildren()) {
            xml.getMaptip_Layers().add(toMaptipLayer(child));
        }
        return xml;
    }

    private static Type_Gui5_Maptip_Layer toDetailedMaptipLayer(MaptipConnectionOption detailed) {
        final Type_Gui5_Maptip_Layer xml = new Type_Gui5_Maptip_Layer();
        xml.setValue(String.valueOf(detailed.getId()));
        xml.setLabel(detailed.getLabel());
        xml.setTimeout_Fetch(detailed.getTimeoutFetch());
        xml.setTimeout_Remove(detailed.getTimeoutRemove());
        // Min and max scale are stored as double values taken from the option's scale objects.
        xml.setMin_Scale(detailed.getMinScale().doubleValue());
        xml.setMax_Scale(detailed.getMaxScale().doubleValue());
        xml.setIs_Initvis(detailed.isInitVisible());
        // The geometry type's enum name is lowercased with the English locale, so the result does
        // not depend on the server's default locale.
        xml.setGeometry_Type(detailed.getGeometryType().name().toLowerCase(Locale.ENGLISH));
        return xml;
    }

    /**
     * Named-bean entry point, which delegates to queryMaptipLayers.
     */
    @Override
    public Type_Gui5_Named_Bean build(GroupProject groupProject, Type_Gui5_Qr qr) {
        return queryMaptipLayers(groupProject, qr);
    }

}
