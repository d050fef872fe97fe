/*
 * Calls the fragment's refresh helper with false on whichever thread runs it.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

final class FragmentRefreshRunnable implements Runnable {
    final BaseAIDiagnoseFragment fragment;

    FragmentRefreshRunnable(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseAIDiagnoseFragment.access$7000(this.fragment, false);
    }
}
