/*
 * Synthetic string column that is never searchable, whose caption is the translated caption key
 * with the centroid name passed in as an argument.
 */
package com.tormerel.functions.data.field.fake;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;

public class CentroidColumnField extends FakeField {
	public static final String COLUMN_NAME = "CENTROID_COLUMN";
	private static final String CAPTION_KEY = "RESULT.CENTROID_COLUMN.CAPTION";

	private String value;

	public CentroidColumnField() {
		super(COLUMN_NAME, CAPTION_KEY, EGenericType.STRING);
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public boolean isSearchable() {
		return false;
	}

	@Override
	public String getCaption() {
		// The centroid name is fetched lazily from the current group project on the first caption
		// request and then kept. A value set earlier through setValue therefore wins, and later
		// project changes are not picked up.
		if (this.value == null) {
            this.setValue(GroupProjectSession.requireGroupProject().getProject().getConfig().getCentroidName());
        }
		return LocalizedMessages.getInstance().translate(
			InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(),
			CAPTION_KEY,
			true,
			this.value
		);
	}

}
