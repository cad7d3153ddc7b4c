/*
 * Keeps one subsession's attributes in two places: attributes whose ID has web-session lifetime
 * scope live in the parent SessionManager's shared map, and all others live in a private
 * AttributeStore built from the session key. Expiry is an absolute timestamp: setTimeout and touch
 * set it and schedule a task that clears SESSION-lifetime attributes if the subsession is still
 * expired when the task runs. Storing a session-scoped attribute after expiry revives the
 * subsession and restarts its clock. JSP registration, invalidation and getSessionId go straight
 * to the parent, so setManager must have run before them; setting, checking and removing
 * attributes are synchronized on the instance.
 */
package com.tormerel.core.sessionmanagement.subsession;

import com.tormerel.core.sessionmanagement.SessionManager;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.client.agent.Client;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.SessionType;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute.ID;
import com.tormerel.core.thread.SafeRunnableTask;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.thread.execution.MaintenanceJob;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.http.servlet.IWithBaseUrl;
import com.tormerel.core.util.logging.Logs;

import java.util.Collections;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

/**
 * Default implementation of {@link WebSession} interface.
 *
 */
class SubsessionImpl implements WebSession {

    /**
     * Starts at Long.MAX_VALUE so isExpired stays false until setTimeout or touch sets a real
     * deadline.
     */
    private long expiry = Long.MAX_VALUE;

    private long startTime;
    /**
     * Stays 0 until a GROUP_PROJECT attribute is set, since only recordProjectChange writes it.
     */
    private long lastProjectChange;

    private final AttributeStore attributeStore;

    private SessionManager parent;
    private final SessionKey sessionId;
    private final String baseUrl;
    private final String baseUrlRewritten;

    SubsessionImpl( SessionKey sessionId, IWithBaseUrl rb ){
        markStarted();
        this.sessionId = sessionId;
        this.baseUrl = rb.getBaseUrl();
        this.baseUrlRewritten = rb.getBaseUrlRewritten();
        this.attributeStore = new AttributeStore( sessionId );
    }

    @Override
    public void setManager( SessionManager smgr ){
        // Deregistering from the old manager first keeps the subsession from being listed under
        // two managers at once.
        if( parent != null ){
            parent.removeSubsession( sessionId );
        }
        this.parent = smgr;
        parent.addSubsession( this );
    }

    private void markStarted(){
        startTime = System.currentTimeMillis();
    }

    @Override
    public long getLastAccessTime(){
        return startTime;
    }

    @Override
    public void unregisterJsp( EJsp jsp ){
        parent.unregisterJsp( jsp, this );
    }

    @Override
    public boolean registerJsp( EJsp jsp ){
        return parent.registerJsp( jsp, this );
    }

    @Override
    public long getTimeToLive(){
        // Elapsed milliseconds since markStarted, which runs at construction and again whenever
        // updateExpiry revives the subsession.
        return System.currentTimeMillis() - startTime;
    }

    @Override
    public long getCreationTime(){
        // Elapsed milliseconds since the last GROUP_PROJECT change recorded by
        // setSubsessionAttribute.
        return System.currentTimeMillis() - lastProjectChange;
    }

    @Override
    public String getBaseUrl(){
        return baseUrl;
    }

    @Override
    public String getBaseUrlRewritten(){
        return baseUrlRewritten;
    }

    @Override
    public synchronized void setSubsessionAttribute( ID attributeId,
            AttributeValue attrValue ){

        // The project change is recorded before the attribute is stored, so getCreationTime is
        // already reset when the new value becomes visible.
        if( attributeId == ID.GROUP_PROJECT ){
            recordProjectChange();
        }

        updateExpiry( createAttribute( attributeId, attrValue ) );
    }

    private SessionAttribute createAttribute( ID attributeId, AttributeValue value ){
        final SessionAttribute attribute = new SessionAttribute( attributeId, value );
        logAttributeEvent( "adding attribute", attribute );

        // With web-session lifetime the attribute goes only to the parent, and is dropped if no
        // parent is set yet; otherwise it stays in this subsession's own store.
        if( attributeId.hasWebsessionLifetimeScope() ){
            propagateToParent( attributeId, attribute );
        } else{
            getAttributeStore().store( attribute );
        }

        return attribute;
    }

    protected void propagateToParent( ID attributeId, final SessionAttribute attribute ){
        if( parent == null ){
            return;
        }

        parent.putAttribute( attributeId, attribute );
    }

    private AttributeStore getAttributeStore(){
        return attributeStore;
    }

    private void recordProjectChange(){
        lastProjectChange = System.currentTimeMillis();
    }

    private void updateExpiry( SessionAttribute attribute ){
        // A live subsession keeps its deadline whatever is stored. Once expired, a session-scoped
        // attribute sets expiry to Long.MAX_VALUE and restarts the clock; any other sets it to -1,
        // which stays expired because the current time is always above -1.
        if( !isExpired() ){
            return;
        }

        expiry = attribute.isSessionScoped() ? Long.MAX_VALUE : -1;
        if( isExpired() ){
            return;
        }

        markStarted();
    }

    @Override
    public void setSessionType( SessionType st ){

        // Leaving a web session while a group project is active also unregisters the current
        // user's local endpoints from that project's endpoint registry, looked up by project
        // title.
        if( st == SessionType.WEB_SESSION && GroupProjectSession.isGroupProjectActive() ){
            Project project = GroupProjectSession.requireGroupProject().getProject();
            registryProjectContext().lookupByName( project.getTitle() ).getEndpointRegistry().unregisterEndpointsLocalUser( SessionUsers.getCurrent() );
        }

        // Removes each attribute whose lifetime scope equals the given type, whether it sits in
        // the parent's map or in the local store.
        for( ID id : SessionAttribute.ID.values() ){
            if( id.getLifetimeScope() == st ){
                removeAttribute( id );
            }
        }
    }

    @Override
    public boolean isExpired(){
        return System.currentTimeMillis() > expiry;
    }

    @Override
    public void touch(){
        // A timeout of -1 sets expiry to now minus 1 ms, so the subsession counts as expired at
        // once and the clear task runs without delay.
        setTimeout( -1 );
    }

    @Override
    public void setTimeout( int milliseconds ){
        logAttributeEvent( "expiring", null );
        // Example: setTimeout(30000) at time T gives expiry T+30000, and isExpired turns true only
        // once the clock passes that value.
        expiry = System.currentTimeMillis() + milliseconds;

        scheduleClear( milliseconds );
    }

    /**
     * Schedules clearing of all attributes with {@link SessionAttribute.ID#getLifetimeScope()}
     * {@link SessionType#SESSION} once the session has expired.
     */
    private void scheduleClear( int delayMillis ){

        SafeRunnableTask clearTask = new SafeRunnableTask(
                "delayed call to clear attributes with session lifetime scope" ){

            @Override
            public JobKind getExecutionType(){
                return MaintenanceJob.CLEARING_ATTRIBUTES_IN_SESSION;
            }

            @Override
            protected void execute(){
                // Re-checked when the task runs because a session-scoped attribute set during the
                // delay resets expiry to Long.MAX_VALUE; then nothing is cleared.
                if( SubsessionImpl.this.isExpired() ){
                    SubsessionImpl.this.clearSessionAttributes();
                }
            }

        };

        // Zero or negative delays, such as the -1 from touch, run the task at once rather than
        // scheduling it.
        if( delayMillis > 0 ){
            ThreadManager.getInstance().scheduleMillis( clearTask, delayMillis );
        } else{
            ThreadManager.getInstance().execute( clearTask );
        }
    }

    void clearSessionAttributes(){
        // Reuses the attribute sweep of setSessionType, removing every attribute whose lifetime
        // scope is SESSION.
        setSessionType( SessionType.SESSION );
    }

    @Override
    public SessionScope getScope(){
        // Without a parent the scope is null, which SoftSessionHolder treats as not registered.
        return parent != null ? parent.getScope() : null;
    }

    @Override
    public void invalidate(){
        parent.invalidateSubsession( getKey() );
    }

    @Override
    public Client getClient(){
        return parent != null ? parent.getClient() : null;
    }

    private void logAttributeEvent( String status, SessionAttribute attr ){

        // Returns early so no message is built, and no attribute value is read, unless trace
        // logging is on.
        if( !Logs.CONTROLLER.isTraceEnabled() ){
            return;
        }

        StringBuilder message = new StringBuilder( "session " );
        message.append( getIdentifier() ).append( ", " );
        message.append( status );
        if( attr != null ){
            message.append( ": " ).append( attr.getAttributeId() ).append( " = " );
            // Reading the value may throw; the error is passed to ErrorUtil and "n.a." logged in
            // its place, so tracing never breaks the caller.
            try{
                message.append( attr.getValue() );
            } catch( Exception ex ){
                ErrorUtil.handleThrowable( ex );
                message.append( "n.a." );
            }
        }
        Logs.CONTROLLER.trace( message.toString() );

    }

    @Override
    public String getIdentifier(){
        return sessionId.getIdentifier();
    }

    @Override
    public SessionKey getKey(){
        return sessionId;
    }

    @Override
    public Map<ID, SessionAttribute> getAttributes(){
        // Web-lifetime attributes belong to the parent manager and are shared through its map;
        // without a parent an empty map is returned.
        return parent == null ? Collections.emptyMap() : parent.getAttributes();
    }

    @Override
    public AttributeValue getSubsessionAttribute( SessionAttribute.ID attributeId ){
        final SessionAttribute attribute = getAttribute( attributeId );
        if( attribute != null ){
            return attribute.getValue();
        } else{
            // The message names "web session" or "session" by the ID's lifetime scope, telling
            // which store held no entry.
            throw ThrowableUtil.wrap( "There is no attribute '" + attributeId
                    + "' stored in current "
                    + (attributeId.hasWebsessionLifetimeScope() ? "web session" : "session")
                    + ". Value of the attribute can not be retrieved", null );
        }
    }

    @Override
    public SessionAttribute getAttribute( final ID id ){
        if( id.hasWebsessionLifetimeScope() ){
            return getAttributes().get( id );
        } else{
            return getAttributeStore().get( id );
        }
    }

    @Override
    public synchronized boolean hasAttribute( final ID id ){
        try{
            if( id.hasWebsessionLifetimeScope() ){
                return hasWebAttribute( id );

            } else{
                return hasSubsessionAttribute( id );
            }
        } catch( UncheckedException ex ){
            // Only the OBJECT_NO_MORE_IN_CACHE code is logged as a failover, with the subsession's
            // age, and reported to the user; every UncheckedException still makes the answer
            // false.
            if( ex.isCode( CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE ) ){
                ThrowableUtil
                .wrapWithCode( id.toString() + " already removed from the session " + sessionId.getIdentifier() + " (started "
                        + DateUtil.formatDuration( getTimeToLive() ) + " ago)", ex, LOG_ERROR_CODE.FAILOVER ).log();
                StatusTracker.getInstanceFromSession().setUserMessage( CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE );
            }
            return false;
        }
    }

    private boolean hasWebAttribute( final ID attributeId ){
        if( MapUtils.isEmpty( getAttributes() ) ){
            return false;
        }
        return getAttributes().get( attributeId ) != null;
    }

    private boolean hasSubsessionAttribute( final ID attributeId ){
        if( getAttributeStore().isEmpty() ){
            return false;
        }
        return getAttributeStore().get( attributeId ) != null;
    }

    @Override
    public synchronized void removeAttribute( final ID attributeId ){
        try{
            final SessionAttribute attribute;
            if( attributeId.hasWebsessionLifetimeScope() ){
                // Removing from getAttributes() changes the parent's shared map, so the attribute
                // also disappears for the other subsessions of that manager.
                attribute = getAttributes().remove( attributeId );
            } else{
                attribute = getAttributeStore().remove( attributeId );
            }

            if( attribute == null ){
                return;
            }
            logAttributeEvent( "attribute removed", attribute );
        } catch( Exception ex ){
            if( Logs.CONTROLLER.isTraceEnabled() ){
                ThrowableUtil.logTrace( Logs.CONTROLLER, null, ex );
            }
        }
    }

    @Override
    public String toString(){
        SessionDescriber describer = new SessionDescriber( this );
        return describer.describe();
    }

    @Override
    protected void finalize() throws Throwable{
        if( Logs.MEMORY.isDebugEnabled() ){
            Logs.MEMORY.debug( "Finalization of the session " + sessionId.getIdentifier() );
        }

        // Empties the local AttributeStore when the garbage collector finalizes this object; the
        // parent's shared map is not touched.
        clearStore();
        super.finalize();
    }

    private void clearStore(){
        getAttributeStore().clear();
    }

    @Override
    public String getSessionId(){
        // Reached through the parent's client, so a parent must be set.
        return parent.getClient().getSessionId();
    }

	/** Same as {@link #setManager(SessionManager)}. */
	public void setWebsession(SessionManager sessionManager) {
		setManager(sessionManager);
	}
}
