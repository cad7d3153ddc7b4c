package com.tormerel.core.authorization;

import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.function.BiFunction;

/**
 * Initializer logic for the {@link Project2#getInitializer()}.
 *
 */
@FunctionalInterface
public interface ProjectInitializer extends BiFunction<Project2, TimedAction, GroupProject> {

}
