/*
 * Registers bean properties for public no-argument methods whose name starts with "is" and which
 * return the wrapper type Boolean. The standard JavaBeans rules accept "is" getters only for
 * primitive boolean. For each match, introspect derives the property name and then does one of two
 * things: it adds a new descriptor paired with a matching Boolean setter, or it fills the read
 * method of an existing descriptor that lacks one.
 */
package com.tormerel.core.util.beans;

import com.tormerel.core.util.ErrorUtil;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import org.apache.commons.beanutils.BeanIntrospector;
import org.apache.commons.beanutils.IntrospectionContext;
import org.apache.commons.text.WordUtils;

/**
 * Makes "is" getters returning {@link Boolean} available as bean properties.
 */
public class BeanPropertyIntrospector implements BeanIntrospector {

    @Override
    public void introspect(final IntrospectionContext context) throws IntrospectionException {
        final Class<?> clazz = context.getTargetClass();
        final Method[] methods = clazz.getMethods();

        for (final Method method : methods) {
            if (isBooleanGetter(method)) {
                registerIsGetter(context, method);
            }
        }

    }

    private static boolean isBooleanGetter(final Method method) {
        // Only the wrapper Boolean matches; primitive boolean getters are left to the standard
        // introspection.
        return method.getName().startsWith("is") && Boolean.class.equals(method.getReturnType())
                && method.getParameterTypes().length == 0;
    }

    private static void registerIsGetter(final IntrospectionContext context, final Method method) throws IntrospectionException {
        final String name = propertyName(method);
        final PropertyDescriptor existingPd = context.getPropertyDescriptor(name);

        if (existingPd == null) {
            final PropertyDescriptor newPd = new PropertyDescriptor(name, method, findSetter(context.getTargetClass(), name));
            context.addPropertyDescriptor(newPd);
        }
        else if (existingPd.getReadMethod() == null) {
            existingPd.setReadMethod(method);
        }
    }

    private static String propertyName(final Method method) {
        // Drops the "is" prefix and lowercases the first letter, e.g. "isActive" becomes "active".
        return WordUtils.uncapitalize(method.getName().substring(2, method.getName().length()));
    }

    private static Method findSetter(final Class<?> clazz, final String name) {
        try {
            // For "active" this looks up setActive(Boolean); a setter taking primitive boolean is
            // not found.
            return clazz.getMethod("set" + WordUtils.capitalize(name), Boolean.class);
        } catch (final NoSuchMethodException e) {
            // Returning null makes the new descriptor read-only.
            ErrorUtil.handleThrowable(e);
            return null;
        }
    }

}
