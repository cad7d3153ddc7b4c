/*
 * Turns the project's metadata display configuration into a client bean holding the popup size and
 * one display mode per node type. Each mode is read from the project and its target is copied.
 * Iframe modes get an iframe WindowPosition derived from their window type. Any other mode is
 * treated as a popup, with floating position and its popup options. A missing configuration gives
 * null for the whole bean, while a missing mode gives null for that node type only.
 */
package com.tormerel.functions.controller.lifecycle.clientsettings;

import com.tormerel.comm.beans.wocomm_cs.METADATA_DISPLAY_Client;
import com.tormerel.comm.beans.wocomm_cs.Metadatadisplay;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.config.project.Display_Mode_Base;
import com.tormerel.core.config.project.Display_Mode_Iframe;
import com.tormerel.core.config.project.Display_Mode_Popup;
import com.tormerel.core.config.project.METADATA_DISPLAY_Config;
import com.tormerel.core.project.instance.settings.ProjectNodeType;
import com.tormerel.functions.controller.lifecycle.builders.AbstractLifecycleBuilder;
import com.tormerel.functions.controller.lifecycle.builders.GetInitHandler;
import com.tormerel.functions.impl.externalapp2.WindowPosition;

class MetadataDisplayBuilder extends AbstractLifecycleBuilder<METADATA_DISPLAY_Client> {

    public MetadataDisplayBuilder(GetInitHandler handler) {
        super(handler);
    }

    @Override
    public AGui5Bean build() {
        return buildMetadataDisplay();
    }

    public METADATA_DISPLAY_Client buildMetadataDisplay() {
        final METADATA_DISPLAY_Config config = getHandler().getProject().getMetadataDisplay();
        if (config == null) {
            return null;
        }

        final METADATA_DISPLAY_Client client = new METADATA_DISPLAY_Client();
        client.setPopupwidth(config.getPopupwidth());
        client.setPopupheight(config.getPopupheight());
        // Each node type is looked up separately, so a project may configure some types and leave
        // the others null on the client bean.
        client.setMETADATA_DISPLAY_LAYER(buildDisplayMode(ProjectNodeType.LAYER));
        client.setMETADATA_DISPLAY_LAYERGROUP(buildDisplayMode(ProjectNodeType.LAYERGROUP));
        client.setMETADATA_DISPLAY_MAPVIEW(buildDisplayMode(ProjectNodeType.MAPVIEW));
        client.setMETADATA_DISPLAY_PROJECT(buildDisplayMode(ProjectNodeType.PROJECT));
        client.setMETADATA_DISPLAY_WMS_LEGEND(buildDisplayMode(ProjectNodeType.WMS_LEGEND));
        return client;
    }

    /**
     * Returns null when the project defines no mode for this node type; the caller then stores
     * null in that slot.
     */
    private Metadatadisplay buildDisplayMode(ProjectNodeType nodeType) {
        final Display_Mode_Base mode = getHandler().getProject().getDisplayMode(nodeType);

        if (mode == null) {
            return null;
        }

        final Metadatadisplay md = new Metadatadisplay();
        md.setTarget(mode.getTarget());

        if (mode instanceof Display_Mode_Iframe) {
            WindowPosition position;
            // Each iframe window type maps one to one onto an iframe WindowPosition, and only the
            // resulting value string is sent to the client.
            switch (((Display_Mode_Iframe) mode).getWindow_Type()) {
                case BOTTOM___LEFT:
                    position = WindowPosition.IFRAME_BOTTOM_LEFT;
                    break;
                case BOTTOM___RIGHT:
                    position = WindowPosition.IFRAME_BOTTOM_RIGHT;
                    break;
                case FLOATING:
                    position = WindowPosition.IFRAME_FLOATING;
                    break;
                case HIDDEN:
                    position = WindowPosition.IFRAME_HIDDEN;
                    break;
                case TOP___LEFT:
                    position = WindowPosition.IFRAME_TOP_LEFT;
                    break;
                case TOP___RIGHT:
                    position = WindowPosition.IFRAME_TOP_RIGHT;
                    break;
                // Any window type not listed above falls back to bottom left, the same position as
                // BOTTOM___LEFT.
                default:
                    position = WindowPosition.IFRAME_BOTTOM_LEFT;
                    break;
            }
            md.setFrame_Position(position.getValue());
        } else {
            md.setFrame_Position(WindowPosition.POPUP_FLOATING.getValue());
            // Precondition: every mode that is not an iframe must be a Display_Mode_Popup, since
            // this cast fails for any other Display_Mode_Base subclass.
            md.setPopup_Options(((Display_Mode_Popup) mode).getPopup_Options());
        }

        return md;
    }

}
