/*
 * Undoes the forward scroll by scrolling the edit's scroll container, or its parent view when none
 * is set, vertically by minus the saved scrollOffset.
 */
package cn.landania.passguard;

import android.view.View;

final class ReverseScrollRunnable implements Runnable {
    private PassGuardEditController controller;

    ReverseScrollRunnable(PassGuardEditController editController) {
        super();
        this.controller = editController;
    }

    @Override
    public final void run() {
        (this.controller.edit.scrollContainer != null ? this.controller.edit.scrollContainer : (View)this.controller.edit.getParent()).scrollBy(0,
                -this.controller.edit.scrollOffset);
    }
}
