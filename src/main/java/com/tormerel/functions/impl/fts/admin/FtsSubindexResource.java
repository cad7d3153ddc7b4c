/*
 * Wraps one FTS subindex definition as a managed resource for an indexing job, adding a language,
 * a set of extra languages, a job type and a priority. The factories either look the definition up
 * by name through SubindexManager, throwing when it is absent, or build it with createFake without
 * any lookup. Most accessors delegate to the definition and fall back to empty lists or fixed
 * defaults when it is null. collectColumns turns the definition's field names into layer columns.
 * Equality rests on the subindex name alone.
 */
package com.tormerel.functions.impl.fts.admin;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.holder.ManagedResource;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.functions.impl.fts.FtsUtils;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.lookup.LookupSource;
import com.tormerel.functions.impl.querying.user.QueryContainer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * This class represents a FTS subindex and provides access to the definition of an index.
 */
public class FtsSubindexResource implements ManagedResource {

	/**
	 * Resolved once from the injector when the class loads, so the injector must be set up before
	 * any factory method here is called.
	 */
	private static final LanguageResolver languageService = InjectorHolder.getInjector().getInstance(LanguageResolver.class);

	private final FtsSubindex definition;
	private final ELanguage language;
	/**
	 * Filled only through addLanguages; insertion order is kept so getLanguageList lists languages
	 * in the order they were first added.
	 */
	private Set<ELanguage> languages;
	private SubindexJobType indexingType;

	/**
	 * Priority for resources built by the two-argument constructor, which also defaults to a full
	 * subindex creation job.
	 */
	public static final int UNSET = -1;
	private int priority;

	private FtsSubindexResource(FtsSubindex definition, ELanguage lang) {
		this(definition, lang, SubindexJobType.FULL_SUBINDEX_CREATION, UNSET);
	}

	private FtsSubindexResource(FtsSubindex definition, ELanguage language, SubindexJobType indexingType, int priority) {
		this.definition = definition;
		// Only EN and DE are kept; any other language, and also null, becomes EN.
		if (language == ELanguage.EN || language == ELanguage.DE) {
			this.language = language;
		} else {
			this.language = ELanguage.EN;
		}
		this.languages = new LinkedHashSet<>();
		this.indexingType = indexingType;
		this.priority = priority;
	}

	/**
	 * Creates an instance for the given subindex name.
	 */
	public static FtsSubindexResource forName(String subindexName) {
		// Unlike the forExisting factories, this never asks SubindexManager, so an unknown name
		// raises no not-found error here.
		FtsSubindex definition = FtsSubindex.createFake(subindexName);
		return new FtsSubindexResource(definition, languageService.getUserLanguage());
	}

	public static FtsSubindexResource forExistingName(String subindexName) {
		FtsSubindex definition = SubindexManager.runWithLogScope().getSubindex(subindexName);
		if (definition == null) {
			throw FtsUtils.subindexNotFoundError(subindexName);
		}
		return new FtsSubindexResource(definition, languageService.getUserLanguage());
	}

	public static FtsSubindexResource forExistingNameWithType(String subindexName, SubindexJobType indexingType, int priority) {
		FtsSubindex ftsSubindex = SubindexManager.runWithLogScope().getSubindex(subindexName);
		if (ftsSubindex == null) {
			throw FtsUtils.subindexNotFoundError(subindexName);
		}
		return new FtsSubindexResource(ftsSubindex, languageService.getUserLanguage(), indexingType, priority);
	}

	/**
	 * Find all {@link DataColumn columns} required for building the index values.
	 */
	public List<DataColumn> collectColumns() {
		// A set, so a field that is both a search and a result field yields one column; the
		// returned list therefore has no defined order. A name that findColumn cannot resolve adds
		// a null entry.
		Set<DataColumn> columns = new HashSet<>();
		// Without a query container the method only logs a warning and returns an empty list
		// instead of throwing.
		if (getUserLayerQuery() == null) {
			ThrowableUtil.wrapWithCode("Subindex '" + getDefinition().getSubindexName()
					+ "': The required fields could not be found on the layer because the userLayerQuery is null. "
					+ "This inconsisteny must be invesigated.", null, LOG_ERROR_CODE.FTS_WARNING).log();
		} else {
			for (FtsSubindexField fld : getSearchFieldDefs()) {
				columns.add(findColumn(fld.getName()));
			}
			for (FtsSubindexField fld : getResultFieldDefs()) {
				columns.add(findColumn(fld.getName()));
			}
			for (String name : getFilterFieldNames()) {
				columns.add(findColumn(name));
			}
			// The layer's primary column is added whatever fields are configured.
			columns.add(getUserLayerQuery().getPrimaryColumn());
			// When the status primary column differs from the layer's own, that column is needed
			// as well.
			if (!definition.hasConsistentPrimaryColumn()) {
				columns.add(findColumn(definition.getStatusPrimaryColumn().getColumnName()));
			}
		}
		return new ArrayList<>(columns);
	}

	private DataColumn findColumn(String name) {
		if (getUserLayerQuery() == null) {
			ThrowableUtil.wrapWithCode("Subindex '" + getDefinition().getSubindexName() + "': The required field '" + name
					+ "' could not be found on the layer because the userLayerQuery is null. This inconsisteny must be invesigated.", null,
					LOG_ERROR_CODE.FTS_WARNING).log();
		}
		DataColumn column = getUserLayerQuery().getColumn(name);
		// A missing column is logged as a warning and null is returned rather than an exception
		// thrown.
		if (column == null) {
			ThrowableUtil.wrapWithCode("Subindex '" + getDefinition().getSubindexName() + "': The required field '" + name
					+ "' could not be found on the layer. This inconsisteny must be invesigated.", null, LOG_ERROR_CODE.FTS_WARNING).log();
		}
		return column;
	}

	@Override
	public boolean isUsable() {
		throw UncheckedException.ni();
	}

	@Override
	public void ensureInitialized() {
		throw UncheckedException.ni();
	}

	@Override
	public UncheckedException getError() {
		throw UncheckedException.ni();
	}

	@Override
	public UncheckedException getFallbackError() {
		throw UncheckedException.ni();
	}

	@Override
	public Resource_Status getStatus() {
		throw UncheckedException.ni();
	}

	@Override
	public void reload() {
		throw UncheckedException.ni();
	}

	@Override
	public String getIdentifier() {
		// For a subindex named roads this gives FTS subindex 'roads'.
		return "FTS subindex '" + getName() + "'";
	}

	public ELanguage getLanguage() {
		return language;
	}

	/**
	 * Returns the definition matching the index.
	 */
	public FtsSubindex getDefinition() {
		return definition;
	}

	/**
	 * Returns the subindex name, or a placeholder text if there is no definition.
	 */
	public String getName() {
		if (definition == null) {
			return "<subindex name is empty>";
		}
		return definition.getSubindexName();
	}

	/**
	 * Returns the encoded subindex name.
	 */
	public String getTitle() {
		return definition.getEncodedSubindexName();
	}

	public String getPathName() {
		return FtsUtils.getSubindex(definition.getStatusPrimaryColumn());
	}

	public QueryContainer getUserLayerQuery() {
		if (definition != null) {
			return definition.getQueryContainer();
		}
		return null;
	}

	public List<FtsSubindexField> getResultFieldDefs() {
		if (definition == null) {
			return new ArrayList<>();
		}
		return definition.getResultFields();
	}

	/**
	 * @return the search fields of the subindex, see {@link #getSearchFieldDefs()}
	 */
	public List<FtsSubindexField> getSearchFields() {
		return getSearchFieldDefs();
	}

	public List<FtsSubindexField> getSearchFieldDefs() {
		if (definition == null) {
			return new ArrayList<>();
		}
		return definition.getSearchFields();
	}

	public List<String> getFilterFieldNames() {
		if (definition == null) {
			return new ArrayList<>();
		}
		return definition.getFieldNames();
	}

	public List<LookupSource> getTypeDefinitions() {
		if (definition == null) {
			return new ArrayList<>();
		}
		return definition.getLookupTargets();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the definition feeds the hash; language, languages, job type and priority are left
		// out.
		result = prime * result + ((definition == null) ? 0 : definition.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		FtsSubindexResource other = (FtsSubindexResource) obj;
		// Two resources are equal when both definitions are null or both have the same subindex
		// name, even if their languages, job types or priorities differ.
		if (definition == null) {
			if (other.definition != null) {
				return false;
			}
		} else if (other.definition == null) {
			return false;
		} else if (definition.getSubindexName() == null) {
			if (other.definition.getSubindexName() != null) {
				return false;
			}
		} else if (!definition.getSubindexName().equals(other.definition.getSubindexName())) {
			return false;
		}
		return true;
	}

	/**
	 * Returns version "0.0" if no definition is available.
	 * 
	 * @return Returns the version string of the definition.
	 */
	public String getVersion() {
		if (definition == null) {
			return "0.0";
		}
		return definition.getVersionString();
	}

	/**
	 * @return Returns the configured concatenator used between fields or a blank if there is no definition
	 */
	public String getConcatenator() {
		if (definition == null) {
			return " ";
		}
		// Taken from the definition's first part description; the blank is used only when there is
		// no definition.
		return definition.getFirstPartDescription();
	}

	/**
	 * @return this value returns all current configured languages with default language as first one, e.g. EN;TR;DE
	 */
	public String getLanguageList() {
		ELanguage defaultLanguage = InjectorHolder.getInjector().getInstance(FtsSettings.class).getDefaultLanguage();
		StringBuilder languageList = new StringBuilder();
		// The default language always comes first, even if it was never added.
		languageList.append(defaultLanguage.getName());
		for (ELanguage language : languages) {
			// The default is skipped in the loop so it appears once; for example with default DE
			// and languages added as EN then DE, the result is DE's name, a semicolon, then EN's
			// name.
			if (language != defaultLanguage) {
				languageList.append(";");
				languageList.append(language.getName());
			}
		}
		return languageList.toString();
	}

	/**
	 * Adds the given languages.
	 * 
	 * @param languages
	 *            Set of {@link ELanguage}
	 */
	public void addLanguages(Set<ELanguage> languages) {
		// Languages already present keep their first position; the set never shrinks.
		this.languages.addAll(languages);
	}

	public SubindexJobType getIndexingType() {
		return indexingType;
	}

	public boolean isDeltaChange() {
		// Only the two delta job types count; a full subindex creation is not a delta change.
		return this.getIndexingType() == SubindexJobType.DELTA_CHANGE_EDIT || this.getIndexingType() == SubindexJobType.DELTA_CHANGE_DELETE;
	}

	public int getPriority() {
		return priority;
	}

	/**
	 * The reason the subindex could not be loaded; same as {@link #getFallbackError()}.
	 */
	@Override
	public UncheckedException createLoadError() {
		return getFallbackError();
	}
}
