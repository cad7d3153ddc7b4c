package com.tormerel.functions.impl.toc.project;

public class TocEntry {

	public static enum NodeType {
	}
}
