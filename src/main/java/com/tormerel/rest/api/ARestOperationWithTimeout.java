package com.tormerel.rest.api;

import com.tormerel.core.util.annotation.TimedCache;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

/**
 * Base class of {@link IRestOperationWithTimeout} operations. The timeout is read from the
 * {@link TimedCache} annotation of the subclass, falling back to the annotation of this class.
 * 
 */
@TimedCache(duration = 30, timeUnit = TimeUnit.SECONDS)
public abstract class ARestOperationWithTimeout implements IRestOperationWithTimeout {
	
	/**
	 * Field initialisers run during this class's constructor, yet getClass() already returns the
	 * subclass, so its annotation is seen.
	 */
	protected long timeout = readTimeout();
	
	protected TimeUnit unit = readTimeUnit();
	
	private long readTimeout() {
		// Only an annotation on the concrete class counts; the 30-second default of this class is
		// used otherwise.
		return Optional.ofNullable(this.getClass().getAnnotation(TimedCache.class))
				.map(c -> c.duration())
				.orElseGet(() -> ARestOperationWithTimeout.class.getAnnotation(TimedCache.class).duration());
	}
	
	/**
	 * Duration and unit come from the same annotation, so they always stay paired.
	 */
	private TimeUnit readTimeUnit() {
		return Optional.ofNullable(this.getClass().getAnnotation(TimedCache.class))
				.map(c -> c.timeUnit())
				.orElseGet(() -> ARestOperationWithTimeout.class.getAnnotation(TimedCache.class).timeUnit());
	}

	/** {@inheritDoc} */
	@Override
	public long getTimeout() {
		return this.timeout;
	}

	/** {@inheritDoc} */
	@Override
	public TimeUnit getTimeUnit() {
		return this.unit;
	}

}
