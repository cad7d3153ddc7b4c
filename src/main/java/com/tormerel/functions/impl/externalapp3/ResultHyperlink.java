/*
 * Wraps a single result field as a link source: it reads that field's value from a record and
 * turns it into an email or phone link through ProtocolLinkBuilder, using the field's call
 * protocol. The base class gets a null config, so the display settings are fixed here: no window
 * position, icon, target or HTTP method, and empty popup options. Both resolveUrl and resolve end
 * in buildLink, so a field without a call protocol or a void value gives null rather than a link.
 */
package com.tormerel.functions.impl.externalapp3;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Externalapp_Method;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.EXTERNALAPP_HYPERLINK_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.util.net.url2.AbstractUrl2;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.externalapp2.WindowPosition;
import com.tormerel.functions.impl.querying.result.ConfigResultField;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ResultHyperlink extends ExternalAppBase<EXTERNALAPP_HYPERLINK_Config, RESULTFIELD_Config> implements UrlResolver {

    private final ConfigResultField result;

    private final RESULTFIELD_Config field;

    public ResultHyperlink(ConfigResultField result, RESULTFIELD_Config field, ResultDisplayTarget target) {
        super(null, target);
        this.result = result;
        this.field = field;
    }

    @Override
    public String getDisplayName() {
        return result.getDisplayName4();
    }

    @Override
    public List<RESULTFIELD_Config> getResultFields() {
        return Collections.singletonList(field);
    }

    @Override
    public WindowPosition getWindowPosition() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public String getPopupOptions() {
        return "";
    }

    @Override
    public Enum_Gui5_Externalapp_Method getHttpMethod() {
        return null;
    }

    public AbstractUrl2 resolveWithValues(AbstractResultColumn<?> context, Set<? extends AbstractRecordItem<?>> values) {
        if (!values.isEmpty()) {
            // Only the first item the set's iterator yields is read, so with several records the
            // set's own order decides which value becomes the link; an empty set skips straight to
            // null.
            Object o = values.iterator().next().getValue(result);
            if (!Objects.isVoid(o)) {
                return buildLink(String.valueOf(o));
            }
        }
        return null;
    }

    public AbstractUrl2 buildLink(String value) {
        // ProtocolLinkBuilder is empty when the field has no call protocol or the value is void,
        // and orElseGet turns that into null; any protocol other than EMAIL builds a phone link.
        return new ProtocolLinkBuilder()
                .setProtocol(field.getCall_Protocol())
                .setValue(value)
                .build()
                .orElseGet(() -> null);
    }

    @Override
    public Url resolveUrl(AbstractResultColumn context, Set values) {
        return this.resolveWithValues(context, values);
    }

    @Override
    public Url resolve(String context) {
        // A plain string skips the record lookup and goes directly to the protocol link.
        return this.buildLink(context);
    }

}
