package com.tormerel.core.application;

/**
 * The provider of the Spring application context; the same as {@link ApplicationContextProvider}
 * (bound to ApplicationContextHolder).
 */
public interface IApplicationContextProvider extends ApplicationContextProvider {
}
