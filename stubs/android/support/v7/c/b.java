package android.support.v7.c;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Stand-in for appcompat's obfuscated internal action-mode callback (the role of
 * android.support.v7.view.ActionMode.Callback), with only the calls android.support.v7.internal.a.j
 * makes.
 */
public interface b {
    /** Creates the menu of the mode. */
    boolean a(a_2 mode, Menu menu);

    /** Prepares the menu of the mode again. */
    boolean b(a_2 mode, Menu menu);

    /** An item of the mode's menu was clicked. */
    boolean a(a_2 mode, MenuItem item);

    /** The mode has ended. */
    void a(a_2 mode);
}
