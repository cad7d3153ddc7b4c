package com.tormerel.functions.impl.externalapp3;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Externalapp_Method;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.EXTERNALAPP_HYPERLINK_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.externalapp2.DisplayModeMapper;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.externalapp2.KeyMapping;
import com.tormerel.functions.impl.externalapp2.WindowPosition;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Abstraction layer between the configuration and the hyperlink and maptip components. Provides convenient access to the data in the
 * configuration objects.
 */
public class ExternalAppHyperlink extends ExternalAppBase<EXTERNALAPP_HYPERLINK_Config, RESULTFIELD_Config> implements MaptipProvider, UrlResolver {

    private final boolean showFieldnames;

    private final MaptipSettings maptip;

    private final KeyMapping hyperKeys;

    private final String postfix;

    private final CharsetType encoding;

    /**
     * Constructor.
     *
     * @param config the configuration.
     * @param target the target of the results.
     */
    public ExternalAppHyperlink(EXTERNALAPP_HYPERLINK_Config config, ResultDisplayTarget target) {
        super(config, target);
        // The encoding is computed once here, while UrlBuilder also recomputes it from the config
        // when it creates the URL.
        this.encoding = CharsetType.fromUrlEncoding(config.getExternappurl_Encoding());
        this.hyperKeys = new KeyMapping(getConfig().getKEY_HYPER());
        this.showFieldnames = getConfig().getKEY_HYPER().isShow_Fieldnames();
        this.postfix = config.getPostfix();
        // Maptip settings exist only for the MAPTIP target, and only then is the current GUI
        // looked up from the injector.
        if (target == ResultDisplayTarget.MAPTIP) {
            this.maptip = new MaptipSettings(config, InjectorHolder.getInjector().getInstance(GuiResolver.class).getCurrentGui());
        } else {
            // A null here is hidden from callers by getMaptipSettings, which hands out EMPTY
            // instead.
            this.maptip = null;
        }
    }

    /**
     * Gets the hyperlink mappings of the keys.
     *
     * @return the key mapping.
     */
    public KeyMapping getHyperKeys() {
        return this.hyperKeys;
    }

    /**
     * Gets the optional postfix
     *
     * @return Postfix, may be {@code null}
     */
    public String getPostfix() {
        return this.postfix;
    }

    /**
     * Gets the encoding type
     *
     * @return the encoding type
     */
    public CharsetType getEncoding() {
        return encoding;
    }

    @Override
    public final String getDisplayName() {
        return ResourceLookup.getDefaultValue(getConfig().getExternappname());
    }

    @Override
    public final List<RESULTFIELD_Config> getResultFields() {
        // Exactly one result field, the one from the hyperlink key mapping.
        return Collections.singletonList(this.hyperKeys.getResultField());
    }

    @Override
    public final WindowPosition getWindowPosition() {
        return DisplayModeMapper.resolveWindowPosition(getConfig().getDISPLAY_MODE_IFRAME(), getConfig().getDISPLAY_MODE_POPUP());
    }

    @Override
    public final String getTarget() {
        return resolveTarget(getConfig().getDISPLAY_MODE_IFRAME(), getConfig().getDISPLAY_MODE_POPUP());
    }

    @Override
    public final String getPopupOptions() {
        return resolvePopupOptions(getConfig().getDISPLAY_MODE_IFRAME(), getConfig().getDISPLAY_MODE_POPUP());
    }

    @Override
    public final Enum_Gui5_Externalapp_Method getHttpMethod() {
        return Enum_Gui5_Externalapp_Method.GET;
    }

    /**
     * Generate a hyperlink url (Url) with the given record values.
     *
     * @param context the context.
     * @param values  the record values.
     * @return the hyperlink or {@code null}. Only a single hyperlink can be generated.
     */
    @Override
    public final Url resolveUrl(AbstractResultColumn<?> context, Set<? extends AbstractRecordItem<?>> values) {
        // The builder's empty result becomes null, so callers get null when no link could be
        // built.
        return new UrlBuilder().setOwner(this).setContext(context).setValues(values).build().orElseGet(() -> null);
    }

    @Override
    public final Url resolveUrlWithPrinter(AbstractResultColumn<?> context, ValueSource source) {
        // A null evaluation means there is no link, so null is returned before String.valueOf
        // could turn it into the text "null".
        Object evaluated = source.evaluate(context.getColumn(getHyperKeys().getResultField().getSelfield()));
        if (evaluated == null) {
            return null;
        }
        String s = String.valueOf(evaluated);
        return new UrlBuilder()
                .setOwner(this)
                .setValue(s)
                .build()
                .orElseGet(() -> null);
    }

    /**
     * A plain string goes through the builder's text path, so key decoration, protocol and postfix
     * handling still apply.
     */
    @Override
    public Url resolve(String context) {
        return new UrlBuilder()
                .setOwner(this)
                .setValue(context)
                .build()
                .orElseGet(() -> null);
    }

    /**
     * Gets maptip settings extracted from the config and gui.
     *
     * @return the settings.
     */
    @Override
    public final MaptipSettings getMaptipSettings() {
        if (maptip == null) {
            return MaptipSettings.EMPTY;
        } else {
            return maptip;
        }
    }

    @Override
    public final boolean isCacheable() {
        return getConfig().isProvide_Buttons();
    }

    @Override
    public boolean isMultiple() {
        // True only on the maptip target with resolving enabled; the null check keeps EMPTY from
        // deciding this.
        return maptip != null && getMaptipSettings().isResolveEnabled();
    }

    @Override
    public final boolean isResultBased() {
        return showFieldnames;
    }

    /**
     * Returns if resolving is enabled in the config.
     *
     * @return {@code true} if resolving is enabled and {@code false} otherwise.
     */
    public final boolean isDoResolve() {
        return getConfig().isDo_Resolve();
    }

    /**
     * Returns the force image resolve configuration setting.
     *
     * @return {@code true} if image resolving is forced and {@code false} otherwise.
     */
    public final boolean isForceImageResolveConfig() {
        return getConfig().isForce_Image_Resolve();
    }

    /**
     * Returns whether the result header is used.
     *
     * @return the use-result-header setting.
     */
    @Override
    public final boolean isEditable() {
        return getConfig().isUse_Result_Header();
    }

    @Override
    public final int getPriority() {
        // The column size is cast to int, so any fractional part is dropped.
        return (int) getConfig().getColumnsize();
    }

    /**
     * Check if the fieldname should be shown next to the field.
     *
     * @return {@code true} for next to the fieldname, {@code false} otherwise.
     */
    public final boolean isPlacedNextToFieldname() {
        return getConfig().isPlaced_Next_To_Fieldname();
    }

}
