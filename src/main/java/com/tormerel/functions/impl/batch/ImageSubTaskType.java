package com.tormerel.functions.impl.batch;

/**
 * Defines types of {@link MapImageBatchTask} subtasks. An {@link MapImageBatchTask} will
 * be splitted into two subtasks depending on the information required:
 *
 * <ul>
 *     <li>{@link ImageSubTaskType#BUILD_DYNAMIC_OVERVIEW_IMAGE}</li>
 *     <li>{@link ImageSubTaskType#BUILD_MAP_IMAGE}</li>
 * </ul>
 */
public enum ImageSubTaskType
{
	/**
	 * Order of constants is the enum ordinal order; switch statements on this type must cover
	 * both.
	 */
	BUILD_MAP_IMAGE, BUILD_DYNAMIC_OVERVIEW_IMAGE
}
