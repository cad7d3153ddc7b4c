package com.tormerel.functions.impl.markup.label;

import com.tormerel.functions.executor.color.ArgbColor;

public class LabelPair {
	
	private final ArgbColor first;
	
	private final ArgbColor second;

	public LabelPair(final ArgbColor first, final ArgbColor second) {
		this.first = first;
		this.second = second;
	}

	public ArgbColor getFirst() {
		return first;
	}

	public ArgbColor getSecond() {
		return second;
	}
	
	public double hasSecond() {
		return getSecond() != null ? 1.0 : 0.0;
	}


	/**
	 * The background color of the label, the first color.
	 */
	public ArgbColor getBackgroundColor() {
		return getFirst();
	}

	/**
	 * The border color of the label, the second color (null without border).
	 */
	public ArgbColor getBorderColor() {
		return getSecond();
	}

	/**
	 * The line size of the border: 1 when there is a border color, else 0 (see {@link #hasSecond()}).
	 */
	public double getBorderLineSize() {
		return hasSecond();
	}
}
