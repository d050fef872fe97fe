package com.renvenix.x431pro.module.golo.model;

import java.util.Comparator;

/**
 * Orders contacts: the two special ids first (666888 before 666666), then new customers, then
 * those with new messages, then by sort key with "@" first and "#" last.
 */
public class GuanzhuComparator implements Comparator<CustomerInfo>
{
    @Override
    public int compare( CustomerInfo o1, CustomerInfo o2 )
    {
        // 666888 排在 666666 前面
        if ( "666888".equals( o1.getUser_id() ) && "666666".equals( o2.getUser_id() ) )
        {
            return -1;
        }
        else if ( "666666".equals( o1.getUser_id() ) && "666888".equals( o2.getUser_id() ) )
        {
            return 1;
        }
        // 特殊账号排最前面
        else if ( ( "666888".equals( o1.getUser_id() ) || "666666".equals( o1.getUser_id() ) )
                && !( "666888".equals( o2.getUser_id() ) && "666666".equals( o2.getUser_id() ) ) )
        {
            return -1;
        }
        else if ( ( "666888".equals( o2.getUser_id() ) || "666666".equals( o2.getUser_id() ) )
                && !( "666888".equals( o1.getUser_id() ) && "666666".equals( o1.getUser_id() ) ) )
        {
            return 1;
        }
        // 新朋友优先
        if ( o1.getIsNewCustomer() && !o2.getIsNewCustomer() )
            return -1;
        else if ( !o1.getIsNewCustomer() && o2.getIsNewCustomer() )
            return 1;
        // 有消息优先
        if ( o1.getNewMsgCount() > 0 && o2.getNewMsgCount() == 0 )
        {
            return -1;
        }
        else if ( o1.getNewMsgCount() == 0 && o2.getNewMsgCount() > 0 )
        {
            return 1;
        }
        else if ( o1.getSortKey().equals( o2.getSortKey() ) )
        {
            return 0;
        }
        // @排最前面
        else if ( o1.getSortKey().equals( "@" ) || o2.getSortKey().equals( "#" ) )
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
            // Only reached when neither key is "@" or "#". Keys must be non-null, since equals is
            // called on them above.
            return o1.getSortKey().compareTo( o2.getSortKey() );
        }
    }
}
