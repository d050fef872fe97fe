/*
 * Turns the drop-down field into a picker of fixed choices: rows get no remove button, and a pick
 * sets the text, records the row position and tells an optional callback. The stored position can
 * be read back with getSelectItemPostion.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Drop-down of fixed choices; reports the position of the chosen one. */
public class ListDropDownEditText extends DropdownEditText {

    public interface SelectItemCallBack {
        void onItemSelected(int position);
    }

    private SelectItemCallBack selectItemCallBack;
    /**
     * Stays -1 until an entry is picked; setList does not reset it.
     */
    private int selectItemPosition = -1;

    public ListDropDownEditText(Context context) {
        super(context);
    }

    public ListDropDownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectItemCallBack(SelectItemCallBack callBack) {
        selectItemCallBack = callBack;
    }

    public int getSelectItemPostion() {
        return selectItemPosition;
    }

    @Override
    protected View.OnClickListener createRemoveListener(DropdownAdapter adapter, DropdownAdapter.ViewHolder holder) {
        // Null makes DropdownAdapter.getView hide every remove button, so choices can't be
        // deleted.
        return null;
    }

    @Override
    protected void onItemChosen(int position, String item) {
        // Unlike the parent, no cursor move and no password fill happen here.
        setText(item);
        selectItemPosition = position;
        if (selectItemCallBack != null) {
            selectItemCallBack.onItemSelected(position);
        }
    }
}
