package com.tormerel.functions.impl.editing.editability;

/**
 * Key of the cached editability of one edit table: project, authorization, service and layer,
 * joined into one text (see {@link EditabilityQueryBuilder#build()}). Keys with the same text are
 * equal, so they can be used in maps.
 */
public final class TableKey {

	private final String key;

	public TableKey(final String key) {
		this.key = key;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof TableKey)) {
			return false;
		}
		return key == null ? ((TableKey) obj).key == null : key.equals(((TableKey) obj).key);
	}

	@Override
	public int hashCode() {
		return key == null ? 0 : key.hashCode();
	}

	@Override
	public String toString() {
		return key;
	}
}
