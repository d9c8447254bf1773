/*
 * Drives ActionModeImpl against a WindowDecorActionBar whose package-visible fields are wired by
 * hand, so no activity is needed. Setup gives the bar a themed context, a context view, an overlay
 * layout and a toolbar wrapper, then registers the mode as the bar's current one. The callback
 * logs each call as a string in calls, so a test checks both what the context view shows and the
 * exact order of callback events.
 */
package android.support.v7.internal.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.ActionBarContextView;
import android.support.v7.widget.ActionBarOverlayLayout;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.ToolbarWidgetWrapper;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 19: the action mode shows on the action bar's context view and reports to its callback. */
@RunWith(RobolectricTestRunner.class)
public class ActionModeTest {
  /**
   * Ordered log of callback events; the tests compare it against whole lists, so an extra or
   * reordered call fails them.
   */
  private final List<String> calls = new ArrayList<>();
  private final ActionMode.Callback callback = new ActionMode.Callback() {
    @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      calls.add("create");
      // Adds the item with id 1 that the tests later fire through performIdentifierAction(1, 0);
      // its title, Delete, is what the click entry records.
      menu.add(0, 1, 0, "Delete");
      return true;
    }

    @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      calls.add("prepare");
      return true;
    }

    @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      calls.add("click " + item.getTitle());
      return true;
    }

    @Override public void onDestroyActionMode(ActionMode mode) {
      calls.add("finish");
    }
  };
  private Context context;
  private WindowDecorActionBar bar;
  private Toolbar toolbar;
  private ActionModeImpl mode;

  @Before public void startMode() {
    // AppCompat widgets need an AppCompat theme, so the application context is wrapped with
    // Theme_AppCompat_Light before any view is built.
    context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light);
    bar = new WindowDecorActionBar();
    bar.context = context;
    bar.contextView = new ActionBarContextView(context);
    bar.overlayLayout = new ActionBarOverlayLayout(context);
    toolbar = new Toolbar(context);
    bar.decorToolbar = new ToolbarWidgetWrapper(toolbar, false);
    mode = new ActionModeImpl(bar, context, callback);
    // Marks this mode as the bar's active one; the finish test expects this field to be null
    // afterwards.
    bar.actionMode = mode;
  }

  @Test public void showsOnContextViewAndDispatchesMenu() {
    mode.setTitle("Choose");
    mode.setSubtitle("Two selected");
    assertEquals("Choose", bar.contextView.getTitle());
    assertEquals("Two selected", mode.getSubtitle());
    mode.setTitle(R.string.abc_action_mode_done);
    mode.setSubtitle(R.string.abc_action_bar_up_description);
    assertEquals(context.getString(R.string.abc_action_mode_done), mode.getTitle());
    assertEquals(context.getString(R.string.abc_action_bar_up_description), bar.contextView.getSubtitle());
    View custom = new View(context);
    mode.setCustomView(custom);
    assertSame(custom, mode.getCustomView());
    assertSame(bar.contextView, custom.getParent());
    mode.setTitleOptionalHint(true);
    assertTrue(mode.isTitleOptional());

    // No callback has run yet, so calls receives only what dispatchOnCreate and invalidate add:
    // create, then prepare.
    assertTrue(mode.dispatchOnCreate());
    mode.invalidate();
    assertTrue(mode.getMenu().performIdentifierAction(1, 0));
    assertEquals(List.of("create", "prepare", "click Delete"), calls);
  }

  @Test public void finishTellsCallbackAndBringsBackToolbar() {
    mode.dispatchOnCreate();
    toolbar.setVisibility(View.GONE);
    mode.finish();
    // The second finish adds no further entry, so the log stays at create and finish.
    mode.finish();
    assertEquals(List.of("create", "finish"), calls);
    assertNull(bar.actionMode);
    assertEquals(View.VISIBLE, toolbar.getVisibility());
    assertEquals(View.GONE, bar.contextView.getVisibility());
    // After finish, the menu no longer runs the Delete item, so the action reports false and no
    // click entry is logged.
    assertFalse(mode.getMenu().performIdentifierAction(1, 0));

    // with the bar hidden, the bar keeps the ended mode and its callback for later
    bar.hiddenByApp = true;
    ActionModeImpl hidden = new ActionModeImpl(bar, context, callback);
    bar.actionMode = hidden;
    hidden.finish();
    assertSame(hidden, bar.deferredDestroyActionMode);
    assertSame(callback, bar.deferredModeDestroyCallback);
    // The log keeps its two entries, so onDestroyActionMode has not run for the hidden mode.
    assertEquals(2, calls.size());
  }
}
