/*
 * Common base for redirect views, each of which must report its target.
 */
package com.tormerel.core.modelandview.redirect;

import com.tormerel.core.modelandview.ModelAndViewHolder;

public abstract class RedirectView extends ModelAndViewHolder {

	public RedirectView(String viewName) {
		super(viewName);
	}

	public abstract String getTarget();

}
