/*
 * Maps a paged list of documents from the JSON response: a total count, page numbers and sizes, a
 * link status, an admin flag and the document entities. Only count has a getter, so the other
 * values are set by Gson and are seen only through toString.
 */
package com.tormerel.functions.controller.doc.json.resource;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * This class represents a collection of {@link RestResourceDocumentImpl documents} as returned by the RESTful Web Service.
 */
public class RestResourceDocumentCollImpl implements IRestResource {

	@SerializedName("count")
	@Expose
	private long count;

	/**
	 * The page fields are boxed, so they stay null when the JSON leaves them out, while count and
	 * admin fall back to 0 and false.
	 */
	@SerializedName("page")
	@Expose
	private Integer page;

	@SerializedName("pageSize")
	@Expose
	private Long pageSize;

	@SerializedName("pageCount")
	@Expose
	private Integer pageCount;

	@SerializedName("linkStatus")
	@Expose
	private String linkStatus;

	@SerializedName("admin")
	@Expose
	private boolean admin;

	@SerializedName("entities")
	@Expose
	private RestResourceDocumentImpl[] entities;

	public long getCount() {
		return count;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		// appendSuper adds Object.toString output, which is the class name and identity hash,
		// before the fields.
		builder.appendSuper(super.toString());
		builder.append("documents", entities);
		builder.append("count", count);
		builder.append("page", page);
		builder.append("pageSize", pageSize);
		builder.append("pageCount", pageCount);
		builder.append("linkStatus", linkStatus);
		builder.append("admin", admin);
		return builder.toString();
	}
}
