/*
 * Turns an external-application editor configuration, a request URL and pending edit changes into
 * a GUI external-app bean. The static buildExternalApp hands its inputs to a private builder. The
 * builder's constructor runs a fixed sequence of apply steps, each copying part of the
 * configuration onto one shared bean, which getApp then returns. The named-bean entry point build
 * goes through createApp instead, and that yields a fresh bean without reading the request or any
 * configuration.
 */
package com.tormerel.gui5.external;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_External_App;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_External_App_Display;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_External_App_Display_Iframe;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_External_App_Display_Popup;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.impl.externalapp2.WindowPosition;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor;
import com.tormerel.gui5.namedbeans.NamedBeanGenerator;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Provider for the external application configuration.
 *
 */
public class ExternalAppProvider implements NamedBeanGenerator {
    /**
     * Creates an empty external application bean; the request is not evaluated.
     */
    public Type_Gui5_External_App createApp(GroupProject currentClientForProject, Type_Gui5_Qr qr) {
        // TODO no request callback, no configuration handling
        return new Type_Gui5_External_App();
    }

    /**
     * Builds the external application bean from the editor configuration, the request URL and the edit changes.
     */
    public static Type_Gui5_External_App buildExternalApp(ExternalAppEditor config, String url, List<EditChange> changes) {
        // The builder does all its work in its constructor, so the bean returned by getApp is
        // already complete and nothing needs to be called in between.
        return new ExternalAppBuilder(config, url, changes).getApp();
    }

    @Override
    public Type_Gui5_Named_Bean build(GroupProject currentClientForProject, Type_Gui5_Qr qr) {
        // Delegates to createApp, so this generic named-bean path returns an unconfigured bean;
        // only buildExternalApp produces a populated one.
        return createApp(currentClientForProject, qr);
    }

    private static class ExternalAppBuilder {

        /**
         * Created once in the constructor and then mutated by every apply step; getApp hands out
         * this same instance.
         */
        private Type_Gui5_External_App app;
        private final ExternalAppEditor config;

        /**
         * Each step writes its own fields of the bean; the display step both installs the display
         * object and fills it, which is why target and size are handled inside applyDisplay.
         */
        ExternalAppBuilder(ExternalAppEditor config, String baseUrl, List<EditChange> changes) {
            this.config = config;
            this.app = new Type_Gui5_External_App();
            applyName();
            applyUrlFromConfig(baseUrl, changes);
            applyIcon();
            applyDisplay();
            applyMethod();
            applyUserContext();
            applyAutoCall();
            applyButton();
        }

        private void applyDisplay() {
            Type_Gui5_External_App_Display info;
            // Only the floating-popup position produces a popup display carrying the configured
            // popup options; every other window position gets an iframe display docked according
            // to that position.
            if (this.config.getWindowPosition() == WindowPosition.POPUP_FLOATING) {
                info = createPopupDisplay();
            } else {
                info = createIframeDisplay();
            }

            // The display must be installed before applyTarget and applySize run, because both
            // write through app.getDisplay() rather than through the local variable.
            this.app.setDisplay(info);

            applyTarget();
            applySize();
        }

        private Type_Gui5_External_App_Display createIframeDisplay() {
            Type_Gui5_External_App_Display_Iframe display = new Type_Gui5_External_App_Display_Iframe();
            display.setDocking(this.config.getWindowPosition().getUrl());
            return display;
        }

        private Type_Gui5_External_App_Display createPopupDisplay() {
            Type_Gui5_External_App_Display_Popup popup = new Type_Gui5_External_App_Display_Popup();
            popup.setOptions(this.config.getPopupOptions());
            return popup;
        }

        Type_Gui5_External_App getApp() {
            return this.app;
        }

        private void applyUrlFromConfig(String baseUrl, List<EditChange> changes) {
            Url url = this.config.buildRequest(baseUrl, changes);
            // Language and client parameters are added to the Url object before getFullUrl is
            // read, so the stored string already contains them; swapping the two lines would drop
            // the flags.
            applyUrlFlags(url);
            this.app.setUrl_App(url.getFullUrl());
        }

        private void applyUrlFlags(Url url) {
            if (this.config.isAddLanguageParam()) {
                UrlFactory.setLanguageParam(url);
            }
            if (this.config.isAddClientParam()) {
                UrlFactory.setClientParam(url);
            }
        }

        private void applyIcon() {
            // A null or whitespace-only icon URL leaves the icon field untouched; any other value
            // is passed through UrlFactory's createUrl and getFullUrl before being stored.
            if (StringUtils.isBlank(this.config.getIconUrl())) {
                return;
            }
            this.app.setUrl_Icon(UrlFactory.INSTANCE.createUrl(this.config.getIconUrl()).getFullUrl());
        }

        private void applyTarget() {
            if (StringUtils.isBlank(this.config.getTarget())) {
                return;
            }
            this.app.getDisplay().setTarget(this.config.getTarget());
        }

        private void applyName() {
            // A missing display name is stored as an empty string, so the app name is never null.
            this.app.setName_App(StringUtils.defaultString(this.config.getDisplayName()));
        }

        private void applySize() {
            // Width and height come from the popup settings but are written to whichever display
            // type was chosen, iframe included.
            this.app.getDisplay().setWidth(this.config.getPopupWidth());
            this.app.getDisplay().setHeight(this.config.getPopupHeight());
        }

        private void applyMethod() {
            this.app.setMethod(this.config.getHttpMethod().name());
        }

        private void applyUserContext() {
            this.app.setProvide_Usercontext(this.config.isUserContextRequired());
        }

        private void applyAutoCall() {
            this.app.setIs_Do_Automatic_Call(this.config.isDoAutomaticCall());
        }

        private void applyButton() {
            this.app.setProvide_Button(this.config.isProvideButtons());// TODO what is button?
        }
    }
}
