/*
 * Backs an action mode with a MenuBuilder of its own while every visible part (title, subtitle,
 * title-optional flag, custom view) is stored on the WindowDecorActionBar's contextView and read
 * back from there. dispatchOnCreate hands the empty menu to the callback's onCreateActionMode,
 * invalidate reruns onPrepareActionMode, and finish tears the mode down once. Menu clicks and mode
 * changes come back through the MenuBuilder.Callback methods registered in the constructor. The
 * bar's actionMode field decides whether invalidate and finish act at all.
 */
package android.support.v7.internal.app;

import android.content.Context;
import android.support.v7.view.ActionMode;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;

/**
 * Action-mode object with its own menu; title, subtitle and custom view live on the action bar's
 * context view, and callback is nulled once finish() ends the mode.
 */
public class ActionModeImpl extends ActionMode implements MenuBuilder.Callback {
    /**
     * Package-visible; finish reads and resets the bar's actionMode, deferred-destroy fields,
     * views and hide-on-scroll setting through it.
     */
    final WindowDecorActionBar actionBar;
    private final Context context;
    private final MenuBuilder menu;
    /**
     * The one copy of the client's callback; invalidate does not test it for null and relies on
     * the actionMode check instead.
     */
    private ActionMode.Callback callback;
    /**
     * Weak, so this mode does not keep the custom view alive after the context view drops it.
     */
    private WeakReference<View> customView;

    public ActionModeImpl(WindowDecorActionBar action, Context context, ActionMode.Callback callback) {
        super();
        this.actionBar = action;
        this.context = context;
        this.callback = callback;
        // Items default to showing as actions when there is room; registering this as the menu's
        // callback routes item clicks and mode changes to the methods below.
        this.menu = new MenuBuilder(context).setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        this.menu.setCallback(this);
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A new inflater on every call, built on this mode's context rather than the bar's.
        return new SupportMenuInflater(context);
    }

    /**
     * Sets the title through setTitle(CharSequence); setSubtitle(int) likewise sets the subtitle
     * through setSubtitle(CharSequence).
     */
    @Override
    public void setTitle(int resId) {
        setTitle(actionBar.context.getResources().getString(resId));
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        if (callback != null) {
            // A mode change first reprepares the menu through the callback, then opens the
            // overflow on the context view.
            invalidate();
            actionBar.contextView.showOverflowMenu();
        }
    }

    @Override
    public void setCustomView(View view) {
        actionBar.contextView.setCustomView(view);
        // Replaces any earlier reference, so getCustomView only ever returns the latest view.
        customView = new WeakReference<>(view);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        actionBar.contextView.setSubtitle(subtitle);
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        // Passed to the base class first, then to the context view, which isTitleOptional reads
        // back.
        super.setTitleOptionalHint(titleOptional);
        actionBar.contextView.setTitleOptional(titleOptional);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
        // Returns false once finish() has cleared callback; onMenuModeChange likewise does nothing
        // then.
        if (callback != null) {
            return callback.onActionItemClicked(this, item);
        }
        return false;
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public void setSubtitle(int resId) {
        setSubtitle(actionBar.context.getResources().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        actionBar.contextView.setTitle(title);
    }

    @Override
    public void finish() {
        // Acts only while this is the bar's action mode; that is cleared last, so repeat calls do
        // nothing.
        if (actionBar.actionMode == this) {
            // When the check passes the callback is told now; otherwise this and callback are
            // stored on the bar.
            if (WindowDecorActionBar.checkShowingFlags(actionBar.hiddenByApp, actionBar.hiddenBySystem, false)) {
                callback.onDestroyActionMode(this);
            } else {
                actionBar.deferredDestroyActionMode = this;
                actionBar.deferredModeDestroyCallback = callback;
            }
            // Cleared before the bar animates out, so menu events that arrive during the teardown
            // reach no callback.
            callback = null;
            // The bar leaves action mode, the context view closes, accessibility services hear of
            // a window state change, and hide-on-scroll goes back to the bar's own setting.
            actionBar.animateToMode(false);
            actionBar.contextView.closeMode();
            actionBar.decorToolbar.getViewGroup().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            actionBar.overlayLayout.setHideOnContentScrollEnabled(actionBar.hideOnContentScroll);
            actionBar.actionMode = null;
        }
    }

    @Override
    public void invalidate() {
        if (actionBar.actionMode == this) {
            // The stop and start calls always come in pairs; finally restarts even if the
            // callback throws.
            menu.stopDispatchingItemsChanged();
            try {
                // callback is non-null here as long as the constructor got one, because finish
                // clears it before clearing actionMode.
                callback.onPrepareActionMode(this, menu);
            } finally {
                menu.startDispatchingItemsChanged();
            }
        }
    }

    /**
     * Lets the callback fill the menu while item-change notifications are held back; it returns
     * the callback's answer, where false means the mode should not start.
     */
    public boolean dispatchOnCreate() {
        menu.stopDispatchingItemsChanged();
        try {
            return callback.onCreateActionMode(this, menu);
        } finally {
            menu.startDispatchingItemsChanged();
        }
    }

    @Override
    public CharSequence getTitle() {
        // The getters read the context view rather than a field, so they return whatever the
        // setters above last stored there.
        return actionBar.contextView.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return actionBar.contextView.getSubtitle();
    }

    @Override
    public boolean isTitleOptional() {
        return actionBar.contextView.isTitleOptional();
    }

    @Override
    public View getCustomView() {
        // Held weakly; returns null when no view was set or it has been collected.
        if (customView != null) {
            return customView.get();
        }
        return null;
    }
}
