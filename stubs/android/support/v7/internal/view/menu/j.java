package android.support.v7.internal.view.menu;

import android.view.MenuItem;

/**
 * Stand-in for appcompat's obfuscated internal menu-builder callback (the role of
 * android.support.v7.view.menu.MenuBuilder.Callback); i hands the served callback's calls on to it.
 */
public interface j {
    /** An item of the menu was selected. */
    boolean a(i menu, MenuItem item);

    /** The menu's mode changed. */
    void a(i menu);
}
