/*
 * Supplies a default method that turns a measurement type into a lower-case unit name translated
 * into the current user's language.
 */
package com.tormerel.functions.controller.measure;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;

import java.util.Locale;

public interface MeasurementUnitLabels
{
    default String getLocalizedUnitName(Measurement_Type_List measurementType)
    {
        // The key is UNITS. followed by the upper-cased type value, using Locale.ENGLISH so lookup
        // ignores the server locale.
        final String translationKey = "UNITS." + measurementType.value().toUpperCase(Locale.ENGLISH);

        return LocalizedMessages.getInstance()
                .translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(), translationKey, true)
                .toLowerCase(Locale.ENGLISH);
    }
}
