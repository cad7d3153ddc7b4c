/*
 * Outcome of a service check that exposes the failure, if there was one, as an Optional.
 */
package com.tormerel.rest.api.webauthor.services;

import com.tormerel.core.util.UncheckedException;

import java.util.Optional;

public interface IServiceCheckResult {

   Optional<UncheckedException> getException();
}
