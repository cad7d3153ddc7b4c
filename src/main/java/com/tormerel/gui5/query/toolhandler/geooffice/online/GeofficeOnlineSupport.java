package com.tormerel.gui5.query.toolhandler.geooffice.online;

public interface GeofficeOnlineSupport {
}
