package android.support.v7.c;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * Stand-in for appcompat's obfuscated internal action-mode base class (the role of
 * android.support.v7.view.ActionMode), with only the members its action mode
 * android.support.v7.internal.a.j overrides or calls.
 */
public abstract class a_2 {
    private boolean a;

    /** Menu inflater of the mode. */
    public abstract MenuInflater a();

    /** Sets the title from a string resource. */
    public abstract void a(int resId);

    /** Sets the custom view. */
    public abstract void a(View view);

    /** Sets the subtitle. */
    public abstract void a(CharSequence subtitle);

    /** Keeps the hint that the title may be left out. */
    public void a(boolean titleOptional) {
        a = titleOptional;
    }

    /** Menu of the mode. */
    public abstract Menu b();

    /** Sets the subtitle from a string resource. */
    public abstract void b(int resId);

    /** Sets the title. */
    public abstract void b(CharSequence title);

    /** Ends the mode. */
    public abstract void c();

    /** Lets the callback prepare the menu again. */
    public abstract void d();

    /** Title. */
    public abstract CharSequence f();

    /** Subtitle. */
    public abstract CharSequence g();

    /** Whether the title is left out. */
    public abstract boolean h();

    /** Custom view. */
    public abstract View i();
}
