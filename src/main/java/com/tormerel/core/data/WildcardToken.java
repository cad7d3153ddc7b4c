package com.tormerel.core.data;

public enum WildcardToken {
	ANY_CHARS, ONE_CHAR;
}
