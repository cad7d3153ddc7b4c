package com.tormerel.functions.impl.toc;

/**
 * <p>
 * A simple interface that allows to request a title.
 * </p>
 */
@FunctionalInterface
public interface Titled {

	/**
	 * Returns the title of this object.
	 * 
	 * @return the title
	 */
	public String getTitle();
}
