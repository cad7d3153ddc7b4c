/*
 * Adapts a data source into a user query source by wrapping its columns as filterable fields that
 * are looked up by name. The name-to-field map is filled lazily on the first hasField or getField
 * call. Enabled configured search fields are registered first as SearchField wrappers, then each
 * remaining data-source column gets a container wrapper. When the exact name is missing, getField
 * accepts a single candidate from TextUtil.match; otherwise it caches the error so that repeated
 * lookups of that name rethrow it. Value lookups merge the caller's filter with this source
 * through UserFilterMerger before reaching the data source.
 */
package com.tormerel.functions.impl.querying.user;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.SEARCHFIELDS_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.BundleProvider;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.UserFilterMerger;
import com.tormerel.functions.impl.querying.user.fields.ContainerField;
import com.tormerel.functions.impl.querying.user.fields.NoFilterContainerField;
import com.tormerel.functions.impl.querying.user.fields.SearchField;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseUserQuerySource implements BundleProvider, UserQuerySource {
	
	/**
	 * Keyed by the column name from getName9. It stays empty until registerSearchFields runs, and
	 * emptiness is the only signal that registration is still needed.
	 */
	private final Map<String,FilterableField> searchFieldsByName = new ConcurrentHashMap<>();
	/**
	 * Errors for unresolved names, keyed by the lower-cased name so that lookups differing only in
	 * case share one entry.
	 */
	private final Map<String,UncheckedException> failuresByName = new ConcurrentHashMap<>();
	
	public BaseUserQuerySource() {

		super();

	}
	
	@Override
	public DataColumn getColumn(String name) {
		
		return getField(name);
		
	}
	
	@Override
	public DataColumn getPrimaryColumn() {
		
		// Routes the data source's primary column through getField, so callers get the registered
		// wrapper rather than the raw column.
		return this.getColumn(this.getDataSource().getPrimaryColumn().getName9());
		
	}
	
	@Override
	public List<? extends DataColumn> getColumns() {
		
		// Each column is replaced by its registered wrapper, keeping the data source's column
		// order.
		List<DataColumn> columns = new ArrayList<>();
		
		for(DataColumn column: this.getDataSource().getColumns()) {
			
			FilterableField field = this.getField(column.getName9());
			
			columns.add(field);
			
		}
		
		return columns;
		
	}
	
	@Override
	public boolean isEnabled() {
		
		return UserQueryFeature.isEnabled();
		
	}
	
	@Override
	public String getText() {
		
		RESOURCE_BUNDLE bundle = this.getBundle();
		
		if(bundle==null) {
			
			return null;
			
		}
		
		return ResourceLookup.getDefaultValue(bundle);
		
	}
	
	@Override
	public ValueList getPossibleValues2(DataColumn column, ResultDescription resultDescription, Filter2 filter) {
		
		// True only when the filter carries a condition whose constant value is FALSE.
		boolean empty = filter.getCondition()!=null && Boolean.FALSE.equals(filter.getCondition().getConstantValue());
		
		// An empty filter, or any condition other than constant FALSE, is merged with this
		// source's own filtering and sent to the data source. A non-empty filter with a constant
		// FALSE condition returns an empty list without a query.
		if(filter.isEmpty() || !empty) {
			
			Filter2 combinedFilter = UserFilterMerger.combine(filter, this, FilterPurpose.FILTERING_ATTRIBUTIVE_QUERY_RESULT);
			
			return getDataSource().getPossibleValues(column, resultDescription, combinedFilter);
			
		} else {
			
			return ValueList.empty();
			
		}
		
	}
	
	@Override
	public boolean hasField(String field) {

		if(this.searchFieldsByName.isEmpty()) {

			// Registration happens here as well as in getField, so whichever is called first fills
			// the map.
			this.registerSearchFields(this.getQueryConfig()!=null ? this.getQueryConfig().getSEARCHFIELDS() : null);

		}

		// Exact, case-sensitive lookup only; unlike getField, no partial matching is tried here.
		return this.searchFieldsByName.get(field)!=null;

	}

	@Override
	public FilterableField getField(String selField) {

		SEARCHFIELDS_Config searchFields = null;

		if(this.getQueryConfig()!=null) {

			searchFields = this.getQueryConfig().getSEARCHFIELDS();

		}
		
		// A cached error is rethrown unless it is recoverable; a recoverable one is dropped and
		// the name is resolved again below.
		UncheckedException failure = this.failuresByName.get(selField.toLowerCase(Locale.ENGLISH));
		
		if(failure!=null) {
			
			if(failure.isRecoverable()) {
				
				this.failuresByName.remove(selField.toLowerCase(Locale.ENGLISH));
				
			} else {
				
				throw failure;
				
			}
			
		}

		if(this.searchFieldsByName.isEmpty()) {

			this.registerSearchFields(searchFields);

		}

		// Exact, case-sensitive lookup is tried before any matching.
		FilterableField searchField = this.searchFieldsByName.get(selField);

		if(searchField==null) {

			// Exactly one candidate resolves the name. The match is not stored under selField, so
			// it is recomputed on every call with that name.
			List<String> matches = TextUtil.match(this.searchFieldsByName.keySet(), selField, ".");

			if(matches.size()==1) {

				searchField = this.searchFieldsByName.get(matches.get(0));

				if(searchField!=null && Logs.UTIL.isDebugEnabled()) {

					Logs.UTIL.debug("Matched the name "+selField+" to the field "+searchField.toString());

				}

				return searchField;

			} else {
				
				// Zero or several candidates are an error, which is cached under the lower-cased
				// name before being thrown.
				UncheckedException unknownFieldError = this.buildUnknownFieldError(selField, searchFields, matches);
				
				this.failuresByName.put(selField.toLowerCase(Locale.ENGLISH), unknownFieldError);

				throw unknownFieldError;

			}

		}

		return searchField;

	}

	/**
	 * If a configured search field has exactly this name, its check failure becomes the cause and
	 * its localized alias is passed on; otherwise the raw name serves as the alias.
	 */
	private UncheckedException buildUnknownFieldError(String selField, SEARCHFIELDS_Config searchFields, List<String> possibleValues) {

		String alias = null;

		UncheckedException cause = null;

		if(searchFields!=null) {

			for(SEARCHFIELD_Config field: searchFields.getSEARCHFIELDS()) {

				if(field.getSelfield().equals(selField)) {

					try {

						field.check();

					} catch(UncheckedException e) {

						cause = e;

					}

					alias = ResourceLookup.getDefaultValue(field.getSelfieldalias());

					break;

				}

			}

		}

		if(alias==null) {

			alias = selField;

		}

		StringBuilder sb = new StringBuilder();

		sb.append("The field '").append(selField).append("' can not be used in the search on ").append(this.toString());

		// This method is only called with zero or two-plus candidates, so the list appears only
		// when there are several.
		if(possibleValues.size()>1) {

			sb.append(". Possible matching values are: ").append(possibleValues.toString());

		}

		return new UncheckedException(sb.toString(), cause, CLIENT_ERROR_CODE.MISSING_FIELD, alias);

	}

	private void registerSearchFields(SEARCHFIELDS_Config searchFields) {

		// Columns already claimed by a configured search field, so the second pass does not wrap
		// them again.
		List<DataColumn> usedFields = new ArrayList<>();

		if(searchFields!=null) {

			for(SEARCHFIELD_Config field: searchFields.getSEARCHFIELDS()) {

				if(!field.isDisabled()) {

					this.registerSearchField(field, usedFields);

				}

			}

		}

		for(DataColumn field: this.getDataSource().getColumns()) {

			// Relies on DataColumn equality to recognize the columns registered in the first pass.
			if(!usedFields.contains(field)) {

				this.searchFieldsByName.put(field.getName9(), this.createFieldWrapper(field));

			}

		}

	}

	/**
	 * Accepts the configured field only when the data source has the column and it reports
	 * isReadOnly. Otherwise the configuration is disabled with a log code, and an existing column
	 * is then wrapped in the second pass like any unconfigured column.
	 */
	private void registerSearchField(SEARCHFIELD_Config field, List<DataColumn> usedFields) {

		DataColumn column = this.getDataSource().getColumn(field.getSelfield());

		if(column==null) {

			field.disable("The configured search field "+String.valueOf(field.getSelfield())+" does not exist in "+this.getDataSource().toString()+". Remove it from the search.", null, LOG_ERROR_CODE.FIELD_DOES_NOT_EXIST);

		} else if(column.isReadOnly()) {

			this.searchFieldsByName.put(column.getName9(), new SearchField(field, this));

			usedFields.add(column);

		} else {

			field.disable("The configured search field "+String.valueOf(field.getSelfield())+" is not searchable in "+this.getDataSource().toString()+". Remove it from the search.", null, LOG_ERROR_CODE.FIELD_NOT_SEARCHABLE);

		}

	}

	private ContainerField createFieldWrapper(DataColumn field) {

		if(field.isReadOnly()) {

			return new ContainerField(field, this);

		} else {

			return new NoFilterContainerField(field, this);

		}

	}

	@Override
	public GenIdentifier getNewGenIdentifier() {
	
		return GenIdentifier.of(this.getIdentifier());
		
	}
	
	@Override
	public String toString() {

		// Also appears in the missing-field error text.
		return this.getDataSource().getName();

	}

}
