/*
 * Wraps a list of items in a ListView built by createContentView, labelling each row through
 * itemName and handing taps straight to the caller's listener. SoftSelectDialog and
 * VinChooseDialog reuse it unchanged.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.db.SoftPackage;

import java.util.ArrayList;
import java.util.List;

/** Lists the packages that match a vehicle; the listener gets the tapped row, whose item is the package. */
public class PackageSelectDialog extends BaseDialog {
    private final List<?> items;
    private final AdapterView.OnItemClickListener listener;

    public PackageSelectDialog(Context context, List<?> items, AdapterView.OnItemClickListener listener) {
        super(context);
        // A null list becomes an empty one, so the ArrayList copy in createContentView cannot
        // throw and the dialog just shows no rows.
        this.items = items == null ? new ArrayList<Object>() : items;
        this.listener = listener;
        setTitle(R.string.ecology_select_vehicle);
    }

    static String itemName(Object item) {
        if (item instanceof SoftPackage) {
            SoftPackage softPackage = (SoftPackage) item;
            // Label fallback is displayName, then softName, then softPackageId; a package with
            // only an id set shows that id, and one with all three null gets a null label.
            return softPackage.displayName != null ? softPackage.displayName
                    : softPackage.softName != null ? softPackage.softName : softPackage.softPackageId;
        }
        // Any other item shows its toString, and a null item shows the text "null".
        return String.valueOf(item);
    }

    @Override
    public View createContentView() {
        ListView listView = new ListView(getContext());
        // The adapter gets a copy of items, so later changes to the caller's list do not appear;
        // getView replaces the default toString text with itemName.
        listView.setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<Object>(items)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(itemName(getItem(position)));
                return view;
            }
        });
        // The listener receives the ListView and position, so parent.getItemAtPosition(position)
        // yields the original item object, such as the SoftPackage.
        listView.setOnItemClickListener(listener);
        return listView;
    }
}
