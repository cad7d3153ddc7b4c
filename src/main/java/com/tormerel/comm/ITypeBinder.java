package com.tormerel.comm;

import com.tormerel.handler.IContext;

/**
 * Binds a bean type from and to text.
 *
 * @param <T> the bean type
 */
public interface ITypeBinder<T> {

	/** The bean read from the text. */
	T bindType(IContext context, BindEventHandler handler, String text);

	/** The text of the bean. */
	String unbindType(IContext context, T bean);
}
