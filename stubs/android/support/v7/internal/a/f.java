package android.support.v7.internal.a;

import android.content.Context;
import android.support.v7.internal.widget.ActionBarContextView;
import android.support.v7.internal.widget.DecorToolbar;
import android.support.v7.widget.ActionBarOverlayLayout;
import android.view.View;

/**
 * Stand-in for appcompat's obfuscated internal action bar implementation, with only the fields and
 * calls its action mode j makes.
 */
public class f {
    /** The current action mode. */
    j a;
    /** Ended mode whose callback is told later, and that callback. */
    android.support.v7.c.a_2 b_3;
    android.support.v7.c.b c;
    /** Whether the bar hides on content scroll. */
    boolean d;
    Context l_2;
    ActionBarOverlayLayout p;
    DecorToolbar r;
    ActionBarContextView s;
    /** Hidden by the app, hidden by the system. */
    boolean D;
    boolean E;

    /** Whether the bar is shown for these flags. */
    static boolean b(boolean hiddenByApp, boolean hiddenBySystem, boolean showingForActionMode) {
        return showingForActionMode || !(hiddenByApp || hiddenBySystem);
    }

    /** Shows the context view instead of the toolbar, or back. */
    void l(boolean toActionMode) {
        r.a().setVisibility(toActionMode ? View.GONE : View.VISIBLE);
        s.setVisibility(toActionMode ? View.VISIBLE : View.GONE);
    }
}
