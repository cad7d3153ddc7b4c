package com.tormerel.core.thread;

/**
 * Special type of task which returns a value.
 *
 */
public abstract class ResultTask<V> extends AbstractTask implements CallableTask<V>{

	protected ResultTask(String name){
		super(name);
	}

	/**
	 * Performs the actual processing of this task.
	 */
	protected abstract V process() throws Exception;

	@Override
	public final V call() throws Exception{
		// A skipped task returns null without start, end or error logging.
		if(isSkipping()){
			return null;
		}
		try{
			onStart();
			V result = process();
			onEnd();
			return result;
		}
		catch(Throwable ex){
			// The error is logged, then rethrown unchanged to the executor's future.
			onError(ex);
			throw ex;
		}
	}
}
