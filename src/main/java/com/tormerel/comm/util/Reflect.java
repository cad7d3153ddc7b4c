package com.tormerel.comm.util;

import java.beans.Introspector;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Reflection on the JAXB beans: getters and setters by property name, the root element name.
 */
public final class Reflect {

	private static final String DEFAULT_NAME = "##default";

	private Reflect() {
	}

	/**
	 * The public getter (get or is, no parameters) of the property, the name matched without
	 * regard to case; a property named in an XmlAttribute or XmlElement annotation is found by
	 * that name too. Null if there is none.
	 */
	public static Method resolveGetter(Class<?> type, String name) {
		final Method direct = findAccessor(type, name, true);
		if (direct != null) {
			return direct;
		}
		final String fieldName = fieldOfXmlName(type, name);
		return fieldName == null ? null : findAccessor(type, fieldName, true);
	}

	/** The public setter (one parameter) of the property; found like {@link #resolveGetter}. */
	public static Method resolveSetter(Class<?> type, String name) {
		final Method direct = findAccessor(type, name, false);
		if (direct != null) {
			return direct;
		}
		final String fieldName = fieldOfXmlName(type, name);
		return fieldName == null ? null : findAccessor(type, fieldName, false);
	}

	private static Method findAccessor(Class<?> type, String name, boolean getter) {
		if (name == null) {
			return null;
		}
		final String lower = name.toLowerCase(Locale.ENGLISH);
		for (Method m : type.getMethods()) {
			if (Modifier.isStatic(m.getModifiers())) {
				continue;
			}
			final String methodName = m.getName().toLowerCase(Locale.ENGLISH);
			if (getter) {
				if (m.getParameterCount() == 0 && m.getReturnType() != void.class
						&& (methodName.equals("get" + lower) || methodName.equals("is" + lower))) {
					return m;
				}
			} else if (m.getParameterCount() == 1 && methodName.equals("set" + lower)) {
				return m;
			}
		}
		return null;
	}

	private static String fieldOfXmlName(Class<?> type, String xmlName) {
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				final XmlAttribute attribute = f.getAnnotation(XmlAttribute.class);
				final XmlElement element = f.getAnnotation(XmlElement.class);
				if ((attribute != null && attribute.name().equalsIgnoreCase(xmlName))
						|| (element != null && element.name().equalsIgnoreCase(xmlName))) {
					return f.getName();
				}
			}
		}
		return null;
	}

	/**
	 * The public getters of the class whose return type is the given type (or a subtype), in the
	 * order the class declares its fields.
	 */
	public static List<Method> getGettersByType(Class<?> returnType, Class<?> type) {
		final Map<String, Method> byProperty = new LinkedHashMap<>();
		for (Method m : type.getMethods()) {
			if (m.getParameterCount() == 0 && !Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("get")
					&& returnType.isAssignableFrom(m.getReturnType())) {
				byProperty.put(m.getName().substring(3).toLowerCase(Locale.ENGLISH), m);
			}
		}
		final List<Method> result = new ArrayList<>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				final Method m = byProperty.remove(f.getName().toLowerCase(Locale.ENGLISH));
				if (m != null) {
					result.add(m);
				}
			}
		}
		result.addAll(byProperty.values());
		return result;
	}

	/**
	 * The name of the class's XML root element: the name of its XmlRootElement annotation, by
	 * default the class name with a lower case first letter; null without the annotation.
	 */
	public static String getRootElementName(Class<?> type) {
		final XmlRootElement root = type.getAnnotation(XmlRootElement.class);
		if (root == null) {
			return null;
		}
		if (DEFAULT_NAME.equals(root.name())) {
			return Introspector.decapitalize(type.getSimpleName());
		}
		return root.name();
	}
}
