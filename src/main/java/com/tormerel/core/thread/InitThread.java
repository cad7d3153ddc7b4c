/*
 * Base for initialization threads, which run at minimum priority. The final execute only calls
 * initialize, and interrupt logs a debug line before interrupting.
 */
package com.tormerel.core.thread;

import com.tormerel.core.util.logging.Logs;

/**
 * 
 * <p>Application init helper class providing thread initialization utilities.</p>
 */
public abstract class InitThread extends AThread{

	protected InitThread(String name){
		super(name);
		// Only lowers the priority, never raises it.
		if(getPriority() > MIN_PRIORITY){
			setPriority(MIN_PRIORITY);
		}
	}

	protected abstract void initialize();

	@Override
	public final void execute(){
		initialize();
	}

	@Override
	public void interrupt(){
		if(Logs.THREAD.isDebugEnabled()){
			Logs.THREAD.debug(String.format("Interrupting init thread %s...", getName()));
		}
		super.interrupt();
	}
}
