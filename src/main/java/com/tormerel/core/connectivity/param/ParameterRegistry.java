/*
 * Central lookup of request parameter descriptions across PARAM and ExtendedParameter. find first
 * tries an exact name match ignoring case, checking PARAM before ExtendedParameter. Only if that
 * fails and postfixes are allowed does it fall back to prefix matching against each enum's postfix
 * list. getAll and excluding expose the combined list, which is built once at class load.
 */
package com.tormerel.core.connectivity.param;

import com.google.common.collect.ImmutableList;
import com.tormerel.core.controller.PARAM;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ParameterRegistry {
    /**
     * Guava immutable list holding the PARAM values first, then the ExtendedParameter values;
     * callers of getAll cannot modify it.
     */
    private static final ImmutableList<IParameterDescription<?>> allParameters;

    static {
        allParameters = ImmutableList.copyOf(buildAll());
    }

    private ParameterRegistry() {
    }

    private static IParameterDescription<?>[] buildAll() {
        return Stream.concat(Arrays.stream(PARAM.values()), Arrays.stream(ExtendedParameter.values()))
                .toArray(IParameterDescription[]::new);
    }

    public static Collection<IParameterDescription<?>> getAll() {
        return allParameters;
    }

    public static Set<IParameterDescription<?>> excluding(final Set<? extends IParameterDescription<?>> paramsToExclude) {
        Objects.requireNonNull(paramsToExclude, "paramsToExclude must not be null");
        var excludedParamKeys = paramsToExclude.stream().map(IParameterDescription::getName).collect(Collectors.toSet());
        // Exclusion is by name, so any description sharing a name is removed; the LinkedHashSet
        // keeps registry order.
        return getAll().stream().filter(p -> !excludedParamKeys.contains(p.getName())).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /**
     * Finds a PARAM enum value with equal or better similar name value than
     * specified.
     *
     * @param name
     * @return found PARAM or NULL
     */
    public static IParameterDescription<?> find(String name, boolean allowPostfix) {
        if (name != null) {
            // Locale.ENGLISH keeps lowercasing independent of the default locale. Only the exact
            // match sees this lowered copy; findByPrefix lowercases the original itself.
            return Optional.ofNullable(findExact(name.toLowerCase(Locale.ENGLISH)))
                    .orElseGet(() -> findByPrefix(name, allowPostfix));
        } else {
            return null;
        }
    }

    @SuppressWarnings("rawtypes")
    private static IParameterDescription findExact(String name) {
        // Returns null, not an empty Optional, when neither enum has the name.
        return findInMainParams(name)
                .orElseGet(() -> findInExtendedParams(name)
                        .orElseGet(() -> null));
    }

    @SuppressWarnings("rawtypes")
    private static Optional<IParameterDescription> findInMainParams(String name) {
        return Stream.of(PARAM.values())
                .filter(p -> p.getName().equalsIgnoreCase(name))
                .findFirst()
                .map(IParameterDescription.class::cast);
    }

    @SuppressWarnings("rawtypes")
    private static Optional<IParameterDescription> findInExtendedParams(String name) {
        return Stream.of(ExtendedParameter.values())
                .filter(p -> p.getName().equalsIgnoreCase(name))
                .findFirst()
                .map(IParameterDescription.class::cast);
    }

    private static IParameterDescription findByPrefix(String name, boolean allowPostfix) {
        if (allowPostfix) {
            for (IParameterDescription<?> param : PARAM.PARAMS_WITH_POSTFIX_ALLOWED) {
                // The first prefix in list order wins, with PARAM checked before
                // ExtendedParameter. Example: gp_tool2 with no exact match resolves to
                // GEOPROCESSING_TOOL unless a PARAM entry matched first; with allowPostfix false
                // the result is null.
                if (name.toLowerCase(Locale.ENGLISH).startsWith(param.getName())) {
                    return param;
                }
            }
            for (IParameterDescription<?> param : ExtendedParameter.postfixAllowed) {
                if (name.toLowerCase(Locale.ENGLISH).startsWith(param.getName())) {
                    return param;
                }
            }
        }
        return null;
    }
}
