/*
 * Static helpers that turn PVP role strings and request headers into maps from ValueKey to value
 * sets. A role string has the form name(key:value,key=value). parseRoleName and parseRestrictions
 * both match that same pattern. readHeaderRestrictions builds restrictions from configured
 * headers, and mergeRestrictions joins them with a role's own restrictions. Problems are logged as
 * warnings and the bad part is skipped, so no exception is thrown for malformed input.
 */
package com.tormerel.core.authorization.pvp;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.query.condition.value.ValueKey;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Library class which contains the parsing capabilities for PVP access control
 * restrictions. Supports extracting values of configured attribute similar to
 * roles from request, as well as evaluating values used for restrictions
 */
public final class PvpParser {

    /**
     * Group 1 lazily takes everything before an optional parenthesised part at the very end, and
     * group 3 is the content inside it. Example: "editor(region:north)" gives "editor" and
     * "region:north"; "viewer" gives "viewer" and null. A string such as "a(b)c" keeps the whole
     * text as its name, because the parentheses are not at the end.
     */
    private static final Pattern ROLE_PATTERN = Pattern.compile("(.*?)(\\(((.*?))\\))?$");

    public static final String ROLE_SEPARATOR = ";";
    /**
     * The characters ':' and '='. Read as a regex, this string means "either character", which is
     * why detectRestrictionSeparator can return it as the default.
     */
    public static final String RESTRICTION_SEPARATORS = ":|=";

    private PvpParser() {
    }

    public static String parseRoleName(String rawRole) {
        Matcher roleParser = ROLE_PATTERN.matcher(rawRole);
        if (roleParser.find()) {
            return roleParser.group(1);
        } else {
            ThrowableUtil.logWarn(Logs.USERMANAGEMENT, "failed to parse Pvp role (" + rawRole + "), continuing with unparsed/complete value as role name", null);
            return rawRole;
        }
    }

    /**
     * Example: "editor(region:north,region=south,area)" gives {region=[north,south]}. The part
     * "area" splits into one element and is skipped with a warning. Values for the same key are
     * collected in one set, so repeats collapse.
     */
    public static Map<ValueKey<?>, Set<String>> parseRestrictions(String rawRole) {
        Map<ValueKey<?>, Set<String>> restrictions = new HashMap<>();
        Matcher roleParser = ROLE_PATTERN.matcher(rawRole);
        if (roleParser.find()) {
            String rawRestrictions = roleParser.group(3);
            if (!Objects.isVoid(rawRestrictions)) {
                for (String rawRestriction : rawRestrictions.split(",")) {
                    // The split result must have exactly two elements. "a:b:c" gives three and
                    // "a:" gives one (trailing empty strings are dropped), so both are skipped.
                    String[] restriction = rawRestriction.split(detectRestrictionSeparator(rawRestriction));
                    if (restriction.length != 2) {
                        ThrowableUtil.logWarn(Logs.USERMANAGEMENT, "failed to parse Pvp restriction (" + rawRestriction + "), ignoring that part of the restriction", null);
                        continue;
                    }
                    ValueKey<?> key = new ValueKey<>(restriction[0]);
                    if (!restrictions.containsKey(key)) {
                        restrictions.put(key, new HashSet<>());
                    }
                    restrictions.get(key).add(restriction[1]);
                }
            }
        } else {
            ThrowableUtil.logWarn(Logs.USERMANAGEMENT, "failed to parse Pvp role (" + rawRole + "), continuing with empty restrictions", null);
        }
        return restrictions;
    }

    /**
     * Returns the first ':' or '=' in the text as a one-character regex; neither character is
     * special in a regex. Example: for "k=v:w" it returns "=", so the split gives ["k","v:w"] and
     * the value keeps its ':'.
     */
    static String detectRestrictionSeparator(String rawRestriction) {
        for (int i = 0; i < rawRestriction.length(); i++) {
            for (int j = 0; j < RESTRICTION_SEPARATORS.length(); j++) {
                if (rawRestriction.charAt(i) == RESTRICTION_SEPARATORS.charAt(j)) {
                    return rawRestriction.substring(i, i + 1);
                }
            }
        }
        return RESTRICTION_SEPARATORS; // default
    }

    /**
     * Keys of restrictionHeaders are header names and values are the restriction keys. Two headers
     * mapped to the same key add into one set. A missing or void header is logged and does not
     * appear in the result.
     */
    public static Map<ValueKey<?>, Set<String>> readHeaderRestrictions(IHttpRequestWrapper request, Map<String, String> restrictionHeaders) {
        Map<ValueKey<?>, Set<String>> restrictions = new HashMap<>();
        for (Map.Entry<String, String> restrictionHeader : restrictionHeaders.entrySet()) {
            String value = request.getHeaderValue(restrictionHeader.getKey());
            if (!Objects.isVoid(value)) {
                ValueKey<?> key = new ValueKey<>(restrictionHeader.getValue());
                if (!restrictions.containsKey(key)) {
                    restrictions.put(key, new HashSet<>());
                }
                restrictions.get(key).add(value);
            } else {
                ThrowableUtil.logWarn(Logs.USERMANAGEMENT, "no header value in request for configured restriction header (" + restrictionHeader.getKey() + "), ignoring that restriction", null);
            }
        }
        return restrictions;
    }

    /**
     * Keys keep their order: the role's keys come first, then keys found only in the headers. Each
     * key gets the union of the role's values and the header values. Example: a role with
     * {region=[north]} and headers {region=[south], area=[5]} give {region=[north,south],
     * area=[5]}.
     */
    static Map<ValueKey<?>, Set<String>> mergeRestrictions(AuthRole role, Map<ValueKey<?>, Set<String>> restrictions) {
        Set<ValueKey<?>> combinedKeys = new LinkedHashSet<>();
        combinedKeys.addAll(role.getConditionTypes());
        combinedKeys.addAll(restrictions.keySet());
        Map<ValueKey<?>, Set<String>> combinedRestrictions = new LinkedHashMap<>();
        for (ValueKey<?> key : combinedKeys) {
            combinedRestrictions.put(key, new LinkedHashSet<>());
            combinedRestrictions.get(key).addAll(role.getValuesFor(key));
            if (restrictions.containsKey(key)) {
                combinedRestrictions.get(key).addAll(restrictions.get(key));
            }
        }
        return combinedRestrictions;
    }

}
