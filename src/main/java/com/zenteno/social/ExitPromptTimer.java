/*
 * Clears the activity's exitPending flag about two seconds after the thread running it starts.
 */
package com.zenteno.social;

/**
 * Blocks for two seconds, so it must run on its own thread. An interrupt leaves exitPending set.
 */
final class ExitPromptTimer implements Runnable {
	final MainViewActivity activity;

	ExitPromptTimer(MainViewActivity activityArg) {
		activity = activityArg;
	}

	@Override
	public final void run() {
		try {
			// 两秒后重置标记
			Thread.sleep(2000);
			activity.exitPending = false;
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}

	}
}
