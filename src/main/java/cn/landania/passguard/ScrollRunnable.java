/*
 * Scrolls the edit's scroll container, or its parent view when no container is set, vertically by
 * the scrollOffset saved in scrollToCursor.
 */
package cn.landania.passguard;

import android.view.View;

final class ScrollRunnable implements Runnable {
    private PassGuardEditController controller;

    ScrollRunnable(PassGuardEditController editController) {
        super();
        this.controller = editController;
    }

    @Override
    public final void run() {
        // A negative offset is skipped, and restoreScroll likewise skips it, so nothing needs
        // undoing.
        if(this.controller.edit.scrollOffset < 0) {
            return;
        }

        if(this.controller.edit.scrollContainer != null) {
            this.controller.edit.scrollContainer.scrollBy(0, this.controller.edit.scrollOffset);
        }
        else {
            ((View)this.controller.edit.getParent()).scrollBy(0, this.controller.edit.scrollOffset);
        }
    }
}
