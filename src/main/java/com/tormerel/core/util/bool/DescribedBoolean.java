package com.tormerel.core.util.bool;

/**
 * The same as {@link com.tormerel.core.util.value.DescribedBoolean}, under the name this package's
 * callers use.
 */
public class DescribedBoolean extends com.tormerel.core.util.value.DescribedBoolean {

	public static final DescribedBoolean TRUE = new DescribedBoolean(true, null);
	public static final DescribedBoolean FALSE = new DescribedBoolean(false, null);

	public DescribedBoolean(boolean value, String description) {
		super(value, description);
	}

	public static DescribedBoolean of(boolean value) {
		return value ? TRUE : FALSE;
	}

	/** Same as {@link #getValue()}: whether the item is shown. */
	public boolean getShown() {
		return getValue();
	}
}
