package com.tormerel.functions.controller.export.parameters;

/**
 * Specifies the task type of the export service.
 */
public enum TaskType {

	/**
	 * Names the kinds of task the export service can run.
	 */
	EXPORT_WEB_MAP_TASK,

	GET_LAYOUT_TEMPLATES_INFO_TASK,

	GET_INDEX_INFO_TASK,

	GET_PRODUCT_INFO_TASK

}
