/*
 * Base for each node of the configuration model. A node links to its parent, and only the root
 * holds the AConfigFile, which every other node reaches by walking up. Keys are found by
 * reflection from field-name prefixes, getters and setters, and are cached per class in static
 * tables shared by all instances, as are the product levels a class requires. A node can be
 * disabled by a stored error and can carry warnings. Foreign-key references are resolved into
 * object links, and each target records who refers to it. Children come from XML-annotated fields
 * or, when not configured, from parameters the file has registered.
 */
package com.tormerel.core.config;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.util.Reflect;
import com.tormerel.core.authorization.license.LicenseChecker;
import com.tormerel.core.authorization.license.LicenseHolder;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.Identifiable;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.xml.bind.XmlAnnotationUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

/**
 * Root object of the configuration model which describes the configuration elements.
 */
public abstract class ConfigParameter implements Identifiable, Cloneable {

  private static final String SETTER_PREFIX = "set";
  private static final String GETTER_PREFIX = "get";

  /**
   * Cache of the required product level per licensed class.
   */
  @VisibleForTesting
  protected static Hashtable<Class<? extends ConfigParameter>, Product_Level_List> licenseByClass = new Hashtable<>();


  /**
   * Cache of all not licensed classes to speed up the check at runtime.
   */
  @VisibleForTesting
  protected static Set<Class<? extends ConfigParameter>> notLicensedClasses = new HashSet<>();

  protected static boolean isSimpleParameter(final Field childField) {
    // True for a field holding a single parameter rather than a list, judged by the field's
    // declared type.
    return ConfigParameter.class.isAssignableFrom(childField.getType());
  }

  protected static boolean isListParameter(final Field childField) {
    return List.class.isAssignableFrom(childField.getType());
  }

  protected abstract ConfigFieldAccessor getAccessorConfig();

  protected abstract String getL10nName();

  /**
   * Null only on the root; isRoot depends on this.
   */
  private ConfigParameter parent;

  /**
   * Set by AConfigFile on roots and on registered parameters. getConfigFile reads it only on the
   * root, so on other nodes it goes unused.
   */
  private AConfigFile configFile;
  /**
   * The error which disables this parameter, if any.
   */
  private ConfigParameterException error;
  /**
   * Transient to prevent serialization.
   */
  private transient ParameterErrorLog warnings = new ParameterErrorLog();

  /**
   * Parameters referencing this one, see
   * {@link ConfigParameter#resolveReference(String, Hashtable, String)}.
   */
  private List<ConfigParameter> referers;

  @Override
  protected Object clone() throws CloneNotSupportedException {
    // super.clone succeeds because the class is Cloneable, but its copy is discarded and the
    // method always throws, so no parameter can be cloned.
    super.clone();
    throw new CloneNotSupportedException("A Configuration Parameter is unique");
  }

  public void changeParent(final ConfigParameter parent) {
    setParent(parent);
  }

  protected void setParent(final ConfigParameter parent) {
    this.parent = parent;
  }

  public ConfigParameter getParent() {
    return parent;
  }

  /**
   * @param parameterClass is the class of the created child
   */
  public <T extends ConfigParameter> T createNotConfiguredChild(Class<T> parameterClass) {
    try {
      // Needs a public no-argument constructor. The parent is set first, so the child already
      // hangs below this node when register works on it. Any failure, including one from register,
      // becomes a config exception on this parameter.
      final ConfigParameter instance = parameterClass.newInstance();
      instance.setParent(this);
      getConfigFile().register(instance);
      if (Logs.CONFIG.isTraceEnabled()) {
        Logs.CONFIG.trace("Add to the configuration '" + getConfigFile().toString() + "': "
                + this.toString() + " > " + instance.toString());
      }
      return (T) instance;
    } catch (final Exception e) {//NOSONAR
      throw ConfigExceptionFactory.createSimple(this, "Can not create an instance of "
              + parameterClass.getName(), e, null);
    }
  }

  /**
   * @param parameterClass is the class of the child
   * @return the casted child, or null if it is not available.
   */
  public <T extends ConfigParameter> T getNotConfiguredChild(Class<T> parameterClass) {
    // Searches registered parameters only; the first one of the class or a subclass created below
    // this node wins.
    for (final ConfigParameter p : getConfigFile().getRegisteredParameters(parameterClass)) {
      if (p.getParent() == this) {
        return (T) p;
      }
    }
    return null;
  }

  public String getAttributeString(final String attributeName) {
    try {
      // Reflect.resolveGetter maps the attribute name to a getter. A getter returning a non-String
      // fails the cast, which is caught and logged as a failover, and gives null just like a
      // missing getter.
      final Method getter = Reflect.resolveGetter(getClass(), attributeName);
      if (getter == null) {
        return null;
      } else {
        return (String) getter.invoke(this);
      }
    } catch (Exception e) {//NOSONAR
      ConfigExceptionFactory.createWithCode(this, String.format("No attribute named %s found or cannot be casted to String.", attributeName), e,
              LOG_ERROR_CODE.FAILOVER, null).log();
    }
    return null;
  }

  public Optional<Boolean> getAttributeBoolean(String fieldName) {
    try {
      final Method getter = Reflect.resolveGetter(getClass(), fieldName);
      if (getter != null) {
        final Object result = getter.invoke(this);
        // A non-Boolean or null result gives an empty Optional without logging.
        if (result instanceof Boolean) {
          return Optional.of((Boolean) result);
        }
      }
    } catch (Exception e) { //NOSONAR
      ConfigExceptionFactory.createWithCode(this, String.format("No boolean attribute named %s found.", fieldName), e,
              LOG_ERROR_CODE.FAILOVER, null).log();
    }
    return Optional.empty();
  }

  /**
   * Sets each default attribute through its setter to the value returned by its getter.
   */
  public void setAllAttributesExplicitely() {
    // Each name is read through its getter and written back through its setter. A failure on one
    // name, such as a missing setter, is logged and the loop goes on with the next.
    for (final String fieldName : DefaultParameterNames.getDefaultFieldNames(getClass())) {
      try {
        final Method getter = Reflect.resolveGetter(getClass(), fieldName);
        if (getter != null) {
          final Method setter = Reflect.resolveSetter(this.getClass(), fieldName);
          final Object value = getter.invoke(this);
          setter.invoke(this, value);
        }
      } catch (final Exception e) {//NOSONAR
        ConfigExceptionFactory.createWithCode(this, "Failed to set explicitely the attribute "
                + fieldName, e, LOG_ERROR_CODE.FAILOVER, null).log();
      }
    }
  }

  public boolean isConfigured() {
    // True unless this very object is the registered not-configured child of its class below the
    // parent. It must not be called on the root, whose null parent would throw.
    return this != getParent().getNotConfiguredChild(getClass());
  }

  /**
   * @param clazz is the class of the child
   */
  public <T extends ConfigParameter> T getChild(Class<T> clazz) {
    final AConfigFile configFile = getConfigFile();
    if (configFile == null) {
      return null;
    }
    // Only enabled configured parameters are searched. If none of the class exist, null is
    // returned without looking at registered ones; otherwise a missing configured child falls back
    // to getNotConfiguredChild.
    final ConfigParameter[] parameters = configFile.getParameters(clazz);
    if (ArrayUtils.isEmpty(parameters)) {
      return null;
    }
    for (final ConfigParameter parameter : parameters) {
      if (parameter.getParent() == this) {
        return (T) parameter;
      }
    }
    return getNotConfiguredChild(clazz);
  }

  public <C extends ConfigParameter> C getAncestor(final Class<C> clazz) {
    // Starts above this node, so this itself is never returned even when it matches. The result is
    // null if no ancestor up to and including the root matches.
    ConfigParameter p = this;
    while (!p.isRoot()) {
      p = p.getParent();
      if (clazz.isInstance(p)) {
        return clazz.cast(p);
      }
    }
    return null;
  }

  public ConfigParameter getRoot() {
    ConfigParameter p = this;
    while (!p.isRoot()) {
      p = p.getParent();
    }
    return p;
  }

  void setConfigFile(AConfigFile configFile) {
    this.configFile = configFile;
  }

  public AConfigFile getConfigFile() {
    // Only the root's own field counts; other nodes read it from their root, so a node whose root
    // has no file set gets null.
    if (isRoot()) {
      return configFile;
    }
    return getRoot().getConfigFile();
  }

  protected final boolean isRoot() {
    return parent == null;
  }

  /**
   * @param message is the message to evaluate and use with the error code.
   */
  public final void addWarning(final String message, final Throwable cause, final IErrorCode code,
                               final Object... parameters) {
    // warnings is transient and therefore null after deserialization, so it is recreated on first
    // use.
    if (warnings == null) {
      warnings = new ParameterErrorLog();
    }
    warnings.add(this, message, cause, code, parameters);
  }

  public void checkWarning(final IErrorCode code) {
    if (warnings != null) {
      // findError looks up the warning with this code; throwing it turns a recorded warning into a
      // failure for the caller.
      ConfigParameterException error = warnings.findError(code);
      if (error != null) {
        throw error;
      }
    }
  }

  public void removeWarning(final IErrorCode code) {
    if (warnings != null) {
      // A recovered warning is dropped from the log by its next search.
      ConfigParameterException warning = warnings.findError(code);
      if (warning != null) {
        warning.recover();
      }
    }
  }

  public boolean hasWarning(final IErrorCode code) {
    return warnings != null && warnings.findError(code) != null;
  }

  /**
   * Stores the error which disables this parameter. It is not logged here.
   */
  protected void disable(final ConfigParameterException error) {
    // Setting the same error object twice only writes a debug note; a different error replaces the
    // stored one.
    if (this.error == error && Logs.CONFIG.isDebugEnabled()) {
      Logs.CONFIG.debug("Already disabled: " + toString() + " because of the error "
              + error.getId());
    }
    this.error = error;
  }

  /**
   * Overhead to treat the Exception later and build the config robustly.
   */
  public ConfigParameterException disable(final String message, final Throwable cause,
                                          final IErrorCode code, final Object... parameters) {
    // Creates the disabling exception, stores it through disable(ConfigParameterException), logs
    // it and returns it, so the caller may throw it.
    final ConfigParameterException exception = ConfigExceptionFactory.createDisabled(this,
            message, cause, code, null, parameters);
    disable(exception);
    // The logging is mandatory, the caller must not care to do it.
    exception.log();
    exception.setIsAlreadyLogged(true);
    return exception;
  }

  /**
   * Same as {@link #disable(String, Throwable, IErrorCode, Object...)} for a code given as an
   * {@link com.tormerel.core.util.ErrorCode}.
   */
  public ConfigParameterException disable(final String message, final Throwable cause,
                                          final com.tormerel.core.util.ErrorCode code, final Object... parameters) {
    return disable(message, cause, toErrorCode(code), parameters);
  }

  /** Same as {@link #hasWarning(IErrorCode)} for a code given as an {@link com.tormerel.core.util.ErrorCode}. */
  public boolean hasWarning(final com.tormerel.core.util.ErrorCode code) {
    return hasWarning(toErrorCode(code));
  }

  /** Same as {@link #checkWarning(IErrorCode)} for a code given as an {@link com.tormerel.core.util.ErrorCode}. */
  public void checkWarning(final com.tormerel.core.util.ErrorCode code) {
    checkWarning(toErrorCode(code));
  }

  /** The code as the warning log keeps it: the client or log error code of its name. */
  private static IErrorCode toErrorCode(final com.tormerel.core.util.ErrorCode code) {
    // A null code stays null, and a code that already is an IErrorCode is used as it is. Other
    // codes are looked up by their name through ErrorCode.fromName.
    if (code == null || code instanceof IErrorCode) {
      return (IErrorCode) code;
    }
    return (IErrorCode) com.tormerel.core.util.ErrorCode.fromName(String.valueOf(code));
  }

  /**
   * Whether a not recoverable error disables this parameter. A recoverable error is dropped.
   */
  public boolean isDisabled() {
    // A recoverable error does not disable the parameter. It is cleared here as a side effect, so
    // after this call isDefinitelyDisabled is false as well.
    if (error != null && !error.isRecoverable()) {
      return true;
    }
    error = null;
    return false;
  }

  /**
   * Whether any error, recoverable or not, is stored for this parameter.
   */
  public boolean isDefinitelyDisabled() {
    // Unlike isDisabled, it does not clear a recoverable error, so it stays true until isDisabled,
    // recover or disable with null runs.
    return error != null;
  }

  /**
   * Throws the disabling error if this parameter is disabled.
   */
  public void check() {// NOSONAR
    if (isDisabled()) {
      // isDisabled returned true, so error is non-null and not recoverable here.
      throw error;
    }
  }

  public void recover() {
    error = null;
  }

  /**
   * Builds the key described by a field when its name starts with the type's prefix; a field whose
   * type is not Object qualifies only as a primary key. The getter and setter are named from the
   * whole field name: with a prefix such as ref_, a field ref_site gives getRef_site, setRef_site
   * and the key name site. Both are looked up only in the declaring class. A missing getter gives
   * null, while a missing setter leaves the key with a null setter.
   */
  public static ConfigParameterKey getKey(final Field fields, final KeyType type) {//NOSONAR
    final String originalName = fields.getName();
    final String prefix = type.getPrefix();
    final int l = prefix.length();
    if ((!fields.getType().equals(Object.class) && type != KeyType.PRIMARY)
            || !originalName.startsWith(prefix)) {
      return null;
    }
    final String partialName = Character.toUpperCase(originalName.charAt(0))
            + originalName.substring(1);
    Method getter = null;
    Method setter = null;
    try {
      final Class<?> clazz = fields.getDeclaringClass();
      getter = clazz.getDeclaredMethod(GETTER_PREFIX + partialName);
      setter = findMethod(clazz, SETTER_PREFIX + partialName);
    } catch (final NoSuchMethodException e) {
      logConfigError("Skip the the mutator(s) of " + describeKey(fields, type), e);
    }
    if (getter == null) {
      return null;
    }
    return new ConfigParameterKey(originalName.substring(l), setter, getter);
  }

  private static Method findMethod(final Class<?> clazz, final String name) {
    // Matches on name only, ignoring parameter types; inherited methods are not seen.
    for (final Method m : clazz.getDeclaredMethods()) {
      if (m.getName().equals(name)) {
        return m;
      }
    }
    return null;
  }

  private static void logConfigError(final String message, Exception e) {
    // These failures are written only at trace level, so otherwise they pass silently.
    if (Logs.CONFIG.isTraceEnabled()) {
      Logs.CONFIG.trace(message, e);
    }
  }

  private static String describeKey(final Field fields, final KeyType type) {
    return new StringBuilder(type.toString()).append(" key ").append(
            fields.getDeclaringClass().getSimpleName()).append('.').append(fields.getName()).toString();
  }

  /**
   * Per-class caches keyed by getCacheKey, static and therefore shared by all instances and all
   * files. keysByName maps a primary key's name to the key.
   */
  private static Hashtable<String, ConfigParameterKey> keyCache = new Hashtable<>();
  private static Hashtable<String, ConfigParameterKey> keysByName = new Hashtable<>();
  private static Hashtable<String, List<ConfigParameterKey>> foreignKeyCache = new Hashtable<>();

  public ConfigParameterKey getPrimaryKey() {
    ConfigParameterKey key = null;
    final String theClass = getCacheKey();
    if (!keyCache.containsKey(theClass)) {
      // Fields come subclass first, so a primary key declared in a subclass wins over one in a
      // superclass; only the first match is kept.
      for (final Field field : getAllFields()) {
        key = getKey(field, KeyType.PRIMARY);
        if (key != null) {
          keysByName.put(key.getName(), key);
          break;
        }
      }
      /*
       * A Hashtable does not accept null values, so NONE marks a class without primary key.
       */
      if (key == null) {
        key = ConfigParameterKey.NONE;
      }
      keyCache.put(theClass, key);
    } else {
      key = keyCache.get(theClass);
    }
    // The NONE marker stored for keyless classes is turned back into null for callers.
    if (ConfigParameterKey.NONE.equals(key)) {
      return null;
    }
    return key;
  }

  private String getCacheKey() {
    // getCanonicalName is null for anonymous and local classes, so getName is used for them.
    return StringUtils.defaultString(getClass().getCanonicalName(), getClass().getName());
  }

  private List<ConfigParameterKey> getForeignKeys() {
    final String theClass = getCacheKey();
    final List<ConfigParameterKey> keys;
    if (!foreignKeyCache.containsKey(theClass)) {
      keys = new ArrayList<>();
      for (final Field field : getAllFields()) {
        final ConfigParameterKey akey = getKey(field, KeyType.FOREIGN);
        if (akey != null) {
          keys.add(akey);
        }
      }
      foreignKeyCache.put(theClass, keys);
    } else {
      keys = foreignKeyCache.get(theClass);
    }
    return keys;
  }

  private List<Field> getAllFields() {
    final ArrayList<Field> fields = new ArrayList();
    Class<?> clazz = getClass();
    // Stops before ConfigParameter, so its own fields never count as keys or children. The order
    // is the class's own fields first, then each superclass in turn.
    while (!ConfigParameter.class.equals(clazz)) {
      Collections.addAll(fields, clazz.getDeclaredFields());
      clazz = clazz.getSuperclass();
    }
    return fields;
  }

  /**
   * @return null if this parameter has no primary key
   */
  Object getPrimaryKeyValue() {
    try {
      final ConfigParameterKey primaryKey = getPrimaryKey();
      if (primaryKey == null) {
        return null;
      }
      return primaryKey.getGetter().invoke(this);
    } catch (final Exception e) {//NOSONAR
      // Reflective failures are rethrown as a config exception on this parameter.
      throw ConfigExceptionFactory.createSimple(this,
              "Failed to get the primary key of the element", e, null);
    }
  }

  protected void checkLicense() {
    // The level is looked up once per class and cached; a class with no level needs no licence
    // check.
    Product_Level_List requiredLicense = evalProductLevelAndSaveInCache(getClass());
    if(null != requiredLicense) {
      // The licence checked comes from the LicenseHolder the injector supplies.
      LicenseHolder holder = InjectorHolder.getInjector().getInstance(LicenseHolder.class);
      new LicenseChecker(holder.getLicense()).requireLicensed(requiredLicense);
    }
  }
  /***
   * @param clazz : Current class to be checked
   * @return Product_Level_List.Levels - Required product level
   */
  @VisibleForTesting
  protected static Product_Level_List evalProductLevelAndSaveInCache(Class<? extends ConfigParameter> clazz) {
    Product_Level_List requiredLicense = licenseByClass.get(clazz);

    // if result is not cached yet
    if(null == requiredLicense && !notLicensedClasses.contains(clazz)) {
      Class<? extends ConfigParameter> currentClazz = clazz;

      // Walks up from the class until it reaches ConfigParameter. The nearest class declaring a
      // LIC field decides, and finding the field ends the walk even when its value is null. A
      // missing field is handed to ErrorUtil and the walk moves to the superclass. A non-static
      // field fails get(null) with a runtime exception, which is only trace-logged before moving
      // on.
      while (!ConfigParameter.class.equals(currentClazz)) {
        try {
          Object licObj = currentClazz.getDeclaredField("LIC").get(null);

          if (null != licObj ) {
            requiredLicense = (Product_Level_List.fromValue((String)licObj));
          }
          break;
        } catch (final NoSuchFieldException nfe) {
          ErrorUtil.handleThrowable(nfe);
        } catch (final IllegalAccessException|RuntimeException e) {
          logConfigError(e.getMessage(), e);
        }
        currentClazz = (Class) currentClazz.getSuperclass();
      }
      // Both outcomes are cached, so later calls for this class skip the reflection entirely.
      if(null == requiredLicense) {
        notLicensedClasses.add(clazz);
      }
      else {
        licenseByClass.put(clazz, requiredLicense);
      }
    }
    return requiredLicense;
  }

  String[] getForeignKeyNames() {
    // Names follow the getForeignKeys order, which is the getAllFields order.
    final List<ConfigParameterKey> foreignKeys = getForeignKeys();
    final String[] names = new String[foreignKeys.size()];
    int i = 0;
    for (final ConfigParameterKey foreignKey : foreignKeys) {
      names[i] = foreignKey.getName();
      i++;
    }
    return names;
  }

  /**
   * Replaces the raw identifier held in the foreign-key attribute fieldName with the parameter it
   * names in parameters, the candidates keyed by identifier. Only the first foreign key with that
   * name that holds a value is handled.
   */
  void resolveReference(final String fieldName, final Hashtable<Object, ConfigParameter> parameters, final String fileName) {//NOSONAR
    if (parameters == null) {
      return;
    }
    /**
     * handling for foreign keys
     */
    try {
      for (final ConfigParameterKey key : getForeignKeys()) {
        if (!key.getName().equals(fieldName)) {
          continue;
        }
        Object identifier = key.getGetter().invoke(this);
        if (identifier == null) {
          continue;
        }

        // The type of one key from the map decides the conversion, so all keys are expected to
        // share one type. An empty map makes nextElement throw, and the catch below rewraps that
        // exception.
        identifier = handleLanguageOrEnumRef(parameters.keys().nextElement().getClass(), identifier);

        ConfigParameter referencedParameter = parameters.get(identifier);
        if (referencedParameter == null) {
          // Throws an unresolved-reference exception unless a subclass overrides nullReference;
          // the continue applies only in that case.
          nullReference(identifier, fileName);
          continue;
        } else {
          // The referer is recorded even when the target turns out to be disabled below.
          referencedParameter.addReferer(this);
          if (referencedParameter.isDisabled()) {
            // set the inner reference to <code>null</code> and to prevent an {@link
            // NullPointerException} in code
            ConfigExceptionFactory
                    .createSimple(this,
                            "Invalid attribute " + fieldName + " referenced in " + toString(),
                            referencedParameter.error, fileName)//NOSONAR
                    .log();
            referencedParameter = null;
          }
          // The setter receives the target, or null when the target is disabled, in place of the
          // raw identifier.
          key.getSetter().invoke(this, referencedParameter);
        }
        break;
      }

    } catch (Exception e) {//NOSONAR
      // Any failure, including reflection errors and a thrown unresolved reference, is wrapped
      // with the field and file names.
      throw ConfigExceptionFactory.createSimple(this,
              "Failed to replace the attribute (reference) " + fieldName
                      + " with a referenced element in " + toString(), e, fileName);
    }
  }

  public Object handleLanguageOrEnumRef(Class clazz, Object identifier) {
    try {
      // ELanguage is converted by its own name lookup, and other enums by Enum.valueOf, which
      // needs the exact constant name. The identifier must be a String in both cases; an unknown
      // name is logged at warn and rethrown.
      if (clazz.equals(ELanguage.class)){//TODO do not glue the code to a specific object
        return ELanguage.fromName((String) identifier);
      } else if (clazz.isEnum()) {
        return Enum.valueOf(clazz, (String) identifier);
      }
    } catch (IllegalArgumentException iae) {//NOSONAR
      if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
        Logs.CONFIG.warn("Class: " + this + ", displayName: " + getDisplayName() + ", parentConfig: "
                + getParent(), iae);
      }

      // re-throw
      throw iae;
    }
    // For key types that are not enums, the identifier is used unchanged.
    return identifier;
  }

  protected void nullReference(Object identifier, String fileName) {
    throw ConfigExceptionFactory.createUnresolvedReference(this, identifier, fileName);
  }

  public <T extends ConfigParameter> List<? extends T> getChildren(final String name, final Class<T> clazz) {
    try {
      for (final Field childField : getAllFields()) {
        // The first field whose XML element name matches decides; later fields are never looked
        // at.
        if (XmlAnnotationUtil.hasElementName(childField, name)) {
          final ConfigFieldAccessor fieldAccessor = getAccessorConfig();
          List<? extends T> result = null;
          if (clazz.isAssignableFrom(childField.getType())) {
            ConfigParameter r = ((ConfigParameter) fieldAccessor.getField(childField, this));
            if (r != null) {
              // A single-valued field yields a one-element list, or null when the field is unset.
              result = Collections.singletonList((T) r);
            }
          } else if (isListParameter(childField)) {
            result = (List<T>) fieldAccessor.getField(childField, this);
          }
          // A matching field of any other type returns null, as does no match at all.
          return result;
        }
      }
    } catch (final Exception e) {//NOSONAR
      throw ConfigExceptionFactory.createSimple(this, "Failed to read the field " + name + " of "
              + toString(), e, null);
    }
    return null;
  }

  public void removeAllParametersIfDefinitelyDisabled() {
    ParameterValidator.checkDisabled(this);
  }

  public void removeAllParametersIfNotLicensed(String fileName) {
    ParameterValidator.verifyLicensed(this, fileName);
  }

  /**
   * Records a parameter which references this one.
   */
  private void addReferer(final ConfigParameter parent) {
    // The list is created lazily, so unreferenced parameters keep it null.
    if (referers == null) {
      referers = new ArrayList<>();
    }
    referers.add(parent);
  }

  public <T> List<T> getReferers(final Class<? extends T> clazz) {
    if (referers == null) {
      return Collections.emptyList();
    }
    // Only referers of clazz or its subclasses are returned, in a new list.
    List<T> results = new ArrayList<>();
    for (ConfigParameter p : referers) {
      if (clazz.isAssignableFrom(p.getClass())) {
        results.add(clazz.cast(p));
      }
    }
    return results;
  }

  public <T> boolean hasReferers(final Class<T> clazz) {
    if (referers == null) {
      return false;
    }
    for (ConfigParameter p : referers) {
      if (clazz.isAssignableFrom(p.getClass())) {
        return true;
      }
    }
    return false;
  }

  /**
   * @return the referers, empty if not referenced elsewhere.
   */
  public List<ConfigParameter> getReferers() {
    if (referers == null) {
      return Collections.emptyList();
    }
    // A copy, so callers cannot change the stored list through it.
    List<ConfigParameter> results = new ArrayList<>();
    for (ConfigParameter p : referers) {
      results.add(p);
    }
    return results;
  }

  /**
   * @return The value of the Primary key, mainly a <code>String</code>, but is is not assured.
   */
  @Override
  public String getIdentifier() {
    // A parameter without a primary key, or with a null key value, gets the string "null".
    return String.valueOf(getPrimaryKeyValue());
  }

  /**
   * @return The name resolved from L10n files directly, otherwise the name attribute if any, or
   * <code>null</code>.
   */
  public String getDisplayName() {
    String displayName = null;
    try {
      // The localized name takes precedence, and the name attribute is read only when it is null.
      // An exception from getL10nName gives null and is at most traced.
      displayName = getL10nName();
      if (displayName == null) {
        displayName = getAttributeString("name");
      }
    } catch (final Exception e) {
      if (Logs.UTIL.isTraceEnabled()) {
        Logs.UTIL.trace(e);
      }
    }
    return displayName;
  }

  @Override
  public String toString() {
    return new ParameterDescriber(this).describe();
  }

  protected ConfigParameterException getError() {
    return error;
  }

	/**
	 * The layer id mapping (LAYERID_MAPPING) the parameter refers to; the parameters with such a
	 * reference (ref_layerid_mapping) give it, any other parameter refers to none (null).
	 */
	public Object getRef_Layerid_Mapping() {
		return null;
	}
}
