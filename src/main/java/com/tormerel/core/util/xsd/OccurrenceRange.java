/*
 * Tracks the widest cardinality across XSOM particles: starting at (1,1), each merge lowers the
 * minimum and raises the maximum, with -1 meaning unbounded.
 */
package com.tormerel.core.util.xsd;

import com.sun.xml.xsom.XSParticle;

/**
 * Contiene la información sobre la cardinalidad (<code>minOcurrs</code>, <code>maxOccurs</code>)
 * de un campo parseado a partir de un esquema XML.
 */
public class OccurrenceRange {
	private int minOccurs = 1;
	private int maxOccurs = 1;

	OccurrenceRange() {
	}

	void merge(final XSParticle particle) {
		this.minOccurs = Math.min(this.minOccurs, particle.getMinOccurs().intValue());
		// The unbounded check must come first, because Math.max would let any finite count replace
		// the stored -1.
		if (this.isUnbounded() || particle.getMaxOccurs().intValue() == -1) {
			this.maxOccurs = -1;
		}
		else {
			this.maxOccurs = Math.max(this.maxOccurs, particle.getMaxOccurs().intValue());
		}
	}

	public boolean isOptional() {
		// For example, merging a particle with minOccurs 0 into (1,1) gives (0,1), which counts as
		// optional.
		return this.minOccurs <= 0;
	}

	public boolean isMultiple() {
		return this.maxOccurs > 1 || this.isUnbounded();
	}

	boolean isUnbounded() {
		return this.maxOccurs == -1;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder("(").append(this.minOccurs).append(",");
		if (this.isUnbounded()) {
			builder.append("unbounded)");
		}
		else {
			builder.append(this.maxOccurs).append(")");
		}
		return builder.toString();
	}
}
