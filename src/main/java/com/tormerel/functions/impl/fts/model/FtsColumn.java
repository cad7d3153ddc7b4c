/*
 * Describes the columns of the full-text search table as DataColumn constants. Each constant gets
 * a lowercase column name, which also serves as its identifier, a generic type, and fixed flags
 * for nullability, indexing, read-only and search use. forLanguage picks the per-language
 * object-name column for a given language.
 */
package com.tormerel.functions.impl.fts.model;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.value.DescribedBoolean;

import java.util.Locale;

import javax.xml.namespace.QName;

public enum FtsColumn implements DataColumn {
	SUBINDEX(true), ID(true), FTS_ID(true), NO_ACCESS(true), OBJECTNAME(true), OBJECTNAME_SORTABLE(true), FILTERFIELDS(true), SEARCHTEXT_RAW(true), SEARCHTEXT(true), SEARCHTEXT2(true), WEIGHT(true), SCORE(true), OBJECTNAME_AR(true), OBJECTNAME_BG(true), OBJECTNAME_DE(true), OBJECTNAME_EN(true), OBJECTNAME_ES(true), OBJECTNAME_FA(true), OBJECTNAME_FR(true), OBJECTNAME_HU(true), OBJECTNAME_IT(true), OBJECTNAME_RO(true), OBJECTNAME_RU(true), OBJECTNAME_SK(true), OBJECTNAME_TR(true), SUGGESTION_NAME(true);

	/**
	 * Every constant passes true here, so isCalculated below returns true for each column.
	 */
	private final boolean queryable;
	private final String lowerName;

	private FtsColumn(boolean queryable) {
		this.queryable = queryable;
		// Lowercased with the English locale so the column name, e.g. objectname_tr for
		// OBJECTNAME_TR, does not depend on the default locale.
		this.lowerName = name().toLowerCase(Locale.ENGLISH);
	}

	public static FtsColumn forLanguage(ELanguage language) {
		switch (language) {
			case AR:
				return OBJECTNAME_AR;
			case BG:
				return OBJECTNAME_BG;
			case EN:
				return OBJECTNAME_EN;
			case ES:
				return OBJECTNAME_ES;
			case FA:
				return OBJECTNAME_FA;
			case FR:
				return OBJECTNAME_FR;
			case HU:
				return OBJECTNAME_HU;
			case IT:
				return OBJECTNAME_IT;
			case RO:
				return OBJECTNAME_RO;
			case RU:
				return OBJECTNAME_RU;
			case SK:
				return OBJECTNAME_SK;
			case TR:
				return OBJECTNAME_TR;
			// DE and any language without its own case here map to OBJECTNAME_DE; a null language
			// throws a NullPointerException from the switch.
			default:
				return OBJECTNAME_DE;
		}
	}

	@Override
	public String getIdentifier() {
		return getColumnName();
	}

	@Override
	public QName getQName() {
		// Always throws; these columns are addressed by their lowercase name from getIdentifier
		// instead.
		throw UncheckedException.ni("no QName identifier defined here, maybe call getIdentifier() instead?");
	}

	@Override
	public String getColumnName() {
		return lowerName;
	}

	@Override
	public int getColumnLength() {
		// No length is given for these columns, so callers see -1.
		return -1;
	}

	@Override
	public EGenericType getGenericType() {
		// SCORE and WEIGHT hold floating-point numbers; every other column, including the
		// language-specific object names, is a string.
		return this == SCORE || this == WEIGHT ? EGenericType.NUMBER_FLOATING : EGenericType.STRING;
	}

	@Override
	public boolean isNullable() {
		// Only OBJECTNAME is non-nullable; the same single column is the one isSearchable
		// excludes.
		return this != OBJECTNAME;
	}

	@Override
	public boolean isIndexed() {
		return true;
	}

	@Override
	public boolean isReadOnly() {
		return this == SEARCHTEXT;
	}

	@Override
	public DescribedBoolean getDomain() {
		return DescribedBoolean.FALSE;
	}

	@Override
	public boolean isCalculated() {
		return queryable;
	}

	@Override
	public boolean isSearchable() {
		return this != OBJECTNAME;
	}
}
