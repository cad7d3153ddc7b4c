package com.tormerel.core.sessionmanagement.websession;

import com.tormerel.core.client.agent.Client;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.SessionScope;

/**
 * Base websession that keeps the scope, client and creation time. These fields are transient and
 * are not serialized.
 */
public abstract class AbstractWebsession implements SessionManager
{
   private static final long serialVersionUID = 1744953819568431988L;
   private transient SessionScope websessionId;
   private final transient Client clientInfo;
   /**
    * Creation time is captured when the object is constructed, in epoch milliseconds.
    */
   private final transient long creationTime = System.currentTimeMillis();

   public AbstractWebsession(final SessionScope websessionId, final Client client)
   {
      this.websessionId = websessionId;
      this.clientInfo = client;
   }

   @Override
	public String getIdentifier()
   {
      return getWebsessionId().getIdentifier();
   }

   @Override
	public SessionScope getWebsessionId()
   {
      return this.websessionId;
   }

   /**
    * Allows the scope to change after construction, so getIdentifier reflects the current scope.
    */
   protected void setWebsessionId(final SessionScope id)
   {
      this.websessionId = id;
   }

   @Override
	public long getCreationTime()
   {
      return this.creationTime;
   }

   @Override
	public Client getClientInfo()
   {
      return this.clientInfo;
   }


   /** Set by {@link #markRebound()}: the websession was bound to a new servlet session. */
   private transient boolean rebound;

   /** Marks the websession as bound to a new servlet session. */
   @Override
   public void markRebound()
   {
      this.rebound = true;
   }

   @Override
   public boolean isRebound()
   {
      return this.rebound;
   }

   /** Moves the websession to the new scope and marks it as rebound. */
   @Override
   public void rebind(final SessionScope newScope)
   {
      setWebsessionId(newScope);
      markRebound();
   }

   /** Same as {@link #setWebsessionId(SessionScope)}. */
   public void setSessionId(final SessionScope id)
   {
      setWebsessionId(id);
   }

   /** True when more than one subsession shares this websession. */
   public boolean isShared()
   {
      return subsessionCount() > 1;
   }

   /** True while the websession holds no subsession yet. */
   public boolean isNew()
   {
      return subsessionCount() == 0;
   }

   /** True when the websession is no longer valid (see {@link #isValid()}). */
   public boolean isInvalidated()
   {
      return !isValid();
   }

   /** Called when the websession is destroyed: drops its subsessions. */
   public void onDestroy()
   {
      clearSubsessions();
   }
}
