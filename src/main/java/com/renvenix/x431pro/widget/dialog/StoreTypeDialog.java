/*
 * Single-list picker over a fixed array of shop-type labels. The array index plus one is the type
 * id, used both when a row is tapped and by getStoreTypeName to map an id back to its label.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** Lists the shop types; picking one reports its name and id (ids start at 1). */
public class StoreTypeDialog extends BaseDialog {

    public interface OnStoreTypeSelectedListener {
        void onStoreTypeSelected(String typeName, int typeId);
    }

    /**
     * Order matters: the entry at index 0 has id 1, so the third entry has id 3.
     */
    private static final String[] STORE_TYPES = {"综合维修", "快修快保", "4S店", "美容装潢", "轮胎服务", "其他"};

    private final OnStoreTypeSelectedListener listener;

    public StoreTypeDialog(Context context, OnStoreTypeSelectedListener listener) {
        super(context);
        this.listener = listener;
    }

    public static String getStoreTypeName(int typeId) {
        // Ids outside 1 to the array length, such as 0 or 7, return an empty string instead of
        // throwing.
        return typeId >= 1 && typeId <= STORE_TYPES.length ? STORE_TYPES[typeId - 1] : "";
    }

    @Override
    public View createContentView() {
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, STORE_TYPES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // position + 1 keeps the id consistent with getStoreTypeName; the dialog is
                    // dismissed even when no listener is set.
                    listener.onStoreTypeSelected(STORE_TYPES[position], position + 1);
                }
                dismiss();
            }
        });
        return listView;
    }
}
