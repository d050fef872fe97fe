package com.renvenix.x431pro.activity.diagnose.container;

/** What a long press on a car icon can do with it. */
public interface CarIconActionListener {
    void addToFavorites(int position);

    void removeItem(int position);
}
