/*
 * Maps a project's portal item configuration to a LayerConfig handler and builds that handler by
 * reflection. fromConfig resolves the enum constant whose config class equals the config's runtime
 * class exactly. It then looks up a constructor of that constant's first handler class that
 * accepts the base config class, and invokes it with the config. A config of an unmatched class
 * throws, while a constant without handler classes yields an empty Optional.
 */
package com.tormerel.functions.geoserver.feature;

import com.tormerel.core.config.project.AGS_PORTAL_ITEM_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.agsrest.portal2.AgsPortalItem;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.reflect.ConstructorUtils;

@SuppressWarnings("ClassHasNoToStringMethod")
public enum PortalItemType {

    /**
     * The only constant, so resolveType succeeds only for configs whose runtime class is exactly
     * AGS_PORTAL_ITEM_Config; a subclass instance throws.
     */
    ARCGIS_ENTERPRISE_PORTAL(
            AGS_PORTAL_ITEM_Config.class,
            AGS_PORTAL_ITEM_Config.class,
            Arrays.asList(AgsPortalItem.class),
            "ARCGIS_ENTERPRISE_PORTAL");

    private final Class<? extends AGS_PORTAL_ITEM_Config> configClass;
    private final Class<? extends AGS_PORTAL_ITEM_Config> baseConfigClass;
    /**
     * Only the first entry is ever used to build an instance.
     */
    private final List<Class<? extends LayerConfig>> handlerClasses;
    private final String typeName;

    <C extends AGS_PORTAL_ITEM_Config, S extends C> PortalItemType(Class<S> serviceConfigClass,
                                                                   Class<C> baseConfigClass,
                                                                   List<Class<? extends LayerConfig>> handlerClasses,
                                                                   String typeName) {
        this.baseConfigClass = baseConfigClass;
        this.configClass = serviceConfigClass;
        this.handlerClasses = handlerClasses;
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    private boolean matchesConfig(AGS_PORTAL_ITEM_Config config) {
        // Identity comparison of classes, so subclasses of the configured class never match.
        return this.configClass == config.getClass();
    }

    private Optional<Constructor<? extends LayerConfig>> findConstructor() {
        if (CollectionUtils.isEmpty(handlerClasses)) {
            return Optional.empty();
        }
        // ConstructorUtils returns null when the first handler has no accessible constructor whose
        // parameter accepts baseConfigClass, which becomes an empty Optional rather than an error.
        return Optional.ofNullable(ConstructorUtils.getMatchingAccessibleConstructor(handlerClasses.get(0),
                baseConfigClass));
    }

    private static PortalItemType resolveType(AGS_PORTAL_ITEM_Config config) {
        for (PortalItemType type : values()) {
            if (type.matchesConfig(config)) {
                return type;
            }
        }
        throw ThrowableUtil.create("FAILED :: map a project's portal item configuration into a known GIS portal item type "
                + "(unknown: " + config.getClass().getSimpleName() + ")");
    }

    public static Optional<LayerConfig> fromConfig(AGS_PORTAL_ITEM_Config config) {
        return resolveType(config)
                .findConstructor()
                .map(constructor -> instantiate(constructor, config));
    }

    private static <R extends LayerConfig> R instantiate(Constructor<R> constructor,
                                                         AGS_PORTAL_ITEM_Config agsPortalItemConfig) {
        try {
            // The config's runtime type must fit the constructor's parameter; checked reflection
            // failures are rethrown wrapped by ThrowableUtil as an unchecked throwable.
            return constructor.newInstance(agsPortalItemConfig);
        } catch (ReflectiveOperationException e) {
            throw ThrowableUtil.wrap(e);
        }
    }
}
