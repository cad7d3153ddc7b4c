package com.tormerel.core.util;

import com.tormerel.core.util.i18n.LocaleCode;
import com.tormerel.core.util.i18n.LocaleUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.xsd.XsdType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * Helperklasse für das formatieren und runden von {@link Number}s.
 *
 *
 */
public final class NumberFormatter {

   private static final Pattern DECIMAL_PATTERN = Pattern.compile("[-+]?\\d*\\.?\\d+");
   private static final Pattern SEPARATED_NUMBER_PATTERN = Pattern.compile("(-?[0-9,\\.])+");
   private static final Pattern SCIENTIFIC_PATTERN = Pattern.compile(".*[eE].*");

   public static final int ONE_HUNDRED = 100;
   public static final int ONE_THOUSAND = 1000;
   public static final int SECONDS_PER_DAY = 24 * 60 * 60;

   private static final String INFINITY_TOKEN = "INF";
   
   /**
    * Platzhalter, der beim Parsen einen mit dem gewünschten Trenner
    * kollidierenden Trenner des {@link DecimalFormat} vorübergehend ersetzt.
    * Er ist selbst kein {@link DecimalSeparator}.
    *
    */
   private static final char PLACEHOLDER_CHAR = '#';

   private final DecimalFormat format;

   private NumberFormatter(DecimalFormat format) {
      this.format = format;
   }

   /**
    * @return {@link NumberFormatter} initialisiert mit dem Default-{@link NumberFormat}
    *         des Systems.
    * @see Locale#getDefault()
    */
   public static NumberFormatter getInstance() {
      return new NumberFormatter(LocaleCode.createDefaultNumberFormat());
   }
   
   /**
    * @param format valides, nicht-null {@link DecimalFormat}
    * @return {@link NumberFormatter} initialisiert mit dem übergebenen {@link DecimalFormat}
    */
   public static NumberFormatter of(DecimalFormat format) {
      return new NumberFormatter(format);
   }
   
   /**
    * @return {@link NumberFormatter} der sich auf den {@link LocaleUtil#getLocale() User-Locale}
    * bezieht.
    */
   public static NumberFormatter forUserLocale() {
      return new NumberFormatter(LocaleUtil.getLocale().getNumberFormat());
   }

   /**
    * Der gewünschte Grad der Genauigkeit.
    * 
    */
   public enum Precision {
      D1(10), D2(100), D3(1000), D4(10000), D5(100000), D6(1000000);

      private final double factor;

      Precision(double factor) {
         this.factor = factor;
      }

      public double getFactor() {
         return factor;
      }
   }

   /** The precisions of {@link #round(double, Precision)} by the number of decimals (same as {@link Precision}). */
   public interface Decimals {
      Precision D1 = Precision.D1;
      Precision D2 = Precision.D2;
      Precision D3 = Precision.D3;
      Precision D4 = Precision.D4;
      Precision D5 = Precision.D5;
      Precision D6 = Precision.D6;
   }

   /**
    * @param precision der gewünschte Genauigkeitsgrad; gerundet wird mittels
    *        {@link Math#round(double)}.
    */
   public static double round(double value, Precision precision) {
      // Example: round(2.345, D2) computes Math.round(234.5)/100 = 2.35; the product is a double,
      // so values near a half may land on either side.
      return Math.round(value * precision.getFactor()) / precision.getFactor();
   }

   /**
    * Gleichheitsvergleich zweier double-Werte, bei dem auch zwei NaN-Werte
    * als gleich gelten.
    * 
    * @return <code>true</code>, wenn die Zahlen gleich sind
    */
   public static boolean approxEquals(double d1, double d2) {
      // The first term is true only when d1 - d2 is zero or NaN, so it also treats any NaN operand
      // as equal; there is no tolerance despite the name.
      boolean eq = Math.copySign(d1 - d2, 1.0) <= 0.0 ||
            Double.doubleToLongBits(d1) == Double.doubleToLongBits(d2) ||
            d1 == d2 ||
            (Double.isNaN(d1) && Double.isNaN(d2));
      return eq;
   }

   /**
    * Null-sicheres {@link #approxEquals(double, double)}.
    * 
    * @return <code>true</code>, wenn beide Argumente <code>null</code> sind
    */
   public static boolean equalsNullSafe(Double d1, Double d2) {
      if (d1 == null || d2 == null) {
         // Exactly one null gives false, both null gives true.
         return d1 == d2;
      }
      return approxEquals(d1, d2);
   }

   /**
    * Negation von {@link #approxEquals(double, double)}.
    * 
    * @return <code>false</code>, wenn die Zahlen gleich sind
    */
   public static boolean notApproxEquals(double d1, double d2) {
      return !approxEquals(d1, d2);
   }

   /**
    * Null-sicheres {@link #notApproxEquals(double, double)}.
    * 
    * @return <code>false</code>, wenn beide Argumente <code>null</code> sind
    */
   public static boolean notEqualsNullSafe(Double d1, Double d2) {
      if (d1 == null || d2 == null) {
         // Exactly one null gives true, both null gives false.
         return d1 != d2;
      }
      return !equalsNullSafe(d1, d2);
   }

   /**
    * Liest die führende Folge aus Ziffern und '-' als {@link Long}; die
    * Interpretation bricht beim ersten anderen Zeichen ab.
    * 
    * @return {@link Long} der führenden Ziffernfolge bzw. <code>null</code>,
    *         wenn keine führenden Ziffern vorhanden sind
    */
   public static Long parseLeadingLong(String str) {
      // Every '-' in the leading run is kept, so "1-2" becomes "1-2" and Long.parseLong throws
      // NumberFormatException; a run longer than the long range also throws.
      StringBuilder sb = new StringBuilder();
      str = StringUtils.trimToEmpty(str);
      for (int i = 0; i < str.length(); i++) {
         char c = str.charAt(i);
         boolean isDigit = Character.isDigit(c);
         boolean isNegativeSign = c == '-';
         if (isDigit || isNegativeSign) {
            sb.append(c);
            continue;
         }
         break;
      }
      if (sb.length() == 0) {
         return null;
      }
      return Long.parseLong(sb.toString());
   }

   /**
    * Mittels {@link #roundString(String, int)} wird der übergebene String
    * gerundet auf die übergebene Anzahl an Stellen nach dem Komma und als
    * {@link Double} zurückgeliefert.
    *
    * @param toParse
    *           Der String aus welchem der Wert extrahiert wird.
    * @param decimalPlaces
    *           Anzahl der Stellen hinter dem Komma.
    * @return Gerundetes {@link Double}
    */
   public static Double parseRoundedDouble(String toParse, int decimalPlaces) {
      // A null or blank input makes roundString return null, and an unreadable one returns it
      // unchanged, so this constructor then throws.
      return new Double(roundString(toParse, decimalPlaces));
   }

   /**
    * Versucht eine {@link Double}-Zahl aus einem String zu lesen, wobei die
    * Trennzeichen mittels {@link #parseNumber(String)} des Default-Formats erkannt werden.
    * Enthält ein nicht lesbarer String "INF", wird ein unendlicher Wert geliefert.
    * 
    * @param str String mit Zahl
    * @return Generierte {@link Double}-Zahl, oder <code>null</code>, wenn der String leer ist
    */
   public static Double parseDouble(String str) {

      Double fltVal = null;
      if (StringUtils.isBlank(str)) {
         return fltVal;
      }
      try {
         // Separators are detected by parseNumber with the system default format, independent of
         // any user locale.
         Number number = getInstance().parseNumber(str);
         if (number != null) {
            String strNumberDouble = String.valueOf(number.doubleValue());
            fltVal = (Double) XsdType.xsd_double.parseXml(strNumberDouble, null);
         }
         else {
            throw new NumberFormatException("Can not parse Double from '" + str + "'");
         }
      }
      catch (Exception ex) {
         // Only on failure is the text checked for "INF" (case-insensitive), so "-inf" yields
         // negative infinity and "INF" positive; any other failure is rethrown as
         // NumberFormatException.
         boolean isInfinite = str.toUpperCase(Locale.ENGLISH).contains(INFINITY_TOKEN);
         if (!isInfinite) {
            ErrorUtil.handleThrowable(ex);
            throw new NumberFormatException("Can not parse Double from '" + str + "'");
         }
         if (str.startsWith("-")) {
            fltVal = Double.NEGATIVE_INFINITY;
         }
         else {
            fltVal = Double.POSITIVE_INFINITY;
         }
      }
      return fltVal;
   }

   /**
    * Einheitliche Textdarstellung von {@link Double}-Werten.
    * {@code null} wird als "null" dargestellt.
    * 
    * @param value zu konvertierende Zahl
    * @return {@link Double#toString()}
    */
   public static String toText(Double value) {
      return String.valueOf(value);
   }

   /**
    * Versucht unter Berücksichtigung der Locale-Einstellungen eine gegebene
    * Zeichenkette in eine Zahl zu überführen. Das Vorkommen mehrerer
    * Dezimaltrenner/Tausendertrenner wird als Ambiguitätsproblem gewertet.
    * Ist die Eingabe nicht eindeutig oder nicht analysierbar, wird ein
    * Fehler protokolliert.
    * 
    * @return {@link Number} unter Optimierung des Ergebnistyps oder
    *         <code>null</code> bei nicht analysierbarer Eingabe
    */
   @Deprecated
   public Number parseNumber(String str) {
      if (StringUtils.isBlank(str)) {
         return null;
      }
      Exception error = null;
      try {
         // Erkennung der real vorkommenden Dezimaltrenner
         DecimalSeparator firstFoundSeparator = null;
         DecimalSeparator secondFoundSeparator = null;
         boolean ambiguity = false;
         // The loop only counts distinct separator kinds present; with three or more kinds the
         // input is rejected as ambiguous and null is returned.
         for (DecimalSeparator separator : DecimalSeparator.values()) {
            if (str.lastIndexOf(separator.getChar()) != -1) {
               if (firstFoundSeparator == null) {
                  firstFoundSeparator = separator;
               } else if (secondFoundSeparator == null) {
                  secondFoundSeparator = separator;
               } else {
                  // drittes detektiert -> Ambiguity unlösbar
                  ambiguity = true;
               }
            }
         }
         if (!ambiguity) {
            // Dezimaltrenner ermitteln
            // Achtung Ambiguity wird aufgelöst durch:
            // 1) nur ein Trennzeichen: kommt es nur 1x vor -> Dezimaltrenner,
            // sonst Tausendertrenner
            // 2) zwei Trennzeichen: das zuletzt vorkommende ist der Dezimaltrenner
            DecimalSeparator decimalSeparator = null;
            DecimalSeparator groupingSeparator = null;
            // With no separator at all both stay null and the string is parsed with the format's
            // own symbols.
            if (firstFoundSeparator != null) {
               if (secondFoundSeparator == null) {
                  // z.B. "123.123.111" -> Tausendertrenner,
                  // "1.111" -> Dezimaltrenner
                  if (str.indexOf(firstFoundSeparator.getChar())
                     != str.lastIndexOf(firstFoundSeparator.getChar())) {
                     groupingSeparator = firstFoundSeparator;
                  } else {
                     decimalSeparator = firstFoundSeparator;
                     if (Logs.UTIL.isTraceEnabled() && decimalSeparator.getChar() != getSymbols().getDecimalSeparator()) {
                        StringBuilder sb;
                        sb = new StringBuilder("Ambiguous number separator '").append(decimalSeparator).append("'");
                        if (getSymbols().getGroupingSeparator() == firstFoundSeparator.getChar()) {
                           sb.append(" (grouping separator occuring once without decimal part) ");
                        }
                        String message = sb.append("found in '").append(str).append("'. Use it as decimal separator")
                              .toString();
                        Logs.UTIL.trace(message);
                     }
                  }
               } else {
                  // Heuristik der letzten Vorkommensposition
                  if (str.lastIndexOf(firstFoundSeparator.getChar()) > str.lastIndexOf(
                     secondFoundSeparator.getChar())) {
                     // first separator is supposed to be the decimal separator
                     decimalSeparator = firstFoundSeparator;
                     groupingSeparator = secondFoundSeparator;
                  } else {
                     decimalSeparator = secondFoundSeparator;
                     groupingSeparator = firstFoundSeparator;
                  }
               }
            }
            // Parsing durchführen
            if (decimalSeparator == null || str.indexOf(decimalSeparator.getChar()) == str.lastIndexOf(decimalSeparator
               .getChar())) {
               return parseWithSeparators(str, decimalSeparator, groupingSeparator);
            }
         }
      } catch (Exception ex) {
         error = ex;
      }
      // Reached on ambiguity, on a repeated decimal separator and on any exception; error is null
      // in the first two cases.
      ThrowableUtil.wrap("Can not parse the number " + str, error, LOG_ERROR_CODE.NUMBER_FORMAT).log();
      return null;
   }

   /**
    * @return die {@link DecimalFormatSymbols} des verwendeten {@link DecimalFormat}.
    */
   private DecimalFormatSymbols getSymbols() {
      return format.getDecimalFormatSymbols();
   }

   /** Parsen mittels individueller {@link DecimalSeparator}. */
   private Number parseWithSeparators(String str, DecimalSeparator decimalSeparator, DecimalSeparator
      groupingSeparator) throws ParseException {
      DecimalFormatSymbols symbols = getSymbols();
      char origDecimalSeparator = symbols.getDecimalSeparator();
      char origGroupingSeparator = symbols.getGroupingSeparator();
      // Both separator chars and the grouping flag are captured before the try so the finally
      // block can put the shared DecimalFormat back exactly as it was, since the same instance is
      // reused by later calls.
      boolean originalGroupingUsed = format.isGroupingUsed();
      try {
         // der Platzhalter darf kein bekannter Trenner sein
         DecimalSeparator invalidGroupingSeparator = DecimalSeparator.fromChar(PLACEHOLDER_CHAR);
         // The placeholder must not be one of the DecimalSeparator chars, or it could match real
         // input while parsing.
         assert invalidGroupingSeparator == null;
         if (decimalSeparator != null) {
            char c = decimalSeparator.getChar();
            // Kollision mit dem Tausendertrenner vermeiden
            if (c == symbols.getGroupingSeparator()) {
               // When the detected decimal char equals the current grouping char, the grouping
               // slot is parked on the placeholder first; otherwise both symbols would be the same
               // char while parsing.
               symbols.setGroupingSeparator(PLACEHOLDER_CHAR);
            }
            symbols.setDecimalSeparator(c);
         }
         if (groupingSeparator != null) {
            char c = groupingSeparator.getChar();
            // Checked after the decimal separator was set above, so the grouping char is compared
            // against the new decimal char; it can only collide with an unchanged original.
            if (c == symbols.getDecimalSeparator()) {
               symbols.setDecimalSeparator(PLACEHOLDER_CHAR);
            }
            symbols.setGroupingSeparator(c);
         }
         format.setDecimalFormatSymbols(symbols);
         // DecimalFormat.parse stops at the first character it cannot use and returns what it read
         // so far; a leading unparseable character raises ParseException, which parseNumber
         // catches and logs.
         return format.parse(str);
      } finally {
         symbols.setDecimalSeparator(origDecimalSeparator);
         symbols.setGroupingSeparator(origGroupingSeparator);
         format.setDecimalFormatSymbols(symbols);
         format.setGroupingUsed(originalGroupingUsed);
      }
   }

   /**
    * Als String der Dezimaltrenner in der vorgegebenen {@link #getSymbols()
    * symbols-Konfiguration}.
    */
   public String getDecimalSeparator() {
      return String.valueOf(getSymbols().getDecimalSeparator());
   }

   /**
    * Als String der Tausendertrenner in der vorgegebenen {@link #getSymbols()
    * symbols-Konfiguration}.
    */
   public String getGroupingSeparator() {
      return String.valueOf(getSymbols().getGroupingSeparator());
   }

   /**
    * Helper für die Codeentlastung.
    */
   public DecimalFormat withFractionDigits(int minFractionDigits, int maxFractionDigits) {
      // The shared format is cloned so changing digits and grouping here never alters this
      // formatter.
      DecimalFormat format = (DecimalFormat) this.format.clone();
      format.setMaximumFractionDigits(maxFractionDigits); // Dezimalgrades der
                                                          // Annäherung
      format.setMinimumFractionDigits(minFractionDigits); // Mindestgrad der
                                                          // Genauigkeit
      format.setGroupingUsed(false);
      return format;
   }

   /**
    * Formatierung mit bis zu 5 Nachkommastellen.
    */
   public String formatFloat(float fltVal) {
      DecimalFormat format = withFractionDigits(0, 5);
      return format.format(fltVal);
   }

   /**
    * Rundet die übergebene Zahlen-Zeichenfolge auf die gewünschten Stellen
    * nach dem Komma.
    *
    * @param value
    *           Wert der gerundet werden soll.
    * @param decimalPlaces
    *           Gewünschte Anzahl an Stellen nach dem Komma
    * @return Gerundetes Ergebnis; <code>null</code> bei leerem Wert, der
    *         unveränderte Wert bei negativer Stellenzahl oder nicht lesbarem Wert
    */
   public static String roundString(String value, int decimalPlaces) {
      // A negative place count skips parsing entirely and returns the input as is, even if it is
      // not a number.
      if (decimalPlaces < 0) {
         return value;
      }
      try {
         if (StringUtils.isBlank(value)) {
            return null;
         }
         double toRound = DecimalParser.parseDecimal(value);
         // BigDecimal.valueOf uses the shortest decimal string of the double, so 2.675 rounds
         // HALF_UP to 2.68 at two places rather than the binary value's 2.67.
         BigDecimal bd = BigDecimal.valueOf(toRound);
         bd = bd.setScale(decimalPlaces, RoundingMode.HALF_UP);
         return bd.toPlainString();
      } catch (NumberFormatException | NotSupportedException2 ex) {
         ThrowableUtil.log(Logs.UTIL, "Cannot convert the string " + value + " into a rounded decimal value", ex);
         return value;
      }
   }

   /**
    * Formatierung mit festen Nachkommstellen.
    */
   public String formatDouble(double fltVal, int digit) {
      if (Double.isNaN(fltVal)) {
         return null;
      }
      DecimalFormat format = withFractionDigits(digit, digit);
      return format.format(fltVal);
   }

   /**
    * Ermittelt die Anzahl Nachkommastellen.
    *
    * @param value
    *           Der Wert dessen Nachkommastellen gezählt werden sollen.
    * @return Anzahl an Nachkommastellen.
    */
   public static int countDecimals(Number value) {
      // Example: 12.5 gives "12.5", lastIndexOf('.') is 2, so 4 - 2 - 1 = 1 decimal.
      String str = String.valueOf(value);
      // overflow, so result like 3.4E38 or 1234E23
      if (isScientific(str)) {
         // just the plain number as string is wanted
         BigDecimal big = new BigDecimal(str);
         str = big.toPlainString();
      }
      int lastDot = str.lastIndexOf(DecimalSeparator.DOT.getChar());
      // Without a dot lastDot is -1 and the whole length is returned, e.g. an Integer 123 counts
      // as 3 decimals; a Double always prints a dot, so 3.0 counts 1.
      return str.length() - lastDot - 1;
   }

   /**
    * Ermittelt ob der String in wissenschaftlicher Notation vorliegt.
    *
    * @param possibleNumber String der eine Zahl beinhalten kann.
    * @return Ist er in wissenschaftlicher Notation?
    */
   public static boolean isScientific(String possibleNumber) {
      try {
         // Only strings BigDecimal accepts count, so "1e" or "INF" are not scientific even though
         // they contain an e.
         new BigDecimal(possibleNumber);
      } catch (NumberFormatException ex) {
         // keine Zahl
         return false;
      }

      // might have a scientific notation (like 123e4)
      Matcher m = SCIENTIFIC_PATTERN.matcher(possibleNumber);
      return m.matches();
   }

   /**
    * Rundet die Übergebene Zahl auf die gewünschten Stellen nach dem Komma.
    *
    * @param value
    *           Wert der gerundet werden soll.
    * @param decimalPlaces
    *           Gewünschte Anzahl an Stellen nach dem Komma
    * @return Gerundetes Ergebnis
    */
   public static String roundDouble(double value, int decimalPlaces) {

      String stringValue = String.valueOf(value);
      if (isScientific(stringValue)) {
         BigDecimal bd = BigDecimal.valueOf(value);
         stringValue = bd.toPlainString();
      }
      return roundString(stringValue, decimalPlaces);
   }

   /**
    * Extrahiert aus einer Zeichenfolge die Nummer. Ist keine Nummer
    * vorhanden, wird ein leerer String zurückgeliefert.
    * 
    * @return String in welchem ausschließlich die Nummer enthalten ist.
    */
   public static String extractNumber(String text) {

      // Scientific text is returned unchanged because the pattern below would cut it at the 'e'.
      if (StringUtils.isBlank(text) || isScientific(text)) {
         return text;
      }
      text = DecimalSeparator.SPACE_PATTERN.matcher(text).replaceAll("");
      // The first run of digits, '-', ',' and '.' is returned as found, e.g. "abc 1.234,5 x" gives
      // "1.234,5".
      Matcher m = SEPARATED_NUMBER_PATTERN.matcher(text);
      if (m.find()) {
         return m.group(0);
      }
      return "";
   }

   /**
    * Entfernt aus einer Zeichenfolge alle Kommas und Punkte und extrahiert
    * daraus die Nummer.
    * 
    */
   public static String extractDigits(String text) {
      if (StringUtils.isBlank(text)) {
         return text;
      }
      String TrennString = text.replace(",", "");
      TrennString = TrennString.replace(".", "");
      return extractNumber(TrennString);
   }

   /**
    * Liest die übergebene Zahl ein und formatiert sie mit diesem Formatter
    * neu, wobei ganze Zahlen ohne Nachkommastellen ausgegeben werden.
    */
   public String reformat(String number) {
      String str = null;
      NumberFormatter nf = this;
      Number num = parseNumber(number);
      if (num != null) {
         // The decimal count comes from the Number's string form, so an integral Long counts its
         // own digits; formatWithDecimals ignores it then because there is no fractional part.
         int decimals = countDecimals(num);
         str = formatWithDecimals(number, nf, decimals);
      }
      return str;
   }

   /**
    * Liest die Zahl mit <code>nf</code> ein und formatiert sie mit diesem
    * Formatter; Nachkommastellen werden nur bei einem Nachkommaanteil ausgegeben.
    *
    * @see #format
    */
   public String formatWithDecimals(String number, NumberFormatter nf, int maxLength) {
      Number num = nf.parseNumber(number);
      if (num == null) {
         return null;
      }
      int fractionDigits = 0;
      // A zero remainder means integral, so no fraction digits are printed; otherwise exactly
      // maxLength digits are used.
      final boolean hasDecimalPart = notApproxEquals(num.doubleValue() % 1.0, 0.0);
      if (hasDecimalPart) {
         fractionDigits = maxLength;
      }
      DecimalFormat format = withFractionDigits(fractionDigits, fractionDigits);
      return format.format(num);
   }

   /**
    * Liest die übergebene lokalisierte Zahl ein unter Verwendung der Default
    * Locale und extrahiert daraus die {@link Number}. Diese wird erneut
    * verwendet, um einen String zu erzeugen ('.' Dezimaltrenner). Ist das
    * Parsen einer Number fehlgeschlagen, bleibt der Parameter unverändert.
    */
   @Deprecated
   public static String normalizeNumber(String value) {
      String normalized = value;
      Number num = getInstance().parseNumber(value);
      if (num != null) {
         normalized = String.valueOf(num);
      }
      return normalized;
   }

   /**
    * Gruppiert die Ziffern des übergebenen Strings vor einem
    * Dezimaltrennzeichen in Dreiergruppen.
    * 
    */
   public static String groupThousands(String number, String groupChar) {
      try {
         if (StringUtils.isBlank(number)) {
            return number;
         }
         // The comma-to-dot replacement is done with regex replaceAll, and NumberUtils.isDigits
         // rejects any non-digit including the dot, so input with a separator fails here and is
         // returned unchanged.
         if (!NumberUtils.isDigits(number.replaceAll(DecimalSeparator.COMMA.toString(), DecimalSeparator.DOT
            .toString()))) {
            throw new NumberFormatException(number);
         }
         int limit = Math.max(number.lastIndexOf(DecimalSeparator.DOT.getChar()), number.lastIndexOf(
            DecimalSeparator.COMMA.getChar()));
         if (limit < 0) {
            // kein Dezimaltrenner
            limit = number.length();
         }
         StringBuilder sbReversed = new StringBuilder();
         // Digits are walked from the end backwards so groups of three start at the separator;
         // counter < limit stops a group char before the first digit, e.g. "123456" gives
         // "123.456" with ".".
         for (int counter = 1; counter <= limit; counter++) {
            char digit = number.charAt(limit - counter);
            sbReversed.append(digit);
            // Einfügung der Gruppierungstrennzeichen:
            int digitsBeforeGroupSeparator = 3;
            // The group char is appended in reversed order, so a multi-character groupChar comes
            // out reversed after the final reverse.
            boolean insertGroupChar = counter % digitsBeforeGroupSeparator == 0 && counter < limit;
            if (insertGroupChar) {
               sbReversed.append(groupChar);
            }
         }
         sbReversed.reverse();
         sbReversed.append(number.substring(limit));
         return sbReversed.toString();
      } catch (NumberFormatException ignore) {
         ErrorUtil.handleThrowable(ignore);
      }
      return number;
   }

   /**
    * Erzeugt die XOR-Verknüpfung aller übergebenen Booleans in Aufrufreihenfolge.
    * (((A XOR B) XOR C) XOR D)...
    * 
    */
   public static boolean xorAll(boolean... booleans) {
      boolean resultado = false;
      if (booleans != null) {
         for (boolean eChico : booleans) {
            resultado = resultado ^ eChico;
         }
      }
      return resultado;
   }

   /**
    * Wandelt einen long-Wert in einen int-Wert um und wirft bei einem Verlust
    * von Daten durch das Casten eine IllegalArgumentException.
    * 
    * @param longValue
    * @exception IllegalArgumentException wenn der Wert außerhalb des int-Bereichs liegt
    */
   public static int checkedToInt(long longValue) {
      // Range is checked on the long before narrowing, because the cast alone would wrap silently.
      if (longValue < Integer.MIN_VALUE || longValue > Integer.MAX_VALUE) {
         throw new IllegalArgumentException(longValue + " cannot be cast to int.");
      }
      return (int) longValue;
   }

   /**
    * Fügt vor einer übergebenen Zahl zur Längenauffüllung solange
    * Nullen voran bis die gewünschte Länge erreicht ist.
    * 
    */
   public static String zeroPad(int length, int value) {
      return zeroPadLong(length, value);
   }

   /**
    * Fügt vor einer übergebenen Zahl zur Längenauffüllung solange
    * Nullen voran bis die gewünschte Länge erreicht ist. Werte kleiner
    * oder gleich Null bleiben unverändert.
    * 
    */
   public static String zeroPadLong(int length, long value) {
      if (length <= 0) {
         throw new IllegalArgumentException("length > 0 expected");
      }
      if (length > Long.MAX_VALUE) {
         throw new IllegalArgumentException("length <= Long.MAX_VALUE expected");
      }
      // Zero and negative values skip padding, so -5 stays "-5" instead of "-0005".
      if (value <= 0) {
         return String.valueOf(value);
      }
      String formatTemplate = "%%0%dd";
      // Example: length 4 builds "%04d", and 42 becomes "0042"; a value with more digits than
      // length is not cut.
      String format = String.format(formatTemplate, length);
      return String.format(format, value);
   }

   /**
    * Prüft, ob der String eine vorzeichenfreie {@link Long}-Zahl größer Null ist.
    * 
    */
   public static boolean isPositiveInteger(String candidate) {
      return isLongPositive(candidate, false);
   }

   /**
    * Prüft auf numerischen {@link Long}-Wert mit der Option, auch die 0 zuzulassen.
    * 
    */
   public static boolean isLongPositive(String candidate, boolean allowZero) {
      if (StringUtils.isBlank(candidate)) {
         return false;
      }
      if (!NumberUtils.isDigits(candidate)) {
         return false;
      }
      try {
         // isDigits already excludes signs, so only a value above Long.MAX_VALUE can throw here,
         // and it is treated as not positive.
         long digit = Long.parseLong(candidate);
         if (allowZero) {
            return digit >= 0;
         }
         return digit > 0;
      } catch (NumberFormatException ignore) {
         ErrorUtil.handleThrowable(ignore);
      }
      return false;
   }

   /**
    * Prüft auf numerischen {@link Integer}-Wert mit der Option, auch die 0 zuzulassen.
    * 
    */
   public static boolean isIntPositive(String candidate, boolean allowZero) {
      if (StringUtils.isBlank(candidate)) {
         return false;
      }
      if (!NumberUtils.isDigits(candidate)) {
         return false;
      }
      try {
         int digit = Integer.parseInt(candidate);
         if (allowZero) {
            return digit >= 0;
         }
         return digit > 0;
      } catch (NumberFormatException ignore) {
         ErrorUtil.handleThrowable(ignore);
      }
      return false;
   }

   /**
    * Erkennt ohne exakten Datentypabgleich die numerische Gleichheit.
    * 
    * @return <code>true</code>, wenn <code>nim</code> ein String oder Integer
    *         ist, dessen Ganzzahlwert dem von <code>thor</code> entspricht
    */
   public static boolean isNumericallyEqual(Object nim, String thor) {
      // Two nulls compare as not equal, unlike equalsNullSafe.
      if (nim == null && thor == null) {
         return false;
      }
      if (nim == null || StringUtils.isBlank(thor)) {
         return false;
      }
      if (nim instanceof String) {
         String nimNim = (String) nim;
         if (StringUtils.isBlank(nimNim)) {
            return false;
         }
         if (!isDecimal(nimNim)) {
            return false;
         }
         if (!isDecimal(thor)) {
            return false;
         }
         // DECIMAL_PATTERN also accepts "1.5", which Integer.parseInt refuses; only plain
         // integers can compare as equal.
         try {
            int nimInt = Integer.parseInt(nimNim);
            int thorInt = Integer.parseInt(thor);
            if (nimInt == thorInt) {
               return true;
            }
         } catch (NumberFormatException ignore) {
            ErrorUtil.handleThrowable(ignore);
         }
      }
      if (nim instanceof Integer) {
         if (!isDecimal(thor)) {
            return false;
         }
         int nimInt = ((Integer) nim).intValue();
         try {
            int thorInt = Integer.parseInt(thor);
            if (nimInt == thorInt) {
               return true;
            }
         } catch (NumberFormatException ignore) {
            ErrorUtil.handleThrowable(ignore);
         }
      }
      return false;
   }

   /**
    * Testet, ob der übergebene String eine Dezimalzahl mit optionalem
    * Vorzeichen und '.' als Dezimaltrenner ist.
    * 
    */
   private static boolean isDecimal(String text) {
      Matcher matcher = DECIMAL_PATTERN.matcher(text);
      return matcher.matches();
   }

	/** Same as {@link #getInstance()}. */
	public static NumberFormatter create() {
		return getInstance();
	}

	/** Re-formats a number text with this formatter (see {@link #reformat(String)}); text that is no number is returned unchanged. */
	public String formatNumber(String text) {
		String formatted = reformat(text);
		return formatted == null ? text : formatted;
	}

   /** Same as {@link #formatDouble(double, int)}. */
   public String format(double value, int digits) {
      return formatDouble(value, digits);
   }

   /** Same as {@link #formatWithDecimals(String, NumberFormatter, int)}. */
   public String format(String number, NumberFormatter nf, int maxLength) {
      return formatWithDecimals(number, nf, maxLength);
   }
}
