/*
 * Spring-aware contract: the container supplies the ApplicationContext, and getApplicationContext
 * hands it back.
 */
package com.tormerel.core.application;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public interface ApplicationContextProvider extends ApplicationContextAware {

	ApplicationContext getApplicationContext();
}
