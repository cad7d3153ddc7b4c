/*
 * Creates and caches one generator instance per named bean type and uses it to build beans tagged
 * with the type's name. getBean looks up the generator, lets it build, and stamps the enum name on
 * the result as the bean id. getBeans repeats this for a set of types and drops null results.
 */
package com.tormerel.gui5.namedbeans;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.util.ThrowableUtil;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NamedBeanFactory {
	/**
	 * Keyed by type, not by class, so two types mapping to the same class get separate instances;
	 * entries are never removed.
	 */
	private static Map<NamedBeanType, NamedBeanGenerator<?>> cache = new EnumMap<NamedBeanType, NamedBeanGenerator<?>>(NamedBeanType.class);

	private NamedBeanFactory() {
	}

	@SuppressWarnings("unchecked")
	private static NamedBeanGenerator<?> getGenerator(NamedBeanType type) {
		try {
			if (!cache.containsKey(type)) {
				try {
					// Each generator class needs an accessible no-argument constructor; any
					// failure is wrapped with the type name.
					NamedBeanGenerator<?> bean = (NamedBeanGenerator<?>) type.getBeanClass().newInstance();
					cache.put(type, bean);
				} catch (Exception e) {
					throw ThrowableUtil.wrap("failed to create named bean generator (name: " + type + ")", e);
				}
			}
			return cache.get(type);
		} catch (Exception e) {
			// The outer catch wraps again, so a creation failure surfaces nested inside a "failed
			// to get" wrapper.
			throw ThrowableUtil.wrap("failed to get named bean (name: " + type + ")", e);
		}
	}

	public static List<Type_Gui5_Named_Bean> getBeans(GroupProject project, Set<NamedBeanType> types, Type_Gui5_Qr qr) {
		List<Type_Gui5_Named_Bean> result = new ArrayList<>();
		// Result order follows the set's iteration order, and a type whose generator returns null
		// contributes nothing.
		for (NamedBeanType type : types) {
			Type_Gui5_Named_Bean namedBean = getBean(project, type, qr);
			if (namedBean != null) {
				result.add(namedBean);
			}
		}
		return result;
	}

	public static Type_Gui5_Named_Bean getBean(GroupProject project, NamedBeanType type, Type_Gui5_Qr qr) {
		Type_Gui5_Named_Bean bean = getGenerator(type).build(project, qr);
		if (bean == null) {
			return null;
		}
		// The id is the upper-case enum name, for example QUICKTOOLS, unlike the lower-case ids
		// listed by BeanIdsBean.
		bean.setNamed_Bean_Id(type.name());
		return bean;
	}
}
