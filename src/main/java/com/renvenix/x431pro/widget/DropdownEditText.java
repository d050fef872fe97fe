/*
 * Extends the clearable field with a popup list of stored entries that opens when a tap is
 * released anywhere but the clear icon. setList copies entries into DropdownAdapter, whose rows
 * show the text and, when createRemoveListener returns a listener, a remove button; picking a row
 * calls onItemChosen and closes the popup. By default a pick fills the field and, when a password
 * field is linked, fills it from the preference stored under the entry's text. Subclasses change
 * pick and remove behavior by overriding those two hooks.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/** Text field with a drop-down of saved entries; each entry can be picked or removed. */
public class DropdownEditText extends ClearEditText {
    /**
     * onItemChosen reads the password saved for a picked entry from here, keyed by the entry text.
     */
    public final PreferenceManager preferences;
    public EditText passwordEditText;
    public boolean isPlateMode;
    public DropdownAdapter adapter;
    private View anchorView;
    private PopupWindow popupWindow;
    private float listTextSize;
    /**
     * A message with what 1 posted here closes the popup on the main thread; any other message is
     * consumed without effect.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                dismissDropdown();
            }
            return true;
        }
    });

    public DropdownEditText(Context context) {
        this(context, null);
    }

    public DropdownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        preferences = PreferenceManager.getInstance(context);
        adapter = new DropdownAdapter(this, new ArrayList<String>());
    }

    public void setList(List<String> items) {
        // Copies the list so later changes to the caller's list don't reach the adapter; null
        // gives an empty list, which keeps showDropdown from opening.
        adapter.items = items == null ? new ArrayList<String>() : new ArrayList<String>(items);
        adapter.notifyDataSetChanged();
    }

    public void setView(View anchor) {
        anchorView = anchor;
    }

    /**
     * Stored in sp; the default 0 leaves rows at the platform size, and only rows created after
     * the call pick it up.
     */
    public void setListTextSize(int textSizeSp) {
        listTextSize = textSizeSp;
    }

    public void setPasswordText(EditText passwordEditText) {
        this.passwordEditText = passwordEditText;
    }

    /**
     * Returning null here hides each row's remove button, as getView checks.
     */
    protected View.OnClickListener createRemoveListener(DropdownAdapter adapter, DropdownAdapter.ViewHolder holder) {
        return new UsernameRemoveListener(adapter, holder);
    }

    protected void onItemChosen(int position, String item) {
        setText(item);
        // Puts the cursor after the picked text, e.g. at position 5 for a five-character entry.
        setSelection(item.length());
        if (passwordEditText != null) {
            passwordEditText.setText(preferences.getString(item));
        }
    }

    public void showDropdown() {
        // With no entries, no popup opens at all.
        if (adapter.items.isEmpty()) {
            return;
        }
        // The popup hangs below the view given to setView, or below this field when none was set.
        View anchor = anchorView != null ? anchorView : this;
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemChosen(position, adapter.items.get(position));
                dismissDropdown();
            }
        });
        // Before layout the anchor width is 0, so the popup then wraps its content; the true flag
        // makes it focusable so it takes input until dismissed.
        popupWindow = new PopupWindow(listView, anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    public void dismissDropdown() {
        // Does nothing when no popup has been created or it is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the horizontal position is tested: any release to the right of the text area counts
        // as the clear icon, which ClearEditText handles, so the list stays closed then.
        boolean onClearIcon = getCompoundDrawables()[2] != null && event.getX() > getWidth() - getTotalPaddingRight();
        if (event.getAction() == MotionEvent.ACTION_UP && !onClearIcon) {
            showDropdown();
        }
        return super.onTouchEvent(event);
    }

    /** Rows of the drop-down: the entry and a remove button. */
    public static class DropdownAdapter extends BaseAdapter {
        public final DropdownEditText owner;
        public ArrayList<String> items;

        DropdownAdapter(DropdownEditText owner, ArrayList<String> items) {
            this.owner = owner;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are built in code; recycled rows reuse the holder stored in their tag.
            if (convertView == null) {
                Context context = parent.getContext();
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                holder = new ViewHolder();
                holder.textView = new TextView(context);
                // 0 means no size was set, so the row keeps the default text size.
                if (owner.listTextSize > 0) {
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, owner.listTextSize);
                }
                // 8dp of padding on every side, e.g. 16 px at density 2.
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
                holder.textView.setPadding(pad, pad, pad, pad);
                holder.removeView = new ImageView(context);
                holder.removeView.setImageResource(android.R.drawable.ic_menu_delete);
                // Zero width with weight 1 lets the text take all the room the remove button
                // leaves.
                row.addView(holder.textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                row.addView(holder.removeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setTag(holder);
                convertView = row;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(items.get(position));
            // Rebuilt on every bind because a recycled holder may now show a different entry.
            View.OnClickListener removeListener = owner.createRemoveListener(this, holder);
            holder.removeView.setVisibility(removeListener == null ? View.GONE : View.VISIBLE);
            holder.removeView.setOnClickListener(removeListener);
            return convertView;
        }

        /** Views of one row. */
        public static class ViewHolder {
            public TextView textView;
            public ImageView removeView;
        }
    }
}
