/*
 * Applies client parameter values to the edit fields of an EditSession, one field at a time,
 * through the subclass hook applyField. apply first looks for a coded field, which is the first
 * field whose range domains are not null. When one exists, that field is applied before every
 * other field, so its stored value can later pick a subtype code for the others. Subclasses use
 * the protected helpers: applyDefaultValue resolves a value or falls back to error checks,
 * storeValue resolves and converts coded values into the session's type-checked values, and
 * clearValue stores null.
 */
package com.tormerel.functions.impl.editing.data.changes;

import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.domain.impl.DistinctCodesException;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.edited.ExternalEditSession;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Every value is written into the type-checked values of the EditSession this editor holds, which
 * getHeld returns.
 */
abstract class AbstractFieldEditor<T extends ServiceMarker> extends Holder<EditSession<T>> implements EditApplier<T> {

	protected AbstractFieldEditor(EditSession<T> holde) {
		super(holde);
	}

	/**
	 * Called once per field by apply; the context carries the editable flag, the full field list,
	 * the field to handle and the client values.
	 */
	protected abstract void applyField(final EditFieldContext<T> fieldContext);

	/**
	 * Stores the value; values of file upload fields are stored only when not blank.
	 */
	protected void setFieldValue(final EditFieldContext<T> fieldContext, final Object newValue) {
		if (EditFieldHelper.isFileUpload(fieldContext.field)) {
			this.setNonBlankValue(fieldContext, newValue);
		} else {
			this.storeValue(fieldContext, newValue);
		}
	}

	/**
	 * Stores an empty string for a void upload and skips blank values.
	 */
	private void setNonBlankValue(final EditFieldContext<T> fieldContext, final Object newValue) {
		if (UploadVoidCheck.isVoidUpload(newValue)) {
			this.storeValue(fieldContext, "");
		} else if (StringUtils.isNotBlank(String.valueOf(newValue))) {
			this.storeValue(fieldContext, newValue);
		}
	}

    @Override
    public void apply(boolean isEditable, Iterable<EditField<T>> fields, List<PARAMETER_Client> values) {

        // Only the first field with non-null range domains counts as the coded field; with none,
        // fields are applied in iteration order.
        final Optional<EditField<T>> codedField = AbstractFieldEditor.findCodedField(fields);
        if (codedField.isPresent()) {
            this.applyWithDependents(new EditFieldContext<>(isEditable, fields, codedField.get(), values));
        } else {
            // The null field of this context is never passed to applyField, because
            // applyToAllFields builds a new context for each field.
            this.applyToAllFields(new EditFieldContext<>(isEditable, fields, null, values));
        }
    }

	private void applyWithDependents(final EditFieldContext<T> fieldContext) {
		// The coded field goes first so that lookupCurrentValue can read its stored value when a
		// later field's code is not distinct.
		this.applyToPrimaryField(fieldContext);

		// the remaining fields are applied after the coded field
		for (final EditField<T> field : fieldContext.fields) {
			// Compared by equals so that the coded field is not applied a second time.
			if (!field.equals(fieldContext.field)) {
				this.applyField(new EditFieldContext<>(fieldContext.isEditable(), fieldContext.fields, field, fieldContext.values));
			}
		}
	}

	private void applyToPrimaryField(final EditFieldContext<T> fieldContext) {
		this.applyField(new EditFieldContext<>(fieldContext.isEditable(), fieldContext.fields, fieldContext.field, fieldContext.values));
	}

	private void applyToAllFields(final EditFieldContext<T> context) {
		for (final EditField<T> field : context.fields) {
			this.applyField(new EditFieldContext<>(context.isEditable(), context.fields, field, context.values));
		}
	}

	protected boolean isFieldLocked(final EditField<T> field) {
		final EditableLayer<T> layer = this.getHeld().getLayer();
		// A field is locked when the layer reports it as not editable for the GUI currently
		// resolved through the injector.
		return !layer.isFieldEditable(field, InjectorHolder.getInjector()
				.getInstance(GuiResolver.class).getCurrentGui());
	}

	private static <T extends ServiceMarker> void throwNotEditable(final EditField<T> field) {
		throw ThrowableUtil.wrap(
				String.format("field is not editable (field: %s, type: %s)", field.getName(), field.getBaseField().getFieldType())
				, (Throwable) null);
	}

	protected void checkMandatoryField(final EditField<T> field, final List<PARAMETER_Client> clientFields) {
		// Names match ignoring case, and a parameter with the field's name passes the check
		// whatever its value.
		if (clientFields.stream().anyMatch(client -> client.getName().equalsIgnoreCase(field.getName()))) {
			return;
		}

		// A missing mandatory value is tolerated only when the GUI resolver reports isSynservice
		// or isCustomXml; otherwise the exception carries MANDATORY_FIELD and the field name.
		if (!InjectorHolder.getInjector().getInstance(GuiResolver.class).isSynservice() &&
				!InjectorHolder.getInjector().getInstance(GuiResolver.class).isCustomXml()) {
			throw new UncheckedException(
					"some edit fields / values are missing. Can not setup the values for editing (missing value of the field: " + field.getName() + ")",
					null,
					CLIENT_ERROR_CODE.MANDATORY_FIELD,
					field.getName());
		}
	}

	/**
	 * While editing, a non-writable field may not be cleared and throws InvalidValueException with
	 * the mandatory field code.
	 */
	protected void clearValue(final EditFieldContext<T> fieldContext) {
		if (fieldContext.isEditable() && !fieldContext.isWritable()) {
			throw new InvalidValueException(fieldContext.field);
		}

		// the value is cleared by setting it to null explicitly
		this.getHeld().getTypeCheckedValues().setValue(fieldContext.field, null);
	}

	protected void applyDefaultValue(final EditFieldContext<T> fieldContext) {
		// The value is looked up in the client values and in the external edit session's values; a
		// null result falls through to the checks below.
		final Object defaultValue = EditFieldHelper.resolveValue(fieldContext.field, fieldContext.values,
				ExternalEditSession.getEditValues());
		if (defaultValue != null) {
			this.setFieldValue(fieldContext, defaultValue);
		} else if (EditFieldHelper.isNotEditable(fieldContext.field)) {
			AbstractFieldEditor.throwNotEditable(fieldContext.field);
		} else if (fieldContext.field.isRequired() && fieldContext.field.getDefaultValue() == null) {
			this.checkMandatoryField(fieldContext.field, fieldContext.values);
		}
	}

	protected void storeValue(final EditFieldContext<T> fieldContext, final Object value) {
		// A void coded value is not converted but cleared, so during editing a non-writable field
		// then throws InvalidValueException.
		final Object codedValue = this.resolveCodedValue(fieldContext, value);
		if (!Objects.isVoid(codedValue)) {
			this.getHeld().getTypeCheckedValues().setValue(fieldContext.field, EditValueConverter.convert(fieldContext.field, codedValue));
		} else {
			this.clearValue(fieldContext);
		}
	}

	private Object resolveCodedValue(final EditFieldContext<T> fieldContext, final Object newValue) {
		try {
			// When resolveCode throws DistinctCodesException, the code is resolved again under the
			// subtype chosen by the coded field's current value.
			return CodedValueResolver.resolveCode(fieldContext.field, newValue);
		} catch (DistinctCodesException ex) {
			final Object currentValue = this.lookupCurrentValue(fieldContext);
			// the current value of the coded field selects the subtype
			return CodedValueResolver.resolveSubtypeCode(fieldContext.field, currentValue, newValue);
		}
	}

	private Object lookupCurrentValue(final EditFieldContext<T> fieldContext) {
		// Gives null when the list has no coded field; otherwise the coded field's value is read
		// back from the session, as stored by the earlier call.
		return findCodedField(fieldContext.fields)
				.map(this.getHeld().getTypeCheckedValues()::getValue)
				.orElseGet(() -> null);
	}

	private static <T extends ServiceMarker> Optional<EditField<T>> findCodedField(
			final Iterable<EditField<T>> fields) {

		for (final EditField<T> field : fields) {
			// Only null is checked, so any non-null range domain value marks the field as coded.
			if (field.getRangeDomains() != null) {
				return Optional.of(field);
			}
		}

		return Optional.empty();
	}
}
