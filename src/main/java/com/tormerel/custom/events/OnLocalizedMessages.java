package com.tormerel.custom.events;

import com.tormerel.core.util.IErrorCode;

/**
 * Event interface for parsing localized user message codes
 */
public interface OnLocalizedMessages
{
    /**
     * Maps a localized message to an error code.
     */
    IErrorCode parseUserMessageCode(String localizedMessage);
}
