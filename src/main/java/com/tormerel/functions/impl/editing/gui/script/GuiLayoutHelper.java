/*
 * Applies the snap settings configured for an editable layer's edit config to a rendered edit GUI
 * through a single static method. The private constructor prevents instances.
 */
package com.tormerel.functions.impl.editing.gui.script;

import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.snap.SnapLayerManagerHolder;
import com.tormerel.gui.builders.SnapGui;

public class GuiLayoutHelper {

    private GuiLayoutHelper() {
    }

    public static void applyLayout(EditableLayer<?> l, RenderedGui c) {
        SnapGui.applySnapConfig(
            c,
            2,
            SnapLayerManagerHolder.getManager().getSnapConfig().getLayerSettings(l.getEditConfig()), false);
    }

}
