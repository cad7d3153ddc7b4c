package com.tormerel.core.thread;

import com.tormerel.core.BuildInfo;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.thread.execution.RetryableJob;
import com.tormerel.core.util.UncheckedException;

import java.util.concurrent.Future;

/**
 * Task that submits the wrapped task again on each run, up to its trials count. The latest execution is
 * available through {@link #getFuture()}.
 * 
 */
class ScheduledTask<T> extends SafeRunnableTask{

	private final ResultTask<T> task;
	private final DeferredFuture<T> future;
	private int attempts;
	private boolean finished;

	private ScheduledTask(ResultTask<T> task){
		super(task.getName());
		this.task = task;
		this.future = new DeferredFuture<>();
		this.finished = false;
	}

	static <L> ScheduledTask<L> wrap(ResultTask<L> task){
		return new ScheduledTask<>(task);
	}

	/**
	 * Returns a future producing the result of the latest execution.
	 */
	DeferredFuture<T> getFuture(){
		return future;
	}

	@Override
	public void execute(){
		//does not delegate exceptions
		if(getFuture().isDone()){
			//do not run again once the future is done or cancelled
			return;
		}

		// Assumes the wrapped task's kind is a RetryableJob, otherwise the cast fails.
		int maxAttempts = ((RetryableJob) task.getExecutionType()).getTrialsCount();
		// Submits while attempts is at most the trial count. The future is cancelled without
		// interrupt once attempts equals that count; with 3 trials, the third submission is
		// cancelled.
		if(maxAttempts >= this.attempts){
			Future<T> nextFuture = ThreadManager.getInstance().submitToExecutor(task);
			this.future.setDelegate(nextFuture);
			this.attempts++;
			if(maxAttempts == this.attempts){
				//attempt to stop the execution; if still running it will not be rescheduled
				nextFuture.cancel(false);
			}
		}
		else{
			if(BuildInfo.isDebugBuild()){
				UncheckedException.thisShouldNeverHappen(
						"The task " + task.getName() + " should never be scheduled. Thread: "
								+ Thread.currentThread().getName()).log();
			}
		}
	}

	/**
	 * Returns null, so getExecutionType is null and the factory falls back to COMMON.
	 */
	public RetryableJob resolveExecutionType(){
		return null;
	}

	@Override
	public void onEnd(){
		super.onEnd();
		// After the first successful run, later scheduled runs are skipped.
		this.finished = true;
	}

	@Override
	protected boolean isSkipping(){
		return this.finished;
	}

	@Override
	public JobKind getExecutionType(){
		return resolveExecutionType();
	}
}
