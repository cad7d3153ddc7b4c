package com.tormerel.core.modelandview;

/**
 * The result of a request controller: the view with its model (see {@link ModelAndViewHolder}).
 */
public interface ResultView {
}
