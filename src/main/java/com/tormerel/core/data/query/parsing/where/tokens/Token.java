/*
 * Marker interface with no members, shared by the parser's token types.
 */
package com.tormerel.core.data.query.parsing.where.tokens;

public interface Token {}
