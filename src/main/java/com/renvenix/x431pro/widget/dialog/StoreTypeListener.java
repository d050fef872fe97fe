/*
 * Writes a picked store type into the owner dialog's zipcodeEdit view.
 */
package com.renvenix.x431pro.widget.dialog;

final class StoreTypeListener implements StoreTypeDialog.OnStoreTypeSelectedListener {
    final ShopInfoDialog owner;

    StoreTypeListener(ShopInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onStoreTypeSelected(String text, int index) {
        owner.zipcodeEdit.setText(text);
        // The index is saved as a text tag, so index 2 becomes "2".
        owner.zipcodeEdit.setTag(String.valueOf(index));
    }
}
