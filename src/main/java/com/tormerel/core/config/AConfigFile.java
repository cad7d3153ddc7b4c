/*
 * Holds the configuration parameters read from one XML file and gives typed lookups over them. The
 * constructor copies the parameter array. It then walks the array to index each parameter by
 * runtime class and identifier, and to pick the root, which gets a back link to this file.
 * Parameters created later through register are kept in a separate list and, when they have a
 * primary key, are indexed the same way. Arrays of parameters by class are built on first demand
 * from the copied array and cached per class, with separate caches for enabled-only and
 * disabled-included results. Identity, hashing and the display string come from the file's path
 * and name.
 */
package com.tormerel.core.config;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;

import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public abstract class AConfigFile implements ConfigProvider {
  public final static String EXTENSION = "xml";

  /**
   * The file hosting the parameters.
   */
  private final File file;
  /**
   * All parameters of the file.
   */
  private final ConfigParameter[] parameters;

  /**
   * Parameters created after loading through register, in creation order; the list's size also
   * yields their negative identifiers.
   */
  private final ArrayList<ConfigParameter> registeredParameters;

  /**
   * Cache of the parameters grouped by their java class.
   */
  private final Hashtable<Class<?>, Hashtable<Object, ConfigParameter>> parametersByClassAndKey = new Hashtable<>();

  /**
   * Cache of the parameter arrays for each class.
   */
  private final Hashtable<Class<?>, Object> parameterArraysByClass = new Hashtable<>();

  /**
   * Cache of the parameter arrays, disabled ones included, for each class.
   */
  private final Hashtable<Class<?>, Object> parameterArraysIncludingDisabledByClass = new Hashtable<>();

  /**
   * The lowest-index parameter without a parent in the constructor's array. It is null when there
   * is none or when the array is null or empty; ConfigParameter#getConfigFile reads the file link
   * from it.
   */
  private final ConfigParameter rootParameter;

  /**
   * The file-level error kept by setError; null means there is no error.
   */
  private UncheckedException error;

  protected AConfigFile(File file, final ConfigParameter[] parameters) {
    this.file = file;
    // getParameterAt and the class arrays read this copy, while linking uses the caller's array;
    // both hold the same parameter objects.
    this.parameters = parameters != null ? parameters.clone() : null;
    registeredParameters = new ArrayList<>();
    rootParameter = linkParameters(parameters);
  }

  private ConfigParameter linkParameters(final ConfigParameter[] parameters) {
    if (null == parameters || parameters.length == 0) {
      return null;
    }
    ConfigParameter firstParameter = null;
    // Walking backwards makes later puts overwrite earlier ones. If two parameters of the same
    // class share an identifier at indexes 1 and 4, index 4 is put first and index 1 replaces it,
    // so the first one wins. Likewise the root at the lowest index is the one returned, although
    // every root gets this file set.
    for (int i = parameters.length; i > 0; i--) {
      final ConfigParameter parameter = parameters[i - 1];
      indexParameter(parameter);
      if (parameter.isRoot()) {
        firstParameter = parameter;
        firstParameter.setConfigFile(this);
      }
    }
    return firstParameter;
  }

  public void removeUnlicensedParameters() {
    if (getRootParameter() == null) {
      return;
    }
    // Delegates the licence pruning of the whole tree to the root, passing the bare file name as
    // register also does.
    getRootParameter().removeAllParametersIfNotLicensed(file.getName());
  }

  /**
   * Removes all parameters from the configfile which have an disabling error.
   */
  public void removeDisabledParameters() {
    if (getRootParameter() == null) {
      return;
    }
    getRootParameter().removeAllParametersIfDefinitelyDisabled();
  }

  /**
   * Keys the parameter by its exact runtime class, not its superclasses, so getParameter must be
   * asked with that same class. A parameter whose identifier is null is left out.
   */
  private void indexParameter(final ConfigParameter parameter) {
    final String key = parameter.getIdentifier();
    if (key == null) {
      return;
    }

    Hashtable<Object, ConfigParameter> parameters = parametersByClassAndKey.get(parameter.getClass());
    if (parameters == null) {
      parameters = new Hashtable<>();
      parametersByClassAndKey.put(parameter.getClass(), parameters);
    }
    // An identifier already present for this class is replaced.
    parameters.put(key, parameter);
  }

  private String getFilePath() {
    return getFile().getPath();
  }

  protected static File[] listConfigFiles(final ConfigFileType configType) {
    // Lists the files in the directory of the given type whose names match the pattern built from
    // EXTENSION.
    return FileUtil.listMatchingFiles(getConfigDirectory(configType), ".+." + EXTENSION);
  }

  private static File getConfigDirectory(final ConfigFileType configType) {
    return FileUtil.resolveRelativeFile(FileUtil.FileLocation.CONFIGURATION.getDirectory(),
            configType.getFolder(), true);
  }

  /**
   * @param identifier must be an object suitable to be used as hashkey.
   */
  public <T extends ConfigParameter> T getParameter(final Class<T> clazz, final Object identifier) {
    // No parameter of exactly this class was ever indexed, so there is nothing to look in.
    final Hashtable<Object, ConfigParameter> parameters = parametersByClassAndKey.get(clazz);//NOSONAR
    if (parameters == null) {
      return null;
    }
    // The identifier must equal the stored key, which is a String from getIdentifier. The Integer
    // -1 is therefore not found where the string "-1" is stored.
    return clazz.cast(parameters.get(identifier));
  }

  /**
   * Exposes the access to the enabled parameters of the given class. <b>Do not modify the
   * result.</b>
   */
  public <T extends ConfigParameter> T[] getParameters(final Class<T> elementClass) {
    return getCachedParameters(elementClass, false);
  }

  /**
   * Basically the same as AConfigFile#getParameters, but it also includes disabled parameters.
   *
   * @param elementClass Of the parameters to return.
   * @return Parameters, disabled or not.
   */
  public <T extends ConfigParameter> T[] getParametersIncludingDisabled(final Class<T> elementClass) {
    return getCachedParameters(elementClass, true);
  }

  /**
   * Matches the enabled parameters of the class whose attribute, read through its getter as a
   * String, equals the value. A blank attribute name or a null value gives an empty list, not
   * null.
   */
  public <T extends ConfigParameter> List<T> findParametersByAttribute(final Class<T> elementClass, String attribute, String value) {
    if (StringUtils.isBlank(attribute) || value == null) {
      return Collections.emptyList();
    }
    final T[] allEmpParameters = getParameters(elementClass);
    if (allEmpParameters == null || allEmpParameters.length == 0) {
      return Collections.emptyList();
    }
    return Arrays.stream(allEmpParameters)
            .filter(param -> value.equals(param.getAttributeString(attribute)))//NOSONAR
            .collect(Collectors.toList());
  }

  ConfigParameter getParameterAt(int index) {
    // Reads the constructor's copy by position; an index outside it throws, and so does a call
    // when the file was built with a null array.
    return parameters[index];
  }

  private <T extends ConfigParameter> T[] getCachedParameters(final Class<T> clazz, boolean includeDisabled) {
    // The enabled and including-disabled variants are cached separately per class.
    T[] result = (T[]) (includeDisabled ? parameterArraysIncludingDisabledByClass : parameterArraysByClass).get(clazz);
    // With no parameter array at all, the result stays null rather than an empty array, and
    // nothing is cached.
    if (result == null && this.parameters != null) {
      result = collectParameters(clazz, includeDisabled);
    }
    return result;
  }

  private <T extends ConfigParameter> T[] collectParameters(final Class<T> clazz, boolean includeDisabled) {
    final ArrayList<T> effectiveElements = new ArrayList<>();
    for (ConfigParameter p : this.parameters) {
      // isAssignableFrom keeps subclasses, so asking for a base class collects every subtype.
      // isDisabled also clears recoverable errors as a side effect.
      if (clazz.isAssignableFrom(p.getClass()) && (includeDisabled || !p.isDisabled())) {
        effectiveElements.add((T) p);
      }
    }
    final T[] elements = (T[]) Array.newInstance(clazz, effectiveElements.size());
    (includeDisabled ? parameterArraysIncludingDisabledByClass : parameterArraysByClass).put(clazz, effectiveElements.toArray(elements));
    return elements;
  }

  /**
   * Methods for {@link ConfigParameter#createNotConfiguredChild(Class)} only.
   */
  <T extends ConfigParameter> void register(final T parameter) {
    // Links the new parameter to this file and prunes its unlicensed parts, then appends it before
    // the key is computed, so the size already counts it.
    try {
      parameter.setConfigFile(this);
      parameter.removeAllParametersIfNotLicensed(file.getName());
      registeredParameters.add(parameter);

      final ConfigParameterKey key = parameter.getPrimaryKey();
      // Negative identifiers keep created parameters apart from loaded ones. The first registered
      // gets -1 and the second -2, and the setter receives the string form, such as "-1".
      final int identifier = -registeredParameters.size();
      if (key != null) {//TODO always not null when called in ConfigParameter?
        key.getSetter().invoke(parameter, String.valueOf(identifier));
        // Indexing after the setter runs makes the new identifier the key, provided getIdentifier
        // reflects the primary key.
        indexParameter(parameter);
      }
    } catch (final Exception e) {//NOSONAR
      // Any failure, including one from the reflective setter, is rethrown wrapped with the class
      // name.
      throw ThrowableUtil.wrap("Can not register a newly created "
              + parameter.getClass().getName(), e);
    }
  }

  <C extends ConfigParameter> ArrayList<C> getRegisteredParameters(final Class<C> clazz) {
    // Includes subclasses of clazz, in registration order; a new list is returned on each call.
    final ArrayList<C> results = new ArrayList<>();
    for (final ConfigParameter p : registeredParameters) {
      if (clazz.isAssignableFrom(p.getClass())) {
        results.add((C) p);
      }
    }
    return results;
  }

  public ConfigParameter getRootParameter() {
    return rootParameter;
  }

  public void setError(UncheckedException newError) {
    // Clearing the error recovers the previous one. A new error is logged each time it is set,
    // even if it is the same object.
    if (newError == null) {
      if (error != null) {
        error.recover();
      }
    } else {
      newError.log();
    }
    error = newError;
  }

  public UncheckedException getError() {
    return error;
  }

  /**
   * Error used if the real time error is not available.
   */
  public UncheckedException getFallbackError() {
    // Returns null here; the method is not final, so a subclass may return an error.
    return null;
  }

  public String getIdentifier() {
    return identifierOf(getFile());
  }

  public static String identifierOf(final File xml) {
    // Cuts off the extension and its dot. "site.xml" has 8 characters, and 8 - 3 - 1 = 4 gives
    // "site". The name is assumed to end with .xml; a name shorter than four characters throws.
    return xml.getName().substring(0, xml.getName().length() - EXTENSION.length() - 1);
  }

  protected File getFile() {
    return file;
  }

  @Override
  public String toString() {
    return getIdentifier();
  }

  @Override
  public int hashCode() {
    // Equal objects share a path, which matches equals. equals also requires the exact same class,
    // so two different subclasses over one file are not equal.
    return getFilePath().hashCode();
  }

  @Override
  public boolean equals(final Object obj) {
    return obj != null && getClass() == obj.getClass()
            && getFilePath().equals(((AConfigFile) obj).getFilePath());
  }
}
