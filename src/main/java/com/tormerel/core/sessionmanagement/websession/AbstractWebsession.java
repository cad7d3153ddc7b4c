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

}
