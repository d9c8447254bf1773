package android.support.v7.internal.view.menu;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;

/**
 * Stand-in for appcompat's obfuscated internal menu builder; the work is done by the served
 * android.support.v7.view.menu.MenuBuilder.
 */
public class i extends MenuBuilder {
    public i(Context context) {
        super(context);
    }

    /** Sets the default show-as-action of new items. */
    public i a(int actionEnum) {
        setDefaultShowAsAction(actionEnum);
        return this;
    }

    /** Sets the callback, through the served MenuBuilder.Callback. */
    public void a(final j callback) {
        setCallback(new Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return callback.a(i.this, item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
                callback.a(i.this);
            }
        });
    }

    /** Stops dispatching item changes. */
    public void g() {
        stopDispatchingItemsChanged();
    }

    /** Starts dispatching item changes again. */
    public void h() {
        startDispatchingItemsChanged();
    }

    /**
     * The android-all Menu declares this public (empty default) while MenuBuilder's is
     * package-private; without it this class does not compile against android-all.
     */
    @Override
    public void setOptionalIconsVisible(boolean visible) {
    }
}
