package com.evrotia.goscreenlock.theme.joke.getjar.view;

final class ArrowAnimTask implements Runnable {
	final ArrowHintView view;

	ArrowAnimTask(ArrowHintView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		// Moves 2px every 50ms and wraps to -20 past arrowHeight while running and this is the
		// view's animation thread. An interrupted sleep just rechecks both.
		while (view.running && view.animThread == Thread.currentThread()) {
			view.scrollOffset += 2;
			if (view.scrollOffset > view.arrowHeight) {
				view.scrollOffset = -20;
			}
			view.postInvalidate();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
