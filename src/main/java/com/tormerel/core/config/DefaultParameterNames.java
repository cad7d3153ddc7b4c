package com.tormerel.core.config;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.xml.bind.XmlAnnotationUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Utility, to get the attribute names of a class, including
 * those defined in the superclasses.
 */
public class DefaultParameterNames {

  private static HashMap<Class<? extends ConfigParameter>, List<String>> cache =
      new HashMap<Class<? extends ConfigParameter>, List<String>>();

  private DefaultParameterNames(){
    super();
  }

	public static List<String> getDefaultFieldNames(Class<? extends ConfigParameter> parameterClass) {
		
		// This is a double-checked lookup on a plain HashMap. The first read happens under the
		// lock, and the second read repeats it inside the lock.
		List<String> names;
		synchronized(cache) {
			names = cache.get(parameterClass);
		}
		if(names == null){
			synchronized(cache) {
				names = cache.get(parameterClass);
				if(names == null){
					names = new ArrayList<String>();

					try {
						Class<?> currentClass = null;
						// The walk starts at the passed class and includes ConfigParameter's own
						// fields. Passing ConfigParameter.class itself reads only that class.
						do{
							if(currentClass == null){
								currentClass = parameterClass;
							}
							else{
								currentClass = currentClass.getSuperclass();
							}

							Field[] attributes = currentClass.getDeclaredFields();

							for(Field attribute : attributes){
								String name = XmlAnnotationUtil.getAttributeName(attribute);
								if(name != null){
									names.add(name);
								}
							}
						}
						while(!currentClass.equals(ConfigParameter.class));
					} catch (Exception e) {
						// On a failure the names collected so far are cached anyway, so the error
						// is logged only once per class.
						ThrowableUtil.wrap(
								"can not read the the " + parameterClass.getName() + " default parameters", e)
							.log();
					}

					cache.put(parameterClass, names);
				}
			}
		}
		return names;
	}

}
