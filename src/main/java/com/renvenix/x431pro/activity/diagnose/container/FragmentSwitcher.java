/*
 * Keeps one fragment of a fixed class in the datastream_container view for a tab host and reuses
 * that instance across switches. switchTo first detaches the current fragment and then attaches,
 * which reattaches the same object with refreshed arguments when it was detached and otherwise
 * instantiates a new one. After each attach the shared DataHolder goes to a fragment that
 * implements DataReceiver, and a ContentListener fragment is linked both ways with
 * contentListener; removeCurrent undoes both links, removes the fragment and commits.
 */
package com.renvenix.x431pro.activity.diagnose.container;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.tab.ContentListener;
import com.renvenix.x431pro.activity.diagnose.tab.DataHolder;
import com.renvenix.x431pro.activity.diagnose.tab.DataReceiver;
import com.renvenix.x431pro.activity.diagnose.tab.TransactionHost;

public class FragmentSwitcher<T extends Fragment> implements TransactionHost.SwitchListener {
    private final Activity activity;
    private final Class<T> fragmentClass;
    private final Bundle arguments;
    private Runnable attachCallback;
    private Fragment currentFragment;
    /**
     * Set by detachCurrent and consumed by the next attach, because a detach queued in an
     * uncommitted transaction does not yet make isDetached return true.
     */
    private boolean detachPending;
    /**
     * data to be routed to fragment.
     */
    private DataHolder data = null;
    /**
     * Public and set from outside; while null, attaching skips the two-way listener link.
     */
    public ContentListener contentListener = null;


    public FragmentSwitcher(Activity activity, Class<T> fragmentClass, Bundle arguments, Runnable attachCallback, DataHolder data) {
        this.activity = activity;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
        this.attachCallback = attachCallback;
        this.data = data;
    }

    @Override
    public final void clearContentListener() {
        this.contentListener = null;
    }

    @Override
    public final void detachCurrent(FragmentTransaction tx) {
        if (currentFragment != null) {
            tx.detach(currentFragment);
            detachPending = true;
        }
    }

    @Override
    public void attachFragment(TransactionHost.SwitchState state, FragmentTransaction tx) {
        if (this.attachCallback != null) {
            attachCallback.run();
        }

        // Read and cleared together so a pending detach counts for exactly one attach.
        boolean pending = detachPending;
        detachPending = false;
        if (currentFragment != null && (currentFragment.isDetached() || pending)) {
            // Don't recreate the fragment if it's just detached.
            // But update its arguments.
            currentFragment.getArguments().putAll(arguments);
            tx.attach(currentFragment);
        } else {
            currentFragment = Fragment.instantiate(activity, fragmentClass.getName(), arguments);
            tx.replace(R.id.datastream_container, currentFragment);
        }

        // Forward the data holder.
        if (currentFragment instanceof DataReceiver) {
            ((DataReceiver) currentFragment).setData(data);
        }
        if (currentFragment instanceof ContentListener && contentListener != null) {
            contentListener.setContentListener((ContentListener) currentFragment);
            ((ContentListener) currentFragment).setContentListener(contentListener);
        }
    }

    @Override
    public final void removeCurrent(FragmentTransaction tx) {
        if (currentFragment != null) {
            if (currentFragment instanceof DataReceiver) {
                ((DataReceiver) currentFragment).setData(null);
            }
            if (currentFragment instanceof ContentListener) {
                ((ContentListener) currentFragment).setContentListener(null);
            }
            // Commits the caller's transaction here, allowing state loss, so the caller must not
            // commit it again.
            tx.remove(currentFragment).commitAllowingStateLoss();
            // Cleared so the next attach builds a fresh instance.
            currentFragment = null;
        }
    }

    @Override
    public final void switchTo(TransactionHost.SwitchState state, FragmentTransaction tx) {
        detachCurrent(tx);
        attachFragment(state,tx);
    }
}
