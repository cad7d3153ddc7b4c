package com.tormerel.functions.impl.output;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.export.PrintDocument;
import com.tormerel.functions.geoserver.export.PrintElement;
import com.tormerel.functions.geoserver.export.PrintSection;

/**
 * A task that combines the configuration of its goal with the configuration of
 * the source service that processes it.
 *
 * @param <F> the source print element type.
 * @param <T> the type of the source print section that contains all items of
 *            interest.
 * @param <C> the type of the configuration instance that is needed for the
 *            target service.
 */
public abstract class ConfiguredTask<F extends PrintElement, T extends PrintSection<F>, C extends ConfigParameter>
		implements PrintDocument<F, T> {

	/** the task' goal configuration */
	private final C config;

	/** the configuration for the source location of the task */
	private final ServiceDescriptor<?> source;

	protected ConfiguredTask(C config, ServiceDescriptor<?> source) {
		this.config = config;
		this.source = source;
	}

	/**
	 * Obtains that goal configuration of the task.
	 *
	 * @return the target export config.
	 */
	public C getConfig() {
		return config;
	}

	/**
	 * Obtains the connection config for the processing source.
	 *
	 * @return the configuration of the processing back-end service.
	 */
	public ServiceDescriptor<?> getSource() {
		return this.source;
	}

}
