package com.tormerel.core.modelandview;

import org.springframework.web.servlet.ModelAndView;

/**
 * The result of a request controller: the view with its model (see {@link ModelAndViewHolder}).
 */
public interface ResultView {

	/** The Spring model and view to render; null when the response is already written. */
	ModelAndView getModelAndView();
}
