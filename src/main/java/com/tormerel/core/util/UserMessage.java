package com.tormerel.core.util;

import com.tormerel.core.util.logging.ELogLevel;

import java.io.Serializable;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public final class UserMessage implements Serializable {
  private static final long serialVersionUID = 62004768626821703L;

  private final ErrorCode code;
  private final Object[] params;

  public UserMessage(ErrorCode code, Object[] parameters) {
    this.code = code;
    // Null and empty arrays both become the shared empty array, so getParameters never returns
    // null.
    params = ArrayUtils.isEmpty(parameters) ? ArrayUtils.EMPTY_OBJECT_ARRAY : parameters;
  }

  /** Same as {@link #UserMessage(ErrorCode, Object[])}, with the text parameters given one by one. */
  public UserMessage(ErrorCode code, String... parameters) {
    this(code, (Object[]) parameters);
  }

  public IErrorCode getCode() {
    // A null code is reported as DEFAULT, though isDefault and equals compare the raw field.
    // Every code (CLIENT_ERROR_CODE, LOG_ERROR_CODE) is an IErrorCode.
    return code == null ? CLIENT_ERROR_CODE.DEFAULT : (IErrorCode) code;
  }

  public Object[] getParameters() {
    return params;
  }

  public boolean isWarning() {
    return code != null && code.getLevel() != null && code.getLevel() == ELogLevel.WARN;
  }

  /**
   * Parses a key of the form 'SERVER.' + [severity] + '.' + [code].
   */
  public static ErrorCode parseErrorCode(String errorCode) {
    if (!errorCode.startsWith("SERVER.")) {
      return null;
    }

    CLIENT_ERROR_CODE result = null;

    String[] chain = ErrorCode.DOT_PATTERN.split(errorCode.substring("SERVER.".length()));

    try {
      // chain[0] is the severity and chain[1] the code; setLevel changes the shared enum constant.
      result = CLIENT_ERROR_CODE.valueOf(chain[1]);
      result.setLevel(ELogLevel.valueOf(chain[0]));
    } catch (UncheckedException e) {
      // An inconsistent level is only logged, and the parsed code is still returned.
      if (!e.isCode(LOG_ERROR_CODE.I18N_INCONSISTENT_LEVEL)) {
        throw e;
      }

      ThrowableUtil.wrap(String.format("Please check the keys %s in the %s resource files", errorCode,
              "client_workspace/JSXAPPS/weboffice/jss/language_weboffice_[a-zA-Z].xml"), e).log();

    } catch (Exception e) {
      ErrorUtil.handleThrowable(e);

      // Any other failure is reported as malformed, unknown code or unknown level, in that order
      // of checks.
      if (chain.length != 2) {
        throw new UncheckedException(
                "Malformed message " + errorCode + ". Expected format: 'SERVER.' + [severity] + '.' + [code]", null,
                LOG_ERROR_CODE.I18N_KEY_MALFORMED);
      }
      if (result == null) { // valueOf raised IAE
        throw new UncheckedException("Unknown code " + chain[1], null, LOG_ERROR_CODE.I18N_UNKNOWN_CODE);
      }
      // in this case result is set
      throw new UncheckedException("Unknown level " + chain[0] + ". Expect one of: INFO, WARN, ERROR, FATAL", null,
              LOG_ERROR_CODE.I18N_UNKNOWN_LEVEL);
    }

    return result;
  }

  public boolean isDefault() {
    return code == CLIENT_ERROR_CODE.DEFAULT;
  }

  @Override public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final UserMessage other = (UserMessage) obj;
    EqualsBuilder builder = new EqualsBuilder();
    // Equality and hash use only the code; parameters are ignored.
    builder.append(code, other.code);
    return builder.isEquals();
  }

  @Override public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();
    builder.append(code);
    return builder.hashCode();
  }

  /** Same as {@link #getParameters()}. */
  public Object[] getArguments() {
    return getParameters();
  }

  /** Same as {@link #getParameters()}. */
  public Object[] getMessages() {
    return getParameters();
  }

  /** Same as {@link #getCode()}. */
  public IErrorCode getErrorCode() {
    return getCode();
  }

  /** The code of the message (see {@link #getCode()}), whose text names it. */
  public IErrorCode getMessage() {
    return getCode();
  }

  /** Same as {@link #getMessage()}. */
  public IErrorCode getText() {
    return getCode();
  }

  /** True when the message carries no code of its own (see {@link #isDefault()}). */
  public boolean isBlank() {
    return code == null || isDefault();
  }

  /** Same as {@link #isBlank()}. */
  public boolean isEmpty() {
    return isBlank();
  }
}
