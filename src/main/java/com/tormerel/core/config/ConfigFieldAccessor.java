package com.tormerel.core.config;

import com.tormerel.core.util.logging.Logs;

import java.lang.reflect.Field;

import org.apache.log4j.Level;

/**
 * Accessor to configuration parameter fields.
 */
public abstract class ConfigFieldAccessor {

	/**
	 * Sets a new empty instance of <code>field.getType()</code>, if the field
	 * is not set yet.
	 *
	 * @return	the new instance, or <code>null</code> if the field was already
	 *        	set or could not be initialized
	 */
	protected ConfigParameter setNill(Field field, Object parameter) {
		try {
			if(getField(field, parameter) != null){
				// Real instance has been set or exists before
				return null;
			}

			// This creates an empty instance through the no-argument constructor of the declared
			// type, so the field's type must be a concrete ConfigParameter. Any failure, including
			// a failing cast, ends in the catch below and returns null.
			ConfigParameter nill = (ConfigParameter)field.getType().newInstance();

			// The value is written only after the null check above, so a value that was already
			// set is never overwritten.
			setField(field, parameter, nill);
			
			if(Logs.CONFIG.isTraceEnabled()){
				Logs.CONFIG.trace("Set the field " + field.getName() + " with an empty object");
			}

			return nill;
		} catch (Exception e) {
			if(Logs.CONFIG.isEnabledFor(Level.WARN)){
				Logs.CONFIG.warn("Failed to intialize the field " + field.getName(), e);
			}
			return null;
		}
	}
	
	/**
	 * Sets the value of the field in the passed parameter.
	 */
	protected abstract void setField(Field field, Object parameter, Object value)
		throws IllegalAccessException;

	/**
	 * Returns the current value of the field in the passed parameter.
	 *
	 * @return	current field value (<code>null</code> if not initilized)
	 */
	protected abstract Object getField(Field field, Object parameter)
		throws IllegalAccessException;
}
