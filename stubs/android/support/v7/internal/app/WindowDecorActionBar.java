/*
 * Switches between the toolbar and the context view by visibility alone, with no fade, unlike
 * appcompat, which animates the change.
 */
package android.support.v7.internal.app;

import android.content.Context;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.ActionBarContextView;
import android.support.v7.widget.ActionBarOverlayLayout;
import android.support.v7.widget.DecorToolbar;
import android.view.View;

/**
 * Stand-in for appcompat's internal action bar implementation, with only the fields and calls its
 * action mode ActionModeImpl makes; appcompat 23.1.1 keeps these private to its own action mode.
 */
public class WindowDecorActionBar {
    /** The current action mode. */
    ActionModeImpl actionMode;
    /** Ended mode whose callback is told later, and that callback. */
    ActionMode deferredDestroyActionMode;
    ActionMode.Callback deferredModeDestroyCallback;
    /** Whether the bar hides on content scroll. */
    boolean hideOnContentScroll;
    Context context;
    ActionBarOverlayLayout overlayLayout;
    DecorToolbar decorToolbar;
    ActionBarContextView contextView;
    /** Hidden by the app, hidden by the system. */
    boolean hiddenByApp;
    boolean hiddenBySystem;

    /** Whether the bar is shown for these flags. */
    static boolean checkShowingFlags(boolean hiddenByApp, boolean hiddenBySystem, boolean showingForActionMode) {
        return showingForActionMode || !(hiddenByApp || hiddenBySystem);
    }

    /** Shows the context view instead of the toolbar, or back. */
    void animateToMode(boolean toActionMode) {
        decorToolbar.getViewGroup().setVisibility(toActionMode ? View.GONE : View.VISIBLE);
        contextView.setVisibility(toActionMode ? View.VISIBLE : View.GONE);
    }
}
