/*
 * Audit field whose default value is derived from the current login session and the client id of
 * the active group project. resolveRootLayer supplies the client id, and createListValues passes
 * both to PlaceholderResolver and falls back to the raw id when nothing resolves.
 */
package com.tormerel.functions.impl.editing.data.fields.audit;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.authorization.placeholder.ClientIdentity;
import com.tormerel.core.authorization.placeholder.PlaceholderResolver;
import com.tormerel.core.data.DataTable;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

public class UserNameAuditField<T extends ServiceMarker> extends AbstractAuditField<T>
{
    public UserNameAuditField(DataTable container, LayerField<T> originalColumn)
    {
        super(container, originalColumn);
    }

    public String createListValues()
    {
        String clientId = resolveRootLayer();

        // When the resolver yields no value, the client id itself is returned, which is null when
        // the project has no client identity.
        return PlaceholderResolver.resolve(LoginSessions.getCurrent(), clientId).orElseGet(() -> {
            return clientId;
        });
    }

    /**
     * Gives null rather than an empty value when the group project has no client identity.
     */
    protected String resolveRootLayer()
    {
        return (GroupProjectSession.requireGroupProject().getClientIdentity().map(ClientIdentity::getClientId)
            .orElseGet(() -> null));
    }

    @Override
    public Object getDefaultValue()
    {
        return createListValues();
    }
}
