/*
 * Wires the external-app button of the success panel. When the editor provides buttons, it shows
 * and labels the button, and in every case it sets the button's execute event to a call of
 * tools.ToolEdit.displayExtApp with arguments taken from the editor settings. Each append helper
 * writes one or two arguments ending in ", ", except the last, so the call order in
 * configureButton fixes the argument order of the script. When automatic call is enabled, an extra
 * script runs the button as soon as the GUI is deserialized.
 */
package com.tormerel.functions.impl.editing.handlers.ui;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Externalapp_Method;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.connectivity.TibcoRenderer;
import com.tormerel.core.connectivity.tibco.Object_GUI;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor;

import java.util.List;

class ExternalAppButtonBuilder {

    private final ExternalAppEditor appEditor;
    private final String layerIdentifier;
    private final List<EditChange> editedFeatures;

    ExternalAppButtonBuilder(final ExternalAppEditor appEditor, String layerIdentifier, List<EditChange> editedFeatures) {
        this.appEditor = appEditor;
        this.layerIdentifier = layerIdentifier;
        this.editedFeatures = ListCopier.copy(editedFeatures);
    }

    /**
     * The button is only made visible and labelled when the app provides buttons; its execute script
     * is set in every case.
     */
    void configureButton(RenderedGui gui) {
        final Object_GUI btn = gui.findObjectByJsxName("btn_externaledit");
        if (appEditor.isProvideButtons()) {
            btn.getStrings().setJsxdisplay("");
            String displayName = appEditor.getDisplayName();
            // A null display name falls back to the localized default button text in the user's
            // language.
            if (displayName == null) {
                displayName = LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(), "TOOLEDIT.BUTTON.EXTERNALAPP", true);
            }
            btn.getStrings().setJsxtext(displayName);
        }
        // The arguments come out in this order: quoted URL, window position value, quoted target
        // or null, quoted display name, popup width, popup height, quoted popup options, POST flag
        // and user-context flag. For example, with no target, a width of 800, a height of 600,
        // POST and no user context, the tail reads "null, 'NAME', 800, 600, 'OPTS', true, false
        // );".
        StringBuilder builder = new StringBuilder();
        builder.append("tools.ToolEdit.displayExtApp( ");
        appendServiceUrl(builder);
        appendLayerType(builder);
        appendFilterArgs(builder);
        appendLayerName(builder);
        appendSelectionArgs(builder);
        appendToolName(builder);
        appendPostFlag(builder);
        appendCallbackArgs(builder);
        // This step changes only the GUI, not builder, so where it sits among the appends does not
        // affect the script text.
        addExecuteScript(gui);
        builder.append(" );");
        btn.getEvents().setJsxexecute(builder.toString());
    }

    private void addExecuteScript(RenderedGui gui) {
        if (!appEditor.isDoAutomaticCall()) {
            return;
        }
        // Added to the GUI, this runs the button's execute script right after the client
        // deserializes the panel, the same as a click would.
        TibcoRenderer.appendOnAfterDeserialize(gui, "jsx3.GO(\"btn_externaledit\").doExecute();");
    }

    private void appendCallbackArgs(StringBuilder builder) {
        // This is the last argument, so no separator follows it; configureButton closes the call
        // right after.
        builder.append(appEditor.isUserContextRequired());
    }

    private void appendPostFlag(StringBuilder builder) {
        // Writes true only for POST; any other method, including null, gives false.
        builder.append(appEditor.getHttpMethod() == Enum_Gui5_Externalapp_Method.POST);
        builder.append(", ");
    }

    private void appendToolName(StringBuilder builder) {
        builder.append("'");
        builder.append(appEditor.getPopupOptions());
        builder.append("', ");
    }

    private void appendSelectionArgs(StringBuilder builder) {
        builder.append(appEditor.getPopupWidth());
        builder.append(", ");
        builder.append(appEditor.getPopupHeight());
        builder.append(", ");
    }

    private void appendLayerName(StringBuilder builder) {
        builder.append("'");
        builder.append(appEditor.getDisplayName());
        builder.append("', ");
    }

    private void appendFilterArgs(StringBuilder builder) {
        // A missing target becomes a bare JavaScript null instead of a quoted string.
        if (appEditor.getTarget() != null) {
            builder.append("'");
            builder.append(appEditor.getTarget());
            builder.append("', ");
        } else {
            builder.append("null, ");
        }
    }

    private void appendLayerType(StringBuilder builder) {
        builder.append(appEditor.getWindowPosition().getValue());
        builder.append(", ");
    }

    private void appendServiceUrl(StringBuilder builder) {
        builder.append("'");
        // The URL is built from the layer identifier and the edited features, and gets its
        // optional parameters before it is turned into text, so those parameters appear in the
        // quoted URL.
        Url url = appEditor.buildRequest(layerIdentifier, editedFeatures);
        applyNetworkOptions(url);
        String urlAsString = url.getFullUrl();
        builder.append(urlAsString);
        builder.append("', ");
    }

    private void applyNetworkOptions(Url url) {
        // Each parameter is added on its own check, so either one, both or neither may appear.
        if (appEditor.isAddLanguageParam()) {
            UrlFactory.setLanguageParam(url);
        }
        if (appEditor.isAddClientParam()) {
            UrlFactory.setClientParam(url);
        }
    }
}
