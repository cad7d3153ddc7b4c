package com.tormerel.core.config;

import com.tormerel.core.config.project.Accessor;
import com.tormerel.core.config.project.RESOURCE_Config;

/**
 * Concrete configuration parameter, with project specific behaviour.
 *
 * This includes:
 *
 *  - the accessor class. See {@link #getAccessorConfig()}.
 *  - localized messages, like names for elements.
 *     See {@link #getL10nName()} and {@link ResourceBundleResolver}.
 *  - robust behaviour for translations. Unresolvable languages should not
 *     prevent project activation.
 *     See {@link #nullReference(Object, String)}.
 *
 */
public abstract class ProjectConfigParameter extends ConfigParameter {

  /**
   * Project parameters read and write their fields through the project package's accessor, which
   * is separate from the application accessor used by bundle parameters.
   */
  @Override
  protected ConfigFieldAccessor getAccessorConfig() {
    return new Accessor();
  }
  
  @Override
  protected void nullReference(Object referenceId, String file) {
    // Only translation resources get the lenient path, so a bad language disables just that one
    // resource and the project can still activate.
    if(this instanceof RESOURCE_Config) {
      // That's a wrong or an unsupported translation in the configuration: we
      // simply disable this parameter, not the assigned project.
      disableAndLog(referenceId, file);
    } else {
      super.nullReference(referenceId, file);
    }
  }

  /**
   * The order matters here: the parameter is disabled first, and only then is the exception
   * logged, so the parameter is already marked when the log entry appears.
   */
  private void disableAndLog(Object referenceId, String file) {
    ConfigParameterException exception =
      ConfigExceptionFactory.createUnexpectedLanguage((RESOURCE_Config)this, referenceId, file);
    disable(exception);
    exception.log();
  }

  @Override
  protected String getL10nName() {
    // The localized name is resolved from this parameter through its resource bundle.
    return new ResourceBundleResolver(this).resolve();
  }
}
