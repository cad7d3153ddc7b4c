/*
 * Keeps one XmlBinder per Java package name in a static, process-wide ConcurrentHashMap.
 * getBinding takes the package from the object, or from a JAXBElement's value, and asks
 * WfsBindingResolver only the first time that package is seen.
 */
package com.tormerel.functions.geoserver.wfs.binding;

import com.tormerel.core.util.xml.bind.XmlBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBElement;

public class BindingCache {

    private static Map<String, XmlBinder> bindingCache = new ConcurrentHashMap<>();


    private BindingCache() {
    }

    public static <T> XmlBinder getBinding(T object) {
        String pkg = getPackageName(object);
        // If the resolver throws, computeIfAbsent passes the exception on and stores nothing, so a
        // later call for the same package tries again.
        bindingCache.computeIfAbsent(
                pkg, key -> WfsBindingResolver.getBinding(pkg)
        );

        return bindingCache.get(pkg);
    }

    private static <T> String getPackageName(T object) {
        // The wrapper's own package is javax.xml.bind, which matches no WFS prefix, so the binder
        // is chosen by the wrapped value's class instead.
        if (object instanceof JAXBElement)
            return ((JAXBElement) object).getValue().getClass().getPackage().getName();
        else
            return object.getClass().getPackage().getName();
    }
}
