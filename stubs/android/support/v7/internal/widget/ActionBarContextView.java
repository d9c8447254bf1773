package android.support.v7.internal.widget;

import android.content.Context;

/**
 * Stand-in for the context view of appcompat's obfuscated internal copy, with its obfuscated calls
 * that android.support.v7.internal.a.j makes; the work is done by the served
 * android.support.v7.widget.ActionBarContextView.
 */
public class ActionBarContextView extends android.support.v7.widget.ActionBarContextView {
    public ActionBarContextView(Context context) {
        super(context);
    }

    /** Shows the overflow menu. */
    public boolean a() {
        return showOverflowMenu();
    }

    /** Closes the mode's views. */
    public void b() {
        closeMode();
    }

    /** Whether the title is left out. */
    public boolean d() {
        return isTitleOptional();
    }
}
