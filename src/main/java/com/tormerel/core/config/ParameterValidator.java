package com.tormerel.core.config;

import com.tormerel.core.authorization.license.LicenseNotAllowedException;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.xml.bind.XmlAnnotationUtil;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Level;

/**
 * Validator for configuration parameters: removes disabled nested parameters
 * and checks licenses.
 *
 */
class ParameterValidator {

  private ParameterValidator() {}

  /**
   * Removes disabled nested parameters from the fields of the passed
   * parameter. If a required field gets empty by that, the parameter is
   * disabled and an exception is thrown.
   *
   * <p>All passed parameters must be not <code>null</code>.
   *
   * @param parameter
   *          Parameter to be analyzed
   * @return the error of the parameter if it is definitely disabled,
   *         otherwise <code>null</code>
   */
  protected static ConfigParameterException checkDisabled(final ConfigParameter parameter) {

    // A parameter that is already definitely disabled is not walked again. Its stored error is
    // returned instead.
    if (parameter.isDefinitelyDisabled()) {
      return parameter.getError();
    }

    Class<?> currentClass = parameter.getClass();
    ConfigFieldAccessor accessor = parameter.getAccessorConfig();
    // Fields declared on ConfigParameter itself are never checked, only those declared in
    // subclasses.
    while (ConfigParameter.class != currentClass) {
      checkClassFields(currentClass, parameter, accessor);
      currentClass = currentClass.getSuperclass();
    }
    return null;
  }

  private static void checkClassFields(Class<?> currentClass, ConfigParameter parameter, ConfigFieldAccessor accessor) {
    for (Field field : currentClass.getDeclaredFields()) {
      try {
        checkField(field, parameter, accessor);
      } catch (ConfigParameterException e) {
        // Parameter errors pass up unchanged, and only other failures are wrapped.
        throw e; // Without wrapping
      } catch (IllegalAccessException | RuntimeException e) {
        throw ThrowableUtil.wrap(e);
      }
    }
  }

  private static void checkField(Field field, ConfigParameter parameter, ConfigFieldAccessor accessor)
      throws IllegalAccessException {
    List<ConfigParameter> values = getFieldValues(accessor, field, parameter);
    if (CollectionUtils.isNotEmpty(values)) {
      checkFieldValues(field, parameter, accessor, values);
    }
  }

  private static void checkFieldValues(Field field, ConfigParameter parameter, ConfigFieldAccessor accessor,
      List<ConfigParameter> values) throws IllegalAccessException {
    ConfigParameterException firstError = null;
    for (int i = 0; i < values.size(); i++) {
      ConfigParameter listValue = values.get(i);

      // Null entries are elements that were removed earlier, so they are skipped.
      if (listValue == null) {
        // Uninitialized or disabled
        continue;
      }

      // Despite its name, this keeps the result for the last checked element, and a later enabled
      // element resets it to null.
      firstError = checkListElement(field, parameter, i, listValue, accessor, values);
    }

    checkRequired(accessor, field, parameter, firstError);
  }

  private static ConfigParameterException checkListElement(
      Field field, ConfigParameter parameter, int i,
      ConfigParameter listValue, ConfigFieldAccessor accessor, List<ConfigParameter> values) throws IllegalAccessException {
    ConfigParameterException disabled;
    try {
      disabled = checkDisabled(listValue);
    } catch (ConfigParameterException e) {
      // A required field of the element got empty, so the element disabled itself: it is removed
      // as a disabled one, as an unlicensed element is (see checkLicenseFields).
      disabled = e;
    }
    if (disabled != null) {
      if (Logs.CONFIG.isDebugEnabled()) {
        ThrowableUtil.logDebug(Logs.CONFIG,
            String.format("IGNORED :: the configuration parameter %s.%s, due to being disabled.", field.getName(),
                parameter.toString()),
            disabled);
      }

      // A disabled simple value clears the field. In a list only its slot is set to null, so the
      // list keeps its size and the other indices stay valid.
      if (ConfigParameter.isSimpleParameter(field)) {
        accessor.setField(field, parameter, null);
      } else if (ConfigParameter.isListParameter(field)) {
        values.set(i, null);
        accessor.setField(field, parameter, values);
      }
      return disabled;
    }
    return null;
  }

  private static void checkRequired(ConfigFieldAccessor accessor, Field field, ConfigParameter parameter,
      ConfigParameterException firstError) throws IllegalAccessException {
    // The values are read again because the checks above may have cleared the field.
    List<ConfigParameter> fieldValues = getFieldValues(accessor, field, parameter);
    // A required field with only null list slots counts as empty here, so it triggers disabling.
    if ((CollectionUtils.isEmpty(fieldValues)
        || Collections.frequency(fieldValues, null) == fieldValues.size()) &&
        XmlAnnotationUtil.isRequired(field)) {
      parameter.disable(firstError);
      if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
        Logs.CONFIG.warn(
            String.format("Required parameter '%s' in the configuration file was disabled. This might cause incorrect behaviour of the project.", field.getName())
            );
      }
      // If the field held no value from the start, firstError is null and throwing it raises a
      // NullPointerException.
      throw firstError;
    }
  }

  /**
   * Checks the license of the passed parameter and of its nested parameters.
   * If the passed parameter is not licensed, it is disabled and an exception
   * is thrown. Unlicensed nested parameters are disabled and removed.
   *
   * <p>All passed parameters must be not <code>null</code>.
   *
   * @param nested
   *          parameter to check
   */
  public static void verifyLicensed(final ConfigParameter nested, final String filePath) {
    try {
      // The parameter's own license is checked before any child, so an unlicensed parent is
      // disabled without visiting its children.
      nested.checkLicense();
    } catch (LicenseNotAllowedException e) {

      final ConfigParameterException licenseError =
          licenseError(nested, e, filePath);
      nested.disable(licenseError);
      throw licenseError;
    }

    Class<?> currentClass = nested.getClass();
    ConfigFieldAccessor accessor = nested.getAccessorConfig();
    while (ConfigParameter.class != currentClass) {
      for (Field field : currentClass.getDeclaredFields()) {
        try {
          List<ConfigParameter> fieldValues = getFieldValues(accessor, field, nested);
          if (CollectionUtils.isNotEmpty(fieldValues)) {
            checkLicenseFields(nested, accessor, field, fieldValues, filePath);
          }
        } catch (ConfigParameterException e) {
          throw e; // Without wrapping
        } catch (Exception e) {
          throw ThrowableUtil.wrap(e);
        }
      }
      currentClass = currentClass.getSuperclass();
    }
  }

  private static ConfigParameterException licenseError(
      ConfigParameter nested, LicenseNotAllowedException e, String filePath) {
    return ConfigExceptionFactory.createFromLicense(
        nested, e, filePath);
  }

  private static void checkLicenseFields(
      ConfigParameter nested, ConfigFieldAccessor accessor, Field field, List<ConfigParameter> fieldValues,
      String filePath) throws IllegalAccessException {
    try {
      // Only the first value of a field is checked. Other list elements are disabled only when
      // that first one fails.
      if (fieldValues != null && fieldValues.get(0) != null) {
        verifyLicensed(fieldValues.get(0), filePath);
      }
    } catch (ConfigParameterException error) {
      if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
        ThrowableUtil.logWarn(Logs.CONFIG,
            String.format("IGNORED :: the configuration parameter %s.%s, due to license issues.", field.getName(),
                nested.toString()),
            error);
      }

      // Mark the field as disabled
      accessor.setField(field, nested, null);

      // Disable all elements of the field
      for (ConfigParameter element : fieldValues) {
        // This fails with a NullPointerException if a list contains null entries.
        element.disable(error);
      }

      checkRequired(accessor, field, nested, error);
    }
  }

  private static List<ConfigParameter> getFieldValues(ConfigFieldAccessor accessor, Field field,
      ConfigParameter parameter) throws IllegalAccessException {

    if (ConfigParameter.isSimpleParameter(field)) {
      return getSingleFieldValue(accessor, field, parameter);
    } else {
      if (ConfigParameter.isListParameter(field)) {
        // The live list is returned, so changes such as set(i, null) by a caller alter the
        // parameter's field.
        return (List<ConfigParameter>) accessor.getField(field, parameter);
      }
      // Fields that are neither simple nor list parameters yield an empty list and are ignored.
      return Collections.emptyList();
    }
  }

  private static List<ConfigParameter> getSingleFieldValue(ConfigFieldAccessor accessor, Field field,
      ConfigParameter parameter) throws IllegalAccessException {
    ConfigParameter parameterValue = (ConfigParameter) accessor.getField(field, parameter);
    if (parameterValue != null) {
      return Collections.singletonList(parameterValue);
    } else {
      return Collections.emptyList();
    }
  }

}
