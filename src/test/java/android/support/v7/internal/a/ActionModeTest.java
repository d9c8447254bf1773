package android.support.v7.internal.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.c.a_2;
import android.support.v7.c.b;
import android.support.v7.internal.widget.ActionBarContextView;
import android.support.v7.widget.ActionBarOverlayLayout;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 19: the action mode j shows on the action bar's context view and reports to its callback. */
@RunWith(RobolectricTestRunner.class)
public class ActionModeTest {
  private final List<String> calls = new ArrayList<>();
  private final b callback = new b() {
    @Override public boolean a(a_2 mode, Menu menu) {
      calls.add("create");
      menu.add(0, 1, 0, "Delete");
      return true;
    }

    @Override public boolean b(a_2 mode, Menu menu) {
      calls.add("prepare");
      return true;
    }

    @Override public boolean a(a_2 mode, MenuItem item) {
      calls.add("click " + item.getTitle());
      return true;
    }

    @Override public void a(a_2 mode) {
      calls.add("finish");
    }
  };
  private Context context;
  private f bar;
  private FrameLayout toolbar;
  private j mode;

  @Before public void startMode() {
    context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light);
    bar = new f();
    bar.l_2 = context;
    bar.s = new ActionBarContextView(context);
    bar.p = new ActionBarOverlayLayout(context);
    toolbar = new FrameLayout(context);
    bar.r = () -> toolbar;
    mode = new j(bar, context, callback);
    bar.a = mode;
  }

  @Test public void showsOnContextViewAndDispatchesMenu() {
    mode.b("Choose");
    mode.a("Two selected");
    assertEquals("Choose", bar.s.getTitle());
    assertEquals("Two selected", mode.g());
    mode.a(R.string.abc_action_mode_done);
    mode.b(R.string.abc_action_bar_up_description);
    assertEquals(context.getString(R.string.abc_action_mode_done), mode.f());
    assertEquals(context.getString(R.string.abc_action_bar_up_description), bar.s.getSubtitle());
    View custom = new View(context);
    mode.a(custom);
    assertSame(custom, mode.i());
    assertSame(bar.s, custom.getParent());
    mode.a(true);
    assertTrue(mode.h());

    assertTrue(mode.e());
    mode.d();
    assertTrue(mode.b().performIdentifierAction(1, 0));
    assertEquals(List.of("create", "prepare", "click Delete"), calls);
  }

  @Test public void finishTellsCallbackAndBringsBackToolbar() {
    mode.e();
    toolbar.setVisibility(View.GONE);
    mode.c();
    mode.c();
    assertEquals(List.of("create", "finish"), calls);
    assertNull(bar.a);
    assertEquals(View.VISIBLE, toolbar.getVisibility());
    assertEquals(View.GONE, bar.s.getVisibility());
    assertFalse(mode.b().performIdentifierAction(1, 0));

    // with the bar hidden, the bar keeps the ended mode and its callback for later
    bar.D = true;
    j hidden = new j(bar, context, callback);
    bar.a = hidden;
    hidden.c();
    assertSame(hidden, bar.b_3);
    assertSame(callback, bar.c);
    assertEquals(2, calls.size());
  }
}
