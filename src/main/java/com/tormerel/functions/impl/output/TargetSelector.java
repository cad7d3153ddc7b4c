package com.tormerel.functions.impl.output;

import com.tormerel.functions.impl.export.steps.StaticContentStep;

import java.util.Optional;

/**
 * Decides which static content steps go into the plot and which one is the primary target.
 */
public interface TargetSelector {

	/**
	 * Checks whether the content provider is configured as recipient for plot.
	 * @param content decider for the variant of the content
	 * @return <code>true</code> if the configured target shall be placed in the plot.
	 */
	public boolean accepts(StaticContentStep content);
	
	/**
	 * Finds the content that provides the contents for the primary target of the 
	 * action.
	 * @return the selected target.
	 */
	public Optional<StaticContentStep> findSelected();

}
