package android.support.v7.internal.widget;

import android.view.ViewGroup;

/**
 * Stand-in for the decor toolbar of appcompat's obfuscated internal copy (the role of
 * android.support.v7.widget.DecorToolbar), with only the call android.support.v7.internal.a.j makes.
 */
public interface DecorToolbar {
    /** The toolbar's view group. */
    ViewGroup a();
}
