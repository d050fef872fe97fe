package com.renvenix.x431pro.module.golo.model;

import java.util.Comparator;

/**
 * Both sort keys must be non-null. When both keys are "@", or both are "#", the result is 0.
 */
public class PinyinComparator implements Comparator<CustomerInfo>
{
    /**
     * 重写compare比较
     * 使得@排在最前面，#排在最后面
     */
    @Override
    public int compare( CustomerInfo o1, CustomerInfo o2 )
    {
        if ( o1.getSortKey().equals( o2.getSortKey() ) )
        {
            return 0;
        }
        // @排最前面
        if ( o1.getSortKey().equals( "@" ) || o2.getSortKey().equals( "#" ) )
        {
            return -1;
        }
        // 不明排最后面
        else if ( o1.getSortKey().equals( "#" ) || o2.getSortKey().equals( "@" ) )
        {
            return 1;
        }
        else
        {
            return o1.getSortKey().compareTo( o2.getSortKey() );
        }

    }
}
