/*
 * Collects the access flag names a user token holds for the "WebOffice" role, leaving out plain
 * tool flags, as an AccessFlagSet. Callers set an optional TimedAction listener and the token
 * through the chained setters before calling resolveFlags. Without a token the result is empty;
 * otherwise the possibly empty set is returned. A set that Objects.isVoid does not flag is also
 * added as a message to the listener, if one is set.
 */
package com.tormerel.core.authorization.toolaccess2;

import at.co.synergis.usermgmt.itf.IGeoApplicationAccessFlag;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;

public class AdditionalFlagsCollector {
    private TimedAction listener;
    private IUserToken userToken;

    public AdditionalFlagsCollector setListener(TimedAction listener) {
        this.listener = listener;
        return this;
    }

    public AdditionalFlagsCollector setUserToken(IUserToken userToken) {
        this.userToken = userToken;
        return this;
    }

    public Optional<AccessFlagSet> resolveFlags() {
        if (userToken == null) {
            return Optional.empty();
        }
        Set<String> flags = collectWebOfficeFlags();
        if (isNotVoid(flags)) {
            notifyListener(flags);
        }
        return Optional.of(new AccessFlagSet(flags));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Set<String> collectWebOfficeFlags() {
        Set<String> flags = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        // A flag with a non-blank name is kept when it matches no known tool or is a
        // web-integration custom tool. For example, "TOOL_WEB_INTEGRATION_CUSTOMTOOL_1" is kept
        // either way, while any other "TOOL_" plus a Tools name is dropped.
        for (IGeoApplicationAccessFlag flag : (List<IGeoApplicationAccessFlag>) (List) userToken.getRoleAccessFlags("WebOffice")) {
            if (!StringUtils.isBlank(flag.getName())) {
                if (!ToolAccess.isToolFlag(flag) || ToolAccess.isWebIntegrationCustomTool(flag)) {
                    // The set ignores case, so for "Foo" and "FOO" only the first spelling met is
                    // kept.
                    if (!flags.contains(flag.getName())) {
                        flags.add(flag.getName());
                    }
                }
            }
        }
        return flags;
    }

    private static boolean isNotVoid(Set<String> flags) {
        return !Objects.isVoid(flags);
    }

    private void notifyListener(Set<String> flags) {
        if (listener != null) {
            listener.addMessage("List of additional UM access flags: " + flags.toString());
        }
    }
}
