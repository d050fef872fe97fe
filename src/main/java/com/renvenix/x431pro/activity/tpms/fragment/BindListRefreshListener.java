package com.renvenix.x431pro.activity.tpms.fragment;

import android.widget.ListView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

/**
 * The type Bind list refresh listener.
 */
final class BindListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final TpmsgunBindFragment fragment;

    /**
     * Instantiates a new Bind list refresh listener.
     *
     * @param tpmsgunBindFragment the tpmsgun bind fragment
     */
    BindListRefreshListener(TpmsgunBindFragment tpmsgunBindFragment) {
        this.fragment = tpmsgunBindFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // userId is re-read because doInBackground sends it.
        fragment.userId = PreferenceHelper.getInstance(fragment.mContext).getString("user_id");
        // 12577 equals requestLoadList (12367 + 210).
        fragment.request(12577);
    }
}
