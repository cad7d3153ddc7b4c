/*
 * Builds the panel returned after a successful edit. A rendered GUI template gets a localized
 * success message, create-specific button rows and an optional external-app button, and is then
 * wrapped as an embedded component on the response. applyEdit is the single entry point and runs
 * the static helpers in a fixed order on one RenderedGui. buildEmbed converts that GUI only at the
 * end, so every change to the GUI has to come before that call.
 */
package com.tormerel.functions.impl.editing.handlers.ui;

import com.tormerel.comm.beans.wocomm_cs.CREATE_FEATURES_Client;
import com.tormerel.comm.beans.wocomm_cs.CREATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.Edit_Response;
import com.tormerel.comm.beans.wocomm_cs.Get_Guicomponent_Embed;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.GuiTemplate;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.handlers.EditProcessor;

import java.util.List;

public class EditResultHandler implements EditProcessor {

    private static final String DIMENSIONING_BTN_LAYOUT = "dimensioning_btn_layout";

    @Override
    public <Q extends Edit_Request, R extends Edit_Response, T extends ServiceMarker> void applyEdit(
            EditAction action, List<EditChange> editedFeatures, EditableLayer<T> editableLayer, Q request, R resultset) {
        clearCachedState();

        final RenderedGui gui = TibcoRenderer.createGui(GuiTemplate.EDIT_SUCCESS);
        showSuccessLabel(action, gui);
        configureEditButtons(action, editableLayer, resultset, gui);
        configureSuccessLayout(editedFeatures, editableLayer, gui);
        final Get_Guicomponent_Embed embed = buildEmbed(gui);
        // The response is changed in place, since applyEdit returns nothing; the panel reaches the
        // caller only through this setter.
        resultset.setGET_GUICOMPONENT(embed);
    }

    private static void showSuccessLabel(EditAction action, final RenderedGui gui) {
        final Object_GUI successLabel = gui.findObjectByJsxName("lbl_success");
        // The message is picked from the action and from the current user's language, which is
        // looked up through the injector on each call.
        successLabel.getStrings().setJsxtext(ToolSuccessMessages.getSuccessMessage(action, InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage()));
    }

    /**
     * Only CREATE results change the button rows, and other actions leave the template layout as
     * it is. The layout has four rows, and the second one takes btnEditHeight: 30 when
     * edit-after-create is set, 0 otherwise.
     */
    private static <R extends Edit_Response, T extends ServiceMarker> void configureEditButtons(
            EditAction action, EditableLayer<T> editableLayer, R resultset, final RenderedGui gui) {
        if (action != EditAction.CREATE) {
            return;
        }
        final Object_GUI btn_edit_created = gui.findObjectByJsxName("btn_edit_created");
        // An empty jsxdisplay value clears any hiding, so this button is shown for every create
        // result.
        btn_edit_created.getStrings().setJsxdisplay("");
        final boolean editAfterCreate = hasEditAfterCreate(resultset);

        String btnEditHeight = editAfterCreate ? "30" : "0";
        if (editableLayer.isEnabled()) {
        	// With attribute settings the first row is 30 and the plain success button is hidden.
        	// For example, with edit-after-create the rows are 30,30,30,30 within a height of 120,
        	// and without it they are 30,0,30,30.
        	if (null != editableLayer.getAttributeSettings()) { 
        		gui.findObjectByJsxName(DIMENSIONING_BTN_LAYOUT).getStrings().setJsxheight("120");
        		gui.findObjectByJsxName(DIMENSIONING_BTN_LAYOUT).getStrings().setJsxrows("30," + btnEditHeight + ",30,30");

        		final Object_GUI btn_success = gui.findObjectByJsxName("btn_success");
        		btn_success.getStrings().setJsxdisplay("none");
            } else { 
            	gui.findObjectByJsxName(DIMENSIONING_BTN_LAYOUT).getStrings().setJsxheight("90");
            	gui.findObjectByJsxName(DIMENSIONING_BTN_LAYOUT).getStrings().setJsxrows("0," + btnEditHeight + ",30,30");
            }
        } else {
        	// Without isEnabled the layout only changes when edit-after-create is set; the last
        	// two rows are then 0, giving 30+30 = 60.
        	if (editAfterCreate) { // if we dont't have any dimension we take a smaller layout only with edit_after_create button 
                gui.findObjectByJsxName(DIMENSIONING_BTN_LAYOUT).getStrings().setJsxheight("60");
                gui.findObjectByJsxName(DIMENSIONING_BTN_LAYOUT).getStrings().setJsxrows("30,30,0,0");
        	}
        }
    }

    /**
     * Returns true if the single created feature, or any one of several, asks for edit after
     * create, and false for any other response type. The loop stops at the first match, so for
     * flags false,true,false the result is true after two checks.
     */
    private static <R extends Edit_Response> boolean hasEditAfterCreate(final R resultset) {
        if (resultset instanceof CREATE_FEATURE_Client) { // Single feature
            final CREATE_FEATURE_Client createResultset = (CREATE_FEATURE_Client) resultset;
            return createResultset.isUse_Edit_After_Create();
        } else if (resultset instanceof CREATE_FEATURES_Client) { // Multiple features
            final CREATE_FEATURES_Client createResultset = (CREATE_FEATURES_Client) resultset;
            for (final CREATE_FEATURE_Client application : createResultset.getCREATE_FEATURES()) {
                if (application.isUse_Edit_After_Create()) {
                    return application.isUse_Edit_After_Create();
                }
            }
        }
        return false;
    }

    /**
     * The two checks are independent. The two-column layout depends only on isProvideButtons,
     * while the button is built only when the editor reports an active action for the edited
     * features.
     */
    private static <T extends ServiceMarker> void configureSuccessLayout(List<EditChange> editedFeatures, EditableLayer<T> editableLayer, RenderedGui gui) {
        final ExternalAppEditor attributeSettings = editableLayer.getAttributeSettings();
        // An external app that provides buttons gets a two-column button layout, putting its button beside the
        // success button.
        if (attributeSettings != null && attributeSettings.isProvideButtons()) {
            Object_GUI successBtnLayout = gui.findObjectByJsxName("success_btn_layout");
            successBtnLayout.getStrings().setJsxcols("*,*");
        }
        if (attributeSettings != null && attributeSettings.hasActiveAction(editedFeatures)) {
            new ExternalAppButtonBuilder(attributeSettings, editableLayer.getServiceLayer().getIdentifier(), editedFeatures).configureButton(gui);
        }
    }

    /**
     * Called last in applyEdit, after all other changes to the GUI have been made.
     */
    private static Get_Guicomponent_Embed buildEmbed(final RenderedGui gui) {
        final Get_Guicomponent_Embed embed = new Get_Guicomponent_Embed();
        embed.setAny(gui.toElement());
        return embed;
    }

}
