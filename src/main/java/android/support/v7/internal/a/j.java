package android.support.v7.internal.a;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Action-mode object with its own menu; title, subtitle and custom view live on a.s, and d is
 * nulled once c() ends the mode.
 */
public class j extends android.support.v7.c.a_2 implements android.support.v7.internal.view.menu.j {
    final f a;
    private final Context b;
    private final android.support.v7.internal.view.menu.i c;
    private android.support.v7.c.b d;
    private WeakReference<View> e;

    public j(f action, Context context, android.support.v7.c.b callback) {
        super();
        this.a = action;
        this.b = context;
        this.d = callback;
        this.c = new android.support.v7.internal.view.menu.i(context).a(1);
        this.c.a(this);
    }

    @Override
    public MenuInflater a() {
        return new android.support.v7.internal.view.f(b);
    }

    /**
     * Sets the title through b(CharSequence); b(int) conversely sets the subtitle through
     * a(CharSequence).
     */
    @Override
    public void a(int resId) {
        b(a.l_2.getResources().getString(resId));
    }

    @Override
    public void a(android.support.v7.internal.view.menu.i menuBuilder) {
        if (d != null) {
            d();
            a.s.a();
        }
    }

    @Override
    public void a(View view) {
        a.s.setCustomView(view);
        e = new WeakReference<>(view);
    }

    @Override
    public void a(CharSequence subtitle) {
        a.s.setSubtitle(subtitle);
    }

    @Override
    public void a(boolean titleOptional) {
        super.a(titleOptional);
        a.s.setTitleOptional(titleOptional);
    }

    @Override
    public boolean a(android.support.v7.internal.view.menu.i menuBuilder, MenuItem item) {
        // Returns false once c() has cleared d; a(menuBuilder) likewise does nothing then.
        if (d != null) {
            return d.a(this, item);
        }
        return false;
    }

    @Override
    public Menu b() {
        return c;
    }

    @Override
    public void b(int resId) {
        a(a.l_2.getResources().getString(resId));
    }

    @Override
    public void b(CharSequence title) {
        a.s.setTitle(title);
    }

    @Override
    public void c() {
        // Acts only while this is a.a; a.a is cleared last, so repeat calls do nothing.
        if (a.a == this) {
            // When the check passes the callback is told now; otherwise this and d are stored on
            // a.
            if (f.b(a.D, a.E, false)) {
                d.a(this);
            } else {
                a.b_3 = this;
                a.c = d;
            }
            d = null;
            a.l(false);
            a.s.b();
            a.r.a().sendAccessibilityEvent(32);
            a.p.setHideOnContentScrollEnabled(a.d);
            a.a = null;
        }
    }

    @Override
    public void d() {
        if (a.a == this) {
            // g() and h() always come in pairs; finally runs h() even if the callback throws.
            c.g();
            try {
                d.b(this, c);
            } finally {
                c.h();
            }
        }
    }

    public boolean e() {
        c.g();
        try {
            return d.a(this, c);
        } finally {
            c.h();
        }
    }

    @Override
    public CharSequence f() {
        return a.s.getTitle();
    }

    @Override
    public CharSequence g() {
        return a.s.getSubtitle();
    }

    @Override
    public boolean h() {
        return a.s.d();
    }

    @Override
    public View i() {
        // Held weakly; returns null when no view was set or it has been collected.
        if (e != null) {
            return e.get();
        }
        return null;
    }
}
