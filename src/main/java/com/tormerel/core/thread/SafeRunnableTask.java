package com.tormerel.core.thread;

/**
 * <p>Task without a result; failures are logged instead of thrown.</p>
 */
public abstract class SafeRunnableTask extends AbstractTask implements Runnable{

	protected SafeRunnableTask(String name){
		super(name);
	}

	/**
	 * Performs the work, swallowing any exceptions.
	 */
	protected abstract void execute();

	@Override
	public final void run(){
		if(isSkipping()){
			return;
		}
		try{
			onStart();
			execute();
			onEnd();
		}
		catch(Throwable ex){
			onError(ex);
		}
	}
}
