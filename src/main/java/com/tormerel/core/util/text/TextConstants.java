package com.tormerel.core.util.text;

public class TextConstants {

	public static final Object NEW_LINE = null;
}
// gen2
