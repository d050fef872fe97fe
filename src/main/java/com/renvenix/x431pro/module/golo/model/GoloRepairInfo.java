/*
 * Customer entry for a repair booking, carrying booking, contact and avatar strings alongside the
 * inherited CustomerInfo data. The static filledData step picks each entry's display name, turns
 * it into pinyin and stamps a one-letter sort key, so the list it fills can then be ordered by a
 * comparator on that key. The user name lives in this class's own field, and the inherited
 * accessors are overridden to use it.
 */
package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.widget.sortlistview.CharacterParser;

import java.util.List;

public class GoloRepairInfo extends CustomerInfo
{
    
    private String reserve_id;          // 预约id
    
    private String send_id;
    
    private String contact_name;
    
    private String contact_phone;
    
    private String reserve_time;
    
    private String shedule_time;
    
    private String is_accept;
    
    private String carinfo_id;
    
    private String created;
    
    private String pub_id;
    
    private String remark;              // 备注
    
    private String response;
    
    private String user_name;
    
    private String face;
    
    private String face_hd;
    
    public String getReserve_id()
    {
        return this.reserve_id;
    }
    
    public void setReserve_id( String reserve_id )
    {
        this.reserve_id = reserve_id;
    }
    
    public String getSend_id()
    {
        return this.send_id;
    }
    
    public void setSend_id( String send_id )
    {
        this.send_id = send_id;
    }
    
    public String getContact_name()
    {
        return this.contact_name;
    }
    
    public void setContact_name( String contact_name )
    {
        this.contact_name = contact_name;
    }
    
    public String getContact_phone()
    {
        return this.contact_phone;
    }
    
    public void setContact_phone( String contact_phone )
    {
        this.contact_phone = contact_phone;
    }
    
    public String getReserve_time()
    {
        return this.reserve_time;
    }
    
    public void setReserve_time( String reserve_time )
    {
        this.reserve_time = reserve_time;
    }
    
    public String getShedule_time()
    {
        return this.shedule_time;
    }
    
    public void setShedule_time( String shedule_time )
    {
        this.shedule_time = shedule_time;
    }
    
    public String getIs_accept()
    {
        return this.is_accept;
    }
    
    public void setIs_accept( String is_accept )
    {
        this.is_accept = is_accept;
    }
    
    public String getCarinfo_id()
    {
        return this.carinfo_id;
    }
    
    public void setCarinfo_id( String carinfo_id )
    {
        this.carinfo_id = carinfo_id;
    }
    
    public String getCreated()
    {
        return this.created;
    }
    
    public void setCreated( String created )
    {
        this.created = created;
    }
    
    public String getPub_id()
    {
        return this.pub_id;
    }
    
    public void setPub_id( String pub_id )
    {
        this.pub_id = pub_id;
    }
    
    public String getRemark()
    {
        return this.remark;
    }
    
    public void setRemark( String remark )
    {
        this.remark = remark;
    }
    
    public String getResponse()
    {
        return this.response;
    }
    
    public void setResponse( String response )
    {
        this.response = response;
    }
    
    /**
     * Overrides the parent getter to read this class's own user_name field, so any CustomerInfo
     * code calling getUser_name on a repair entry sees this value, filledData included.
     */
    @Override
    public String getUser_name()
    {
        return this.user_name;
    }
    
    /**
     * Does not call the parent's setter, so only this class's user_name field changes.
     */
    @Override
    public void setUser_name( String user_name )
    {
        this.user_name = user_name;
    }
    
    public String getFace()
    {
        return this.face;
    }
    
    public void setFace( String face )
    {
        this.face = face;
    }
    
    public String getFace_hd()
    {
        return this.face_hd;
    }
    
    public void setFace_hd( String face_hd )
    {
        this.face_hd = face_hd;
    }
    
    @Override
    public String toString()
    {
        // Lists only the fields declared in this class; nothing inherited from CustomerInfo is
        // printed.
        return "GoloReqairInfo [reserve_id=" + this.reserve_id + ", send_id=" + this.send_id + ", contact_name="
                + this.contact_name + ", contact_phone=" + this.contact_phone + ", reserve_time=" + this.reserve_time
                + ", shedule_time=" + this.shedule_time + ", is_accept=" + this.is_accept + ", carinfo_id="
                + this.carinfo_id + ", created=" + this.created + ", pub_id=" + this.pub_id + ", remark=" + this.remark
                + ", response=" + this.response + ", user_name=" + this.user_name + ", face=" + this.face
                + ", face_hd=" + this.face_hd + "]";
    }
    
    /**
     * Appends each usable entry of datas to sortList after setting its sort key; datas is left
     * unchanged and sortList is not cleared first. A null datas adds nothing, and sortList must be
     * non-null once any entry gets through.
     */
    public static void filledData( List<GoloRepairInfo> datas, List<GoloRepairInfo> sortList )
    {
        if ( datas != null )
        {
            for ( GoloRepairInfo cusinfo : datas )
            {
                String pinyin = "";
                String userName = "";
                // The nickname wins when isNotNull accepts it; otherwise the user name from this
                // class's own field is used.
                if ( isNotNull( cusinfo.getNick_name() ) )
                    userName = cusinfo.getNick_name();
                else
                    userName = cusinfo.getUser_name();
                // Entries whose chosen name is null are dropped and never reach sortList.
                if ( userName != null )
                {
                    pinyin = CharacterParser.getInstance().toPinyin( userName );
                    // A null or empty pinyin gets the catch-all key "#", and this check also keeps
                    // the substring call below from failing on an empty string.
                    if ( pinyin == null || "".equals( pinyin ) )
                    {
                        cusinfo.setSortKey( "#" );
                        sortList.add( cusinfo );
                        continue;
                    }
                    // Only the first pinyin character counts: a pinyin starting with "z" gives key
                    // "Z", while one starting with "3" fails the A-Z match and gets "#".
                    String sortString = pinyin.substring( 0, 1 ).toUpperCase();
                    if ( sortString.matches( "[A-Z]" ) )
                        cusinfo.setSortKey( sortString );
                    else
                        cusinfo.setSortKey( "#" );
                    sortList.add( cusinfo );
                }
            }
        }
    }
    
}
