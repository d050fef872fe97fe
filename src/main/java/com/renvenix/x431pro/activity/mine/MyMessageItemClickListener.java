/*
 * Opens the detail screen for a tapped message. It reads the SysAppMessageDto at the tapped
 * position from the adapter and passes its app message id as "detailId".
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.module.user.dto.SysAppMessageDto;

final class MyMessageItemClickListener implements AdapterView.OnItemClickListener {
    final MyMessageListFragment fragment;

    MyMessageItemClickListener(MyMessageListFragment myMessageListFragment) {
        this.fragment = myMessageListFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MyMessageDetailFragment myMessageDetailFragment = new MyMessageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("detailId", ((SysAppMessageDto) adapterView.getItemAtPosition(position)).getAppMsgId());
        // The fragment is added, not replaced, so the list stays underneath the detail screen.
        this.fragment.addFragment(myMessageDetailFragment.getClass().getName(), bundle);
    }
}
