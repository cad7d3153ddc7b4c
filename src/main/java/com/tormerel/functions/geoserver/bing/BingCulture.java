/*
 * Maps the application's languages to the culture codes Bing expects. forLanguage parses an ISO
 * code and falls back to the default language on an unknown code. fromLanguage then picks the
 * matching constant, and any language without its own constant ends up as EN.
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.core.util.i18n.ELanguage;

public enum BingCulture
{

    EN("en-US"), DE("de-DE"), FR("fr-FR"), IT("it-IT"), ES("es-ES"), RU("ru-RU"), BG("bg-BG"), HU("hu-HU"), TR("tr-TR"), AR("ar-SA");


    private final String code;


    private BingCulture(String code)
    {
        this.code = code;
    }


    public String getCode()
    {
        return this.code;
    }


    /**
     * The culture of the language given by its ISO code; an unknown code gives the culture of the
     * default language.
     */
    public static BingCulture forLanguage(String isoCode)
    {
        ELanguage language;
        try
        {
            // fromName signals an unknown code with IllegalArgumentException, and the default
            // language then goes through the same mapping below.
            language = ELanguage.fromName(isoCode);
        }
        catch (IllegalArgumentException e)
        {
            language = ELanguage.getDefault();
        }
        return fromLanguage(language);
    }

    public static BingCulture fromLanguage(ELanguage language)
    {
        // Switching on a null language throws NullPointerException.
        switch (language)
        {
            case DE:
                return DE;

            case FR:
                return FR;

            case IT:
                return IT;

            case ES:
                return ES;

            case RU:
                return RU;

            case BG:
                return BG;

            case HU:
                return HU;

            case TR:
                return TR;

            case AR:
                return AR;
        }

        // Covers ELanguage.EN and every language not listed above, so the result is never null.
        return EN;
    }
}
