/*
 * Defines the fixed set of supported languages, each carrying a two-letter code and a three-letter
 * bibliographic code. The two-letter code is what getName and toString return and what fromName
 * matches, so a constant round-trips through its string form. The technical and administration
 * defaults are fixed to EN in static blocks, while getDefault reads the application's localization
 * configuration on every call.
 */
package com.tormerel.core.util.i18n;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.LOCALIZATION_Config;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;

/******************************************************************************/
/**
 * language support
 */
public enum ELanguage implements AttributeValue
{
  /**
   * TR: Arabic
   */
  AR("ar", "ara"),

  /**
   * TR: Bulgarian
   */
  BG("bg", "bul"),

  /**
   * TR: German
   */
  DE("de", "ger"),

  /**
   * TR: English
   */
  EN("en", "eng"),

  /**
   * TR: Spanish
   */
  ES("es", "spa"),

  /**
   * TR: Farsi
   */
  FA("fa", "fas"),

  /**
   * TR: French
   */
  FR("fr", "fre"),

  /**
   * TR: Hungarian
   */
  HU("hu", "hun"),

  /**
   * TR: Italian
   */
  IT("it", "ita"),

  /**
   * TR: Romanian
   */
  RO("ro", "rum"),

  /**
   * TR: Russian
   */
  RU("ru", "rus"),

  /**
   * TR: Slovak
   */
  SK("sk", "slk"),

  /**
   * TR: Turkish
   */
  TR("tr", "tur");

  /******************************************************************************/
  /**
   * Administration Application Default Language
   */
  protected static final ELanguage DEFAULT_ADMIN_LANGUAGE;
  static
  {
    // EN is usable here because enum constants are created before the other static initializers
    // run, in textual order.
    DEFAULT_ADMIN_LANGUAGE = EN;
  }

  /******************************************************************************/
  /**
   * Serial version UID
   */
  private static final long serialVersionUID = -2440627862341071115L;

  /******************************************************************************/
  /**
   * Technical language
   */
  private static final ELanguage technicalLanguage;
  static
  {
    technicalLanguage = EN;
  }

  /******************************************************************************/
  /**
   * iso code
   */
  private final String isoCode;
  /**
   * Three-letter code exposed by getIso3LettersBibliographic; fromName never matches against it.
   */
  private String iso3Bibliographic;

  /******************************************************************************/
  /**
   * Constructor
   *
   * @param isoCode
   * @param iso3Bibliographic
   */
  ELanguage(final String isoCode, final String iso3Bibliographic)
  {
    this.isoCode = isoCode;
    this.iso3Bibliographic = iso3Bibliographic;
  }

  /******************************************************************************/
  /**
   * @return the technical language (English)
   */
  public static ELanguage getTechnicalLanguage()
  {
    return ELanguage.technicalLanguage;
  }

  /******************************************************************************/
  private static LOCALIZATION_Config getLocalizationConfig() {
    // Fetched on every call rather than cached, so getDefault reflects whatever localization
    // configuration the application holds at call time.
    return DefaultApplicationConfiguration.getInstance().getConfig(LOCALIZATION_Config.class);
  }

  /******************************************************************************/
  /**
   * @return the default language
   *
   */
  public static ELanguage getDefault()
  {
    return getLocalizationConfig().getDefault_Language();
  }

  /******************************************************************************/
  /**
   * {@inheritDoc}
   */
  public String getName()
  {
    return this.isoCode;
  }

  /******************************************************************************/
  /**
   * get enum ELanguage from isoCode without case sensitive
   *
   * @param isoCode
   * @return enum ELanguage
   */
  public static ELanguage fromName(final String isoCode)
  {
    for (final ELanguage enumLanguage : ELanguage.values())
    {
      // Comparison ignores case, so "De" or "DE" both resolve to DE; equalsIgnoreCase returns
      // false for a null argument, so null input reaches the exception below.
      if (enumLanguage.isoCode.equalsIgnoreCase(isoCode))
      {
        return enumLanguage;
      }
    }
    // Reached when no two-letter code matches, including for three-letter codes such as "ger"; the
    // message quotes the rejected input.
    throw new IllegalArgumentException("No enum constant " + ELanguage.class.getCanonicalName() + ". Value which has failed is: '" + isoCode + "'.");
  }

  public String getIso3LettersBibliographic() {
    return this.iso3Bibliographic;
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    // Returns the lowercase two-letter code instead of the constant name, so DE prints as "de",
    // which fromName accepts back.
    return this.getName();
  }
}
