package com.tormerel.core.data;

import java.io.Serializable;
import java.util.Objects;

/**
 * The identifier of a data source (see {@link DataResource#getNewGenIdentifier()}), held as text.
 */
public final class NewGenIdentifier extends GenIdentifier {

	private static final long serialVersionUID = 1L;

	private NewGenIdentifier(String value) {
		super(value);
	}

	public static NewGenIdentifier of(String text) {
		return new NewGenIdentifier(text);
	}
}
