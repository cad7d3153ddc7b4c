package com.tormerel.core.sessionmanagement.subsession;

/**
 * Simple container for object that is wrapped in {@link SessionAttribute}.
 *
 */
public class ValueWrapper<T> implements AttributeValue {

	private final T value;

	public ValueWrapper( T value ){
		this.value = value;
	}

	public T getValue(){
		return value;
	}

	@Override
	public String toString(){
		// A null value prints the class name rather than "null".
		return value != null ? value.toString() : getClass().getSimpleName();
	}

}
