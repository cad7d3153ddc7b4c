package com.tormerel.core.connectivity.error;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.LocaleCode;
import com.tormerel.core.util.i18n.LocaleUtil;
import com.tormerel.core.util.i18n.LocalizedMessages;

import java.util.regex.Matcher;

public class MessageFormatter {

  private MessageFormatter() {
  }

  /**
   * Looks up the localized message for the exception's code and substitutes
   * the exception's parameters for the placeholders %1, %2, ...
   *
   * @param escapeVariableValues - passed on to the message lookup
   * @return The formatted exception message
   */
  public static String formatMessage(boolean escapeVariableValues, LocaleCode localeCode, UncheckedException e) {

    // Example: a translated "File %1 in %2" with parameters "a" and "b" gives "File a in b".
    String baseMessage = LocalizedMessages.getInstance().translateCode(localeCode, e.getCode(), escapeVariableValues);

    int offset = 1;
    for (Object parameter : e.getParameters(localeCode)) {
      // The number rises once per parameter, so the first parameter fills %1 and the second %2.
      String placeholder = "%" + offset++;

      // Keep the '\' characters in the value
      String parameterString = parameter.toString();
      // A backslash found at index 0 does not count here, so such values take the regex branch,
      // where quoteReplacement still keeps the backslash.
      if (baseMessage != null && parameterString.indexOf('\\') > 0) {

        int i = baseMessage.indexOf(placeholder);

        StringBuilder sb = new StringBuilder();
        String message = baseMessage;
        // A placeholder at any index, index 0 included, is replaced.
        while (i >= 0) {
          sb.append(message.substring(0, i)).append(parameterString);
          // When the placeholder ends the message, the rest is emptied so the loop stops.
          if (i == message.length() - placeholder.length()) {
            message = "";
            i = -1;
          }
          else {
            message = message.substring(i + placeholder.length());
            i = message.indexOf(placeholder);
          }
        }
        baseMessage = sb.append(message).toString();
      }
      else {
        // A void message has nothing to substitute into, so this parameter is skipped.
        if (Objects.isVoid(baseMessage)) {
          continue;
        }
        // The placeholder is used as a regex, so %1 also matches the start of %10.
        baseMessage = baseMessage.replaceAll(placeholder, Matcher.quoteReplacement(parameterString));
      }
    }
    return baseMessage;
  }

  /**
   * @param e
   *          The exception to be formatted into a string
   * @return The exception's message, or, in its absence, the one from the
   *         nearest nested exception that has one.
   */
  public static String formatWithCause(UncheckedException e) {
    String msg = formatMessage(false, LocaleUtil.getRequestLocale(), e);
    if (msg == null) {
      Throwable cause = e.getCause();
      // Follows nested causes until one of them gives a message; the identity check stops a cause
      // that is the exception itself.
      if (cause instanceof UncheckedException && cause != e) {
        return formatWithCause((UncheckedException) cause);
      }
    }
    return msg;
  }
}
