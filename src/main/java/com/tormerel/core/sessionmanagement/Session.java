package com.tormerel.core.sessionmanagement;

import com.tormerel.core.util.Identifiable;

import java.io.Serializable;

/**
 * A session, named by its identifier; the web session ids ({@link SessionScope}) are sessions.
 */
public interface Session extends Identifiable, Serializable {
}
