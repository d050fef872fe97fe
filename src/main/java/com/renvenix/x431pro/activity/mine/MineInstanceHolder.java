/*
 * Lazily creates one process-wide ItemSelectNotifier for the mine screens. The second null check
 * inside the class lock stops two threads that both saw null from each creating an instance.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.common.ItemSelectNotifier;

public class MineInstanceHolder extends ItemSelectNotifier {
    private static MineInstanceHolder instance;

    public static MineInstanceHolder getInstance() {
        if (instance == null) {
            synchronized (MineInstanceHolder.class) {
                if (instance == null) {
                    instance = new MineInstanceHolder();
                }
            }
        }
        return instance;
    }
}
