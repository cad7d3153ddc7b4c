/*
 * Maps a project's query-result configuration onto the popup position bean sent to the GUI. A
 * missing configuration, or a missing popup section within it, is replaced by a freshly
 * constructed default. The docking position and three flags are then copied over.
 */
package com.tormerel.result.popup;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Docking_Position_Type;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Popup_Position;
import com.tormerel.core.config.project.Docking_Position_List;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERYRESULT_POPUP_CONFIG_Config;

import java.util.Optional;

public class PopupPositionMapper {

    private PopupPositionMapper() {
    }

    public static Type_Gui5_Result_Popup_Position toPosition(QUERYRESULT_Config project) {
        // A null project is treated as a default QUERYRESULT_Config, so the popup lookup below
        // never receives null.
        return toPosition(popupConfigOf(Optional.ofNullable(project).orElseGet(QUERYRESULT_Config::new)));
    }

    /** Same as {@link #toPosition(QUERYRESULT_Config)}. */
    public static Type_Gui5_Result_Popup_Position map(QUERYRESULT_Config project) {
        return toPosition(project);
    }

    /**
     * Copies the docking position and the three popup flags one to one.
     */
    private static Type_Gui5_Result_Popup_Position toPosition(QUERYRESULT_POPUP_CONFIG_Config config) {
        Type_Gui5_Result_Popup_Position position = new Type_Gui5_Result_Popup_Position();
        position.setDocking_Position(dockingPositionOf(config.getDocking_Position()));
        position.setIs_Initially_Docked(config.isIs_Initially_Docked());
        position.setIs_Docking_Button_Visible(config.isIs_Docking_Button_Visible());
        position.setIs_At_Clickpoint(config.isIs_At_Clickpoint());
        return position;
    }

    private static QUERYRESULT_POPUP_CONFIG_Config popupConfigOf(QUERYRESULT_Config queryresult_config) {
        return Optional.ofNullable(queryresult_config.getQUERYRESULT_POPUP_CONFIG())
                .orElseGet(QUERYRESULT_POPUP_CONFIG_Config::new);
    }

    private static Enum_Gui5_Docking_Position_Type dockingPositionOf(Docking_Position_List position) {
        // Only BOTTOM___CENTER and BOTTOM___RIGHT change the outcome, and any other
        // Docking_Position_List constant maps to BOTTOM___LEFT. A null position makes this switch
        // throw NullPointerException.
        switch (position) {
            case BOTTOM___CENTER:
                return Enum_Gui5_Docking_Position_Type.BOTTOM___CENTER;
            case BOTTOM___LEFT:
                return Enum_Gui5_Docking_Position_Type.BOTTOM___LEFT;
            case BOTTOM___RIGHT:
                return Enum_Gui5_Docking_Position_Type.BOTTOM___RIGHT;
            default:
                return Enum_Gui5_Docking_Position_Type.BOTTOM___LEFT;
        }
    }

}
