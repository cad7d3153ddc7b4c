/*
 * Turns configured display fields into a header row for one result view, then fills one record per
 * domain object (person, address, tax object, contribution, grave number, decedent) by resolving
 * each header column code to text. Call buildTable first: every build*Record method walks the
 * header's fields in order and copies each field's code and length into the new record, so records
 * line up column for column with the header. Per-type static helpers map a code to a string and
 * return null when the object, the value or the code's support is absent. Dates are formatted as
 * dd.MM.yyyy and boxed numbers via their toString. The class keeps no state between calls.
 */
package com.tormerel.functions.impl.formfield.impl;

import com.google.inject.Singleton;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.functions.impl.formfield.api.Field2;
import com.tormerel.functions.impl.formfield.api.FieldMapper;
import com.tormerel.functions.impl.formfield.api.Record2;
import com.tormerel.functions.impl.formfield.api.Row2;
import com.tormerel.functions.impl.k5.model.PersonRecord;
import com.tormerel.functions.impl.k5.config.ResultField;
import com.tormerel.functions.impl.k5.config.ResultView;
import com.tormerel.functions.impl.k5.settings.DisplaySettings;
import com.tormerel.functions.impl.k5.soap.dto.Address2;
import com.tormerel.functions.impl.k5.soap.dto.Contribution;
import com.tormerel.functions.impl.k5.soap.dto.Deceased;
import com.tormerel.functions.impl.k5.soap.dto.Grave;
import com.tormerel.functions.impl.k5.soap.dto.GraveNumber;
import com.tormerel.functions.impl.k5.soap.dto.Person2;
import com.tormerel.functions.impl.k5.soap.dto.Property2;
import com.tormerel.functions.impl.k5.soap.dto.PropertyTax;

import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * There are no instance fields, so one shared instance keeps nothing from one call to the next.
 */
@Singleton
public class DefaultFieldMapper implements FieldMapper {

	/**
	 * Returns null when either argument is null. Otherwise it walks the display fields in settings
	 * order and keeps only those whose table name resolves to the requested view. Each kept field
	 * becomes a header column with its label (alias or field name) and a clamped width. If nothing
	 * matches, an empty row is returned rather than null. A matching field whose alias and field
	 * name are both blank makes nameOrAlias throw, which ends the whole build.
	 */
	@Override
	public Row2 buildTable(final DisplaySettings settings, final ResultView view) {
		Row2 tableHeader = null;
		if (Objects.isNull(settings) || Objects.isNull(view)) { // if either is null, nothing to create
			return tableHeader;
		}

		// The row is created before the loop so that a view with no matching fields still yields a
		// non-null, empty header.
		tableHeader = RowImpl.create(RowImpl::new);
		String tableName = null;
		String fieldName = null;
		String alias = null;
		int size = 0;
		for (PersonRecord field : settings.getDisplayFields()) {
			tableName = field.getTableName();
			// The display field's table name holds the view code, and its field name holds the
			// column code.
			if (ResultView.fromCode(tableName) == view) {
				fieldName = field.getFieldName();
				// The column code comes from the field name, while the visible text comes from
				// nameOrAlias. A field with an alias therefore shows the alias but is still
				// resolved by its field-name code in the record builders.
				ResultField fieldLabel = ResultField.fromCode(fieldName);
				alias = nameOrAlias(field);
				size = fieldLength(field);
				// Columns are appended in the order the settings list them, and that order carries
				// through to every record built from this header.
				tableHeader.addFields(FieldImpl.create(FieldImpl::new, fieldLabel, alias, size));
			}
		}

		return tableHeader;
	}

	/**
	 * Builds one record field per header column, in header order, using the header's code and
	 * length. personValue resolves only person codes, so address or other codes in the header
	 * produce null text here.
	 */
	@Override
	public Record2 buildPersonRecord(final Person2 person, final Row2 tableHeader) {
		Record2 personRecord = null;
		if (Objects.isNull(person) || Objects.isNull(tableHeader)) { // if either is null, nothing to create
			return personRecord;
		}

		personRecord = BasicRow.create(BasicRow::new);
		String fieldText = null;
		ResultField code = null;
		for (Field2 field : tableHeader.getFields()) {
			code = field.getCode();
			fieldText = personValue(person, code);
			// Null text is passed through unchanged. A column whose value is missing still
			// occupies its slot, so records stay aligned with the header.
			personRecord.addFields(FieldImpl.create(FieldImpl::new, code, fieldText, field.getLength()));
		}

		return personRecord;
	}

	/**
	 * Same as buildPersonRecord except that codes outside the person set are resolved against the
	 * person's first address. Use this variant when the header mixes person and address columns.
	 */
	@Override
	public Record2 buildPersonRecordWithAddress(final Person2 person, final Row2 tableHeader) {
		Record2 personRecord = null;
		if (Objects.isNull(person) || Objects.isNull(tableHeader)) { // if either is null, nothing to create
			return personRecord;
		}

		personRecord = BasicRow.create(BasicRow::new);
		String fieldText = null;
		ResultField code = null;
		for (Field2 field : tableHeader.getFields()) {
			code = field.getCode();
			fieldText = personValueWithAddress(person, code);
			personRecord.addFields(FieldImpl.create(FieldImpl::new, code, fieldText, field.getLength()));
		}

		return personRecord;
	}

	/**
	 * Resolves every header column against the single given address. Codes that addressValue does
	 * not know yield null text.
	 */
	@Override
	public Record2 buildAddressRecord(final Address2 address, final Row2 tableHeader) {
		Record2 addressRecord = null;
		if (Objects.isNull(address) || Objects.isNull(tableHeader)) { // if either is null, nothing to create
			return addressRecord;
		}

		addressRecord = BasicRow.create(BasicRow::new);
		String fieldText = null;
		ResultField code = null;
		for (Field2 field : tableHeader.getFields()) {
			code = field.getCode();
			fieldText = addressValue(address, code);
			addressRecord.addFields(FieldImpl.create(FieldImpl::new, code, fieldText, field.getLength()));
		}

		return addressRecord;
	}

	/**
	 * Three tax-object codes are read directly from the object. Every other code is handed to
	 * addressValue with the tax object's address, which gives null when that address is absent or
	 * the code is not an address code.
	 */
	@Override
	public Record2 buildTaxObjectRecord(final Property2 taxObject, final Row2 tableHeader) {
		Record2 taxObjectRecord = null;
		if (Objects.isNull(taxObject) || Objects.isNull(tableHeader)) { // if either is null, nothing to create
			return taxObjectRecord;
		}

		taxObjectRecord = BasicRow.create(BasicRow::new);
		String fieldText = null;
		ResultField code = null;
		for (Field2 field : tableHeader.getFields()) {
			code = field.getCode();
			// Switching on an enum throws NullPointerException when the value is null, so every
			// header field must carry a non-null code. The same holds for each helper below.
			switch (code) {
			case TAX_OBJECT_NR:
				// The number is boxed, so it is null-checked before unboxing into Short.toString.
				// Calling it on a null value would throw NullPointerException.
				fieldText = Objects.nonNull(taxObject.getNumber()) ? Short.toString(taxObject.getNumber()) : null;
				break;

			case TAX_OBJECT_DESC:
				fieldText = taxObject.getDesc();
				break;

			case TAX_OBJECT_NAME_APPEDNIX:
				fieldText = taxObject.getNameAppendix();
				break;

			default:
				fieldText = addressValue(taxObject.getAddress(), code);
			}
			taxObjectRecord.addFields(FieldImpl.create(FieldImpl::new, code, fieldText, field.getLength()));
		}

		return taxObjectRecord;
	}

	/**
	 * Contribution codes come from the contribution itself. Any other code falls through to the
	 * contribution's property tax data via propertyTaxValue.
	 */
	@Override
	public Record2 buildContributionRecord(final Contribution contribution, final Row2 tableHeader) {
		Record2 contributionRecord = null;
		if (Objects.isNull(contribution) || Objects.isNull(tableHeader)) { // if either is null, nothing to create
			return contributionRecord;
		}

		contributionRecord = BasicRow.create(BasicRow::new);
		String fieldText = null;
		ResultField code = null;
		for (Field2 field : tableHeader.getFields()) {
			code = field.getCode();
			fieldText = contributionValue(contribution, code);
			contributionRecord.addFields(FieldImpl.create(FieldImpl::new, code, fieldText, field.getLength()));
		}

		return contributionRecord;
	}

	/**
	 * Differs from buildContributionRecord only in its fallback: codes that are not contribution
	 * codes are resolved against the contribution's grave through graveValue, not against property
	 * tax.
	 */
	@Override
	public Record2 buildContributionRecordWithCharge(final Contribution contribution, final Row2 tableHeader) {
		Record2 contributionRecord = null;
		if (Objects.isNull(contribution) || Objects.isNull(tableHeader)) { // if either is null, nothing to create
			return contributionRecord;
		}

		contributionRecord = BasicRow.create(BasicRow::new);
		String fieldText = null;
		ResultField code = null;
		for (Field2 field : tableHeader.getFields()) {
			code = field.getCode();
			fieldText = contributionValueWithGrave(contribution, code);
			contributionRecord.addFields(FieldImpl.create(FieldImpl::new, code, fieldText, field.getLength()));
		}

		return contributionRecord;
	}

	/**
	 * Resolves header columns against one grave number. Only the five grave-number codes give
	 * text; every other column is null.
	 */
	@Override
	public Record2 buildGraveRecord(final GraveNumber graveNumber, final Row2 tableHeader) {
		Record2 graveRecord = null;
		if (Objects.isNull(graveNumber) || Objects.isNull(tableHeader)) { // if either is null, nothing to create
			return graveRecord;
		}

		graveRecord = BasicRow.create(BasicRow::new);
		String fieldText = null;
		ResultField code = null;
		for (Field2 field : tableHeader.getFields()) {
			code = field.getCode();
			fieldText = graveNumberValue(graveNumber, code);
			graveRecord.addFields(FieldImpl.create(FieldImpl::new, code, fieldText, field.getLength()));
		}

		return graveRecord;
	}

	/**
	 * Resolves header columns against one decedent. The birth date and name columns reuse the
	 * person codes, so a decedent view can share those column definitions with person views.
	 */
	@Override
	public Record2 buildDecedentRecord(final Deceased decedent, final Row2 tableHeader) {
		Record2 decedentRecord = null;
		if (Objects.isNull(decedent) || Objects.isNull(tableHeader)) { // if either is null, nothing to create
			return decedentRecord;
		}

		decedentRecord = BasicRow.create(BasicRow::new);
		String fieldText = null;
		ResultField code = null;
		for (Field2 field : tableHeader.getFields()) {
			code = field.getCode();
			fieldText = deceasedValue(decedent, code);
			decedentRecord.addFields(FieldImpl.create(FieldImpl::new, code, fieldText, field.getLength()));
		}

		return decedentRecord;
	}

	/**
	 * A blank alias or field name counts as absent. The alias wins when present: alias "  " with
	 * field name "LASTNAME" yields "LASTNAME", and alias "Name" with the same field name yields
	 * "Name". When both are blank, an exception is thrown, and since no throws clause is declared
	 * it must be unchecked.
	 */
	private static String nameOrAlias(final PersonRecord field) {
		// Blank values count as absent. alias takes priority over fieldName as the column
		// label.
		String alias = StringUtils.isNotBlank(field.getAlias()) ? field.getAlias() : null;
		String fieldName = StringUtils.isNotBlank(field.getFieldName()) ? field.getFieldName() : null;

		if (Objects.nonNull(alias) || Objects.nonNull(fieldName)) {
			return Objects.nonNull(alias) ? alias : fieldName;
		}
		throw ThrowableUtil.create(String.format("image factory :: no name or alias found for field: %s", field));
	}

	/**
	 * Widths from 1 to 100 are kept as given. Anything else falls back to 15: size 0 or -3 gives
	 * 15, size 100 gives 100, and size 250 gives 15.
	 */
	private static int fieldLength(final PersonRecord field) {
		return field.getSize() < 1 || field.getSize() > 100 ? 15 : field.getSize();
	}

	/**
	 * Maps only the ten person codes. Any other code, including address codes, falls to the
	 * default branch and yields null, as does a null person.
	 */
	private static String personValue(final Person2 person, final ResultField field) {
		if (Objects.isNull(person)) {
			return null;
		}

		String personValue = null;
		switch (field) {
		case PERSON_ACADEMIC_DEGREE_FIRST:
			personValue = person.getAcademicDegreeFirst();
			break;

		case PERSON_ACADEMIC_DEGREE_LAST:
			personValue = person.getAcademicDegreeLast();
			break;

		case PERSON_BIRTHDATE:
			if (Objects.nonNull(person.getBirthDate())) {
				// The birth date is formatted only when present, with the day.month.year pattern
				// used for every date in this class. A missing birth date leaves the value null.
				personValue = DateFormatHelper.formatWithPattern(person.getBirthDate(), "dd.MM.yyyy");
			}
			break;

		case PERSON_COMMERCIAL_REGISTER_NR:
			personValue = person.getCommercialRegisterNr();
			break;

		case PERSON_FIRSTNAME:
			personValue = person.getFirstName();
			break;

		case PERSON_LASTNAME:
			personValue = person.getLastName();
			break;

		case PERSON_NR:
			// The person number is a boxed Integer that may be null. It is checked before unboxing
			// so a missing number becomes null text instead of an exception.
			personValue = Objects.nonNull(person.getPersonNr()) ? Integer.toString(person.getPersonNr()) : null;
			break;

		case PERSON_UID_NR:
			personValue = person.getUidNumber();
			break;

		case PERSON_VIEW_1:
			personValue = person.getView1();
			break;

		case PERSON_VIEW_2:
			personValue = person.getView2();
			break;

		default:
			// no person value to return
		}

		return personValue;
	}

	/**
	 * The person branches match personValue exactly. Only the default differs, routing every
	 * unmatched code into the first address.
	 */
	private static String personValueWithAddress(final Person2 person, final ResultField field) {
		if (Objects.isNull(person)) {
			return null;
		}

		String personValue = null;
		Address2 address = null;

		switch (field) {
		case PERSON_ACADEMIC_DEGREE_FIRST:
			personValue = person.getAcademicDegreeFirst();
			break;

		case PERSON_ACADEMIC_DEGREE_LAST:
			personValue = person.getAcademicDegreeLast();
			break;

		case PERSON_BIRTHDATE:
			if (Objects.nonNull(person.getBirthDate())) {
				personValue = DateFormatHelper.formatWithPattern(person.getBirthDate(), "dd.MM.yyyy");
			}
			break;

		case PERSON_COMMERCIAL_REGISTER_NR:
			personValue = person.getCommercialRegisterNr();
			break;

		case PERSON_FIRSTNAME:
			personValue = person.getFirstName();
			break;

		case PERSON_LASTNAME:
			personValue = person.getLastName();
			break;

		case PERSON_NR:
			personValue = Objects.nonNull(person.getPersonNr()) ? Integer.toString(person.getPersonNr()) : null;
			break;

		case PERSON_UID_NR:
			personValue = person.getUidNumber();
			break;

		case PERSON_VIEW_1:
			personValue = person.getView1();
			break;

		case PERSON_VIEW_2:
			personValue = person.getView2();
			break;

		default:
			// assuming address fields, use the first person address
			address = CollectionUtils.isNotEmpty(person.getAddresses()) ? person.getAddresses().iterator().next()
					: null;
			// Only the first element in the address collection's iteration order is used; any
			// later addresses are ignored. Without addresses the value stays null. Codes unknown
			// to both person and address handling also end as null, through addressValue's
			// default.
			if (Objects.nonNull(address)) {
				personValue = addressValue(address, field);
			}
		}

		return personValue;
	}

	/**
	 * Maps the ten address codes to text. The address code, subcode, number and effective-area
	 * number are boxed and null-checked before conversion; the rest are returned as strings.
	 */
	private static String addressValue(final Address2 address, final ResultField field) {
		if (Objects.isNull(address)) {
			return null;
		}

		String addressValue = null;
		switch (field) {
		case ADDRESS_ZIP_CODE:
			addressValue = address.getZipCode();
			break;

		case ADDRESS_CODE:
			// The address code is held as a boxed long, so it is converted with Long.toString only
			// when non-null.
			addressValue = Objects.nonNull(address.getAddressCode()) ? Long.toString(address.getAddressCode()) : null;
			break;

		case ADDRESS_SUBCODE:
			addressValue = Objects.nonNull(address.getAddressSubCode()) ? Short.toString(address.getAddressSubCode())
					: null;
			break;

		case ADDRESS_STREET:
			addressValue = address.getStreet();
			break;

		case ADDRESS_CITY:
			addressValue = address.getCity();
			break;

		case ADDRESS_STATE_ID:
			addressValue = address.getStateId();
			break;

		case ADDRESS_NR:
			addressValue = Objects.nonNull(address.getNumber()) ? Integer.toString(address.getNumber()) : null;
			break;

		case ADDRESS_EFFECTIVE_AREA_NR:
			addressValue = Objects.nonNull(address.getEffectiveAreaNr())
					? Short.toString(address.getEffectiveAreaNr())
					: null;
			break;

		case ADDRESS_EFFECTIVE_AREA_UNIT:
			addressValue = address.getEffectiveAreaUnit();
			break;

		case ADDRESS_REMAINING:
			addressValue = address.getRemainingAddress();
			break;

		default:
			// no address value to return
		}

		return addressValue;
	}

	/**
	 * Handles the six contribution codes directly. For any other code it returns the property tax
	 * value, which is null when the contribution has no property tax or the code is not a property
	 * tax code.
	 */
	private static String contributionValue(final Contribution contribution, final ResultField field) {
		if (Objects.isNull(contribution)) {
			return null;
		}

		String contributionValue = null;
		switch (field) {
		case CONTRIBUTION_BILLING_ID:
			contributionValue = contribution.getBillingId();
			break;

		case CONTRIBUTION_NR:
			contributionValue = Objects.nonNull(contribution.getNumber())
					? Short.toString(contribution.getNumber())
					: null;
			break;

		case CONTRIBUTION_NR_SEQ:
			contributionValue = Objects.nonNull(contribution.getNumberSequence())
					? Short.toString(contribution.getNumberSequence())
					: null;
			break;

		case CONTRIBUTION_DESC:
			contributionValue = contribution.getDesc();
			break;

		case CONTRIBUTION_CHARGE_NAME:
			contributionValue = contribution.getChargeName();
			break;

		case CONTRIBUTION_COUNT:
			contributionValue = Objects.nonNull(contribution.getCount()) ? Long.toString(contribution.getCount())
					: null;
			break;

		default:
			contributionValue = propertyTaxValue(contribution.getPropertyTax(), field);
		}

		return contributionValue;
	}

	/**
	 * Identical to contributionValue except for the default branch, which reads from the
	 * contribution's grave instead of its property tax.
	 */
	private static String contributionValueWithGrave(final Contribution contribution, final ResultField field) {
		if (Objects.isNull(contribution)) {
			return null;
		}

		String contributionValue = null;
		switch (field) {
		case CONTRIBUTION_BILLING_ID:
			contributionValue = contribution.getBillingId();
			break;

		case CONTRIBUTION_NR:
			contributionValue = Objects.nonNull(contribution.getNumber())
					? Short.toString(contribution.getNumber())
					: null;
			break;

		case CONTRIBUTION_NR_SEQ:
			contributionValue = Objects.nonNull(contribution.getNumberSequence())
					? Short.toString(contribution.getNumberSequence())
					: null;
			break;

		case CONTRIBUTION_DESC:
			contributionValue = contribution.getDesc();
			break;

		case CONTRIBUTION_CHARGE_NAME:
			contributionValue = contribution.getChargeName();
			break;

		case CONTRIBUTION_COUNT:
			contributionValue = Objects.nonNull(contribution.getCount()) ? Long.toString(contribution.getCount())
					: null;
			break;

		default:
			contributionValue = graveValue(contribution.getGrave(), field);
		}

		return contributionValue;
	}

	/**
	 * Maps the seven property tax codes. The assessed value and deposit number are boxed and
	 * checked before conversion, and the latest assessment date is formatted only when present.
	 */
	private static String propertyTaxValue(final PropertyTax propertyTax, final ResultField field) {
		if (Objects.isNull(propertyTax)) {
			return null;
		}

		String propertyTaxValue = null;
		switch (field) {
		case PROPERTY_TAX_ASSESSED_VALUE:
			propertyTaxValue = Objects.nonNull(propertyTax.getAssessedValue())
					? Long.toString(propertyTax.getAssessedValue())
					: null;
			break;

		case PROPERTY_TAX_CADASTRAL_COMMUNITY:
			propertyTaxValue = propertyTax.getCadastralCommunity();
			break;

		case PROPERTY_TAX_DEPOSIT_NR:
			propertyTaxValue = Objects.nonNull(propertyTax.getDepositNumber())
					? Integer.toString(propertyTax.getDepositNumber())
					: null;
			break;

		case PROPERTY_TAX_FILE_NR:
			propertyTaxValue = propertyTax.getFileNumber();
			break;

		case PROPERTY_TAX_LATEST_ASSESSMENT_DATE:
			// A missing assessment date gives null text instead of being passed to the formatter.
			propertyTaxValue = Objects.nonNull(propertyTax.getLatestAssessmentDate())
					? DateFormatHelper.formatWithPattern(propertyTax.getLatestAssessmentDate(), "dd.MM.yyyy")
					: null;
			break;

		case PROPERTY_TAX_PROPERTY_NR:
			propertyTaxValue = propertyTax.getPropertyNumber();
			break;

		case PROPERTY_TAX_PROPERTY_TYPE:
			propertyTaxValue = propertyTax.getPropertyType();
			break;

		default:
			// no property tax value to return
		}

		return propertyTaxValue;
	}

	/**
	 * Only the expiration date and status are read from a grave. Every other code, including
	 * contribution codes never reached from here, returns null.
	 */
	private static String graveValue(final Grave grave, final ResultField field) {
		if (Objects.isNull(grave)) {
			return null;
		}

		String graveValue = null;
		switch (field) {
		case GRAVE_EXPIRATION_DATE:
			// The expiration date is null-checked before formatting, so an unset date produces
			// null text.
			graveValue = grave.getExpirationDate() != null ? DateFormatHelper.formatWithPattern(grave
							.getExpirationDate(),
					"dd.MM.yyyy") : null;
			break;

		case GRAVE_STATUS:
			graveValue = grave.getStatus();
			break;

		default:
			// no grave value to return
		}

		return graveValue;
	}

	/**
	 * All five grave-number values are returned as they are, without conversion, because they are
	 * already strings.
	 */
	private static String graveNumberValue(final GraveNumber graveNumber, final ResultField field) {
		if (Objects.isNull(graveNumber)) {
			return null;
		}

		String graveNumberValue = null;
		switch (field) {
		case GRAVE_NUMBER_GRAVE:
			graveNumberValue = graveNumber.getGrave();
			break;

		case GRAVE_NUMBER_GRAVE_TYPE:
			graveNumberValue = graveNumber.getGraveType();
			break;

		case GRAVE_NUMBER_GRAVEYARD:
			graveNumberValue = graveNumber.getGraveyard();
			break;

		case GRAVE_NUMBER_GROUP:
			graveNumberValue = graveNumber.getGroup();
			break;

		case GRAVE_NUMBER_ROW:
			graveNumberValue = graveNumber.getRow();
			break;

		default:
			// no grave value to return
		}

		return graveNumberValue;
	}

	/**
	 * Four date codes are each null-checked and then formatted with the shared pattern. First
	 * name, last name and position are returned as they are. Any other code yields null.
	 */
	private static String deceasedValue(final Deceased decedent, final ResultField field) {
		if (Objects.isNull(decedent)) {
			return null;
		}

		String decedentValue = null;
		switch (field) {
		case PERSON_BIRTHDATE:
			decedentValue = decedent.getDateOfBirth() != null ? DateFormatHelper.formatWithPattern(decedent
							.getDateOfBirth(),
					"dd.MM.yyyy") : null;
			break;

		case PERSON_FIRSTNAME:
			decedentValue = decedent.getFirstName();
			break;

		case PERSON_LASTNAME:
			decedentValue = decedent.getLastName();
			break;

		case DECEDENT_DEATHDATE:
			decedentValue = decedent.getDateOfDeath() != null ? DateFormatHelper.formatWithPattern(decedent
							.getDateOfDeath(),
					"dd.MM.yyyy") : null;
			break;

		case DECEDENT_EXHUMATION_DATE:
			decedentValue = decedent
					.getExhumationDate() != null ? DateFormatHelper.formatWithPattern(decedent.getExhumationDate(),
					"dd.MM.yyyy") : null;
			break;

		case DECEDENT_FUNERAL_DATE:
			decedentValue = decedent
					.getFuneralDate() != null ? DateFormatHelper.formatWithPattern(decedent.getFuneralDate(),
					"dd.MM.yyyy") : null;
			break;

		case DECEDENT_POSITION:
			decedentValue = decedent.getPosition();
			break;

		default:
			// no decedent value to return
		}

		return decedentValue;
	}

	/**
	 * There are no fields, so the multi-line output contains only the class name and identity
	 * hash.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).toString();
	}
}
