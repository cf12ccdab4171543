package com.evrotia.goscreenlock.theme.joke.getjar.view;

final class ChargeAnimationTask implements Runnable {
    final ChargeView owner;
    ChargeAnimationTask(ChargeView owner) {
        this.owner = owner;
    }
    // Advances the fill while running and this is the view's animation thread; restores the
    // offset for the current progress when stopped.
    @Override
    public final void run() {
        while (owner.running && owner.animThread == Thread.currentThread()) {
            owner.waveOffset += 5;
            if (owner.waveOffset > owner.bitmapWidth) {
                owner.waveOffset = (int) ((owner.progress / 100f) * owner.bitmapWidth);
            }
            owner.postInvalidate();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // On stop, the fill snaps back to the level for the current progress.
        if (!owner.running) {
            owner.waveOffset = (int) ((owner.progress / 100f) * owner.bitmapWidth);
            owner.postInvalidate();
        }
    }

}
