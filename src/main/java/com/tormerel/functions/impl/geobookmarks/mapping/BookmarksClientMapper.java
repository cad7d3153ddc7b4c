package com.tormerel.functions.impl.geobookmarks.mapping;

public class BookmarksClientMapper {
}
