package com.torsarix.gramofonsetup.ui.activities;

/**
 * Overrides a() and b() so that both always return true.
 */
class ChooseRouterHockeyListener extends net.hockeyapp.android.g {

    final ChooseRouterActivity activity;

    ChooseRouterHockeyListener(ChooseRouterActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public boolean b() {
        return true;
    }
}
