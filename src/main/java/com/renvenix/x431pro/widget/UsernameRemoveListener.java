/*
 * Delete handler for one saved login in the username dropdown. It removes the name from the
 * adapter list and refreshes the owner, then edits both stored copies: the serialized name list
 * under "username_list" and the password map loaded through UserSettingHelper. If the removed name
 * was showing, the name and password fields move to the first remaining name or are emptied, and
 * the stored login name and password are updated to match. Both stores are then written back, and
 * the removed name's own preference entry is set to empty.
 */
package com.renvenix.x431pro.widget;

import android.view.View;

import com.renvenix.x431pro.activity.login.UserSettingHelper;
import com.renvenix.x431pro.utils.StringUtils;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;

final class UsernameRemoveListener implements View.OnClickListener {
    final DropdownEditText.DropdownAdapter adapter;
    final DropdownEditText.DropdownAdapter.ViewHolder holder;

    UsernameRemoveListener(DropdownEditText.DropdownAdapter adapter, DropdownEditText.DropdownAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public final void onClick(View view) {
        String userName = this.holder.textView.getText().toString();
        this.adapter.items.remove(userName);
        DropdownEditText.DropdownAdapter dropdownAdapter = this.adapter.owner.adapter;
        dropdownAdapter.items = this.adapter.items;
        dropdownAdapter.notifyDataSetChanged();
        String currentUserName = this.adapter.owner.preferences.getString("username_list");
        // These empty defaults survive if reading throws. A deserialization failure keeps both
        // empty, a failure in loadUserMap keeps the list but leaves the map empty, and the save
        // below then writes whatever is held.
        ArrayList<String> userNameList = new ArrayList<>();
        HashMap<String, String> userPasswords = new HashMap<>();
        UserSettingHelper userSettingHelper = new UserSettingHelper();
        try {
            userNameList = (ArrayList) StringUtils.deserializeObject(currentUserName);
            userPasswords = userSettingHelper.loadUserMap();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        // Removal is by value, so a name that is not present leaves the collection unchanged.
        userNameList.remove(userName);
        userPasswords.remove(userName);
        if (this.adapter.owner.getText().toString().equals(userName)) {
            if (this.adapter.items.size() > 0) {
                String curUserName = this.adapter.items.get(0);
                // Passwords are read from a preference keyed by the user name itself, which is the
                // same key emptied for the removed name at the end.
                String curUserPassword = this.adapter.owner.preferences.getString(this.adapter.items.get(0));
                this.adapter.owner.setText(this.adapter.items.get(0));
                this.adapter.owner.passwordEditText.setText(this.adapter.owner.preferences.getString(this.adapter.items.get(0)));
                this.adapter.owner.preferences.putString("login_username", curUserName);
                this.adapter.owner.preferences.putString("login_password", curUserPassword);
                this.adapter.owner.handler.sendEmptyMessage(1);
            } else {
                this.adapter.owner.setText("");
                this.adapter.owner.passwordEditText.setText("");
                this.adapter.owner.handler.sendEmptyMessage(1);
                this.adapter.owner.preferences.putString("login_username", "");
                this.adapter.owner.preferences.putString("login_password", "");
            }
        }
        // The map goes through encodeUserMap before saveUserMap. The per-name entry is cleared by
        // reading the row's text again, which still holds the removed name.
        try {
            userSettingHelper.saveUserMap(UserSettingHelper.encodeUserMap(userPasswords));
            this.adapter.owner.preferences.putString("username_list", StringUtils.serializeObject(userNameList));
            this.adapter.owner.preferences.putString(this.holder.textView.getText().toString(), "");
        } catch (IOException e4) {
            e4.printStackTrace();
        }
    }
}
