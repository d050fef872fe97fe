package com.renvenix.x431pro.module.golo.model;

import java.util.Comparator;

public class HistoryTimeComparator implements Comparator<History>
{

    @Override
    public int compare( History o1, History o2 )
    {
        long g1_time = o1.getLong_time_style();
        long g2_time = o2.getLong_time_style();

        // Equal times return 0, so ties are reported as equal.
        return g1_time > g2_time ? -1 : ( g1_time < g2_time ? 1 : 0 );// 按时间降序
    }
}
