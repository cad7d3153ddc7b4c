package com.tormerel.core.data;

/**
 * The wildcards of a text pattern: any number of characters, or exactly one character.
 */
public enum WildcardToken {
	ANY_CHARS, ONE_CHAR;
}
