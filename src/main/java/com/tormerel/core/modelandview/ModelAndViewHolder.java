package com.tormerel.core.modelandview;

import org.springframework.ui.ModelMap;
import org.springframework.web.servlet.ModelAndView;

/**
 * Small wrapper to make the controllers code a little more readable and compact
 */
public class ModelAndViewHolder implements ResultView {

	private final ModelAndView modelAndView;

	/**
	 * using names only.
	 */
	protected ModelAndViewHolder(String viewName) {
		// A named view is resolved later, and no ViewModel is attached, so getModelObject returns
		// null for this form.
		modelAndView = new ModelAndView(viewName);
	}

	/**
	 * using model and view object.
	 */
	protected ModelAndViewHolder(BaseView view, ViewModel<?> model) {
		// The model map is handed over as is; ModelAndView copies its entries into its own model
		// map.
		this.modelAndView = new ModelAndView(view, model.getModel());
	}

	public ModelAndView getModelAndView() {
		return modelAndView;
	}

	/** Same as {@link #getModelAndView()}. */
	public ModelAndView toModelAndView() {
		return getModelAndView();
	}

	/**
	 * @return model object or {@code null} if model object cannot be determined
	 */
	public Object getModelObject() {
		ModelMap map = modelAndView.getModelMap();
		// Null when the holder was built from a view name only or when the model object was null.
		return map.get(ViewModel.KEY_OBJECT);
	}
}
