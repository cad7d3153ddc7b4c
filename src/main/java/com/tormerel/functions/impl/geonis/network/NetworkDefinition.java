/*
 * Describes one network trace setup: a language, an identifier, a title and an element cap.
 * Equality and hashing depend only on the identifier, so definitions that differ only in title,
 * language or cap count as the same key in sets and maps. The constructor normalises the cap, and
 * toString lists all four fields.
 */
package com.tormerel.functions.impl.geonis.network;

import java.io.Serializable;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * NetworkDefinition
 */
public class NetworkDefinition implements Serializable, Cloneable {

    private static final long serialVersionUID = -347602496459786167L;

    /**
     * This cap is used when the caller passes zero or a negative count.
     */
    private static final int DEFAULT_MAX_ELEMENTS = 200;

    private final String identifier;
    private final String title;
    private final int maxElements;
    private String language;

    /**
     * Constructor, a maxElements not greater than 0 falls back to the default
     * 
     * @param language
     * @param identifier
     * @param title
     * @param maxElements
     */
    public NetworkDefinition(String language, String identifier, String title,
	    int maxElements) {
	this.language = language;
	this.identifier = identifier;
	this.title = title;
	// Only positive values are kept: 50 stays 50, while 0 or -3 becomes 200.
	if (maxElements > 0) {
	    this.maxElements = maxElements;
	} else {
	    this.maxElements = DEFAULT_MAX_ELEMENTS;
	}
    }

    public String getIdentifier() {
	return identifier;
    }

    public String getTitle() {
	return title;
    }

    /**
     * @return int
     */
    public int getMaxElements() {
	return maxElements;
    }

    /**
     * @return String
     */
    public String getLanguage() {
	return language;
    }

    /*
     * Only the identifier, consistent with equals.
     */
    @Override
    public int hashCode() {
	// Only the identifier is hashed, so objects that are equal (they compare by identifier alone)
	// share a hash. A null identifier is accepted by the builder.
	HashCodeBuilder builder = new HashCodeBuilder();
	builder.append(identifier);
	return builder.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
	if (this == obj)
	    return true;
	if (obj == null)
	    return false;
	// An exact class match is used rather than instanceof, so a subclass instance never equals a
	// plain NetworkDefinition.
	if (getClass() != obj.getClass())
	    return false;
	NetworkDefinition other = (NetworkDefinition) obj;
	// Two null identifiers count as equal. Title, language and maxElements are ignored.
	if (identifier == null) {
	    if (other.identifier != null)
		return false;
	} else if (!identifier.equals(other.identifier))
	    return false;
	return true;
    }

    @Override
    public String toString() {
	ToStringBuilder sb = new ToStringBuilder(this,
		ToStringStyle.SHORT_PREFIX_STYLE);
	sb.append("language", language);
	sb.append("identifier", identifier);
	sb.append("title", title);
	sb.append("maxElements", maxElements);
	return sb.toString();
    }

}
