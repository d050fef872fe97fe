/*
 * Model for one past report, holding its id, time, type, link, conclusion and vehicle strings plus
 * a numeric time value. All text fields are stored exactly as set, with no parsing or checks, and
 * start as null.
 */
package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseModel;

public class ReportHistoryInfo extends BaseModel
{
    private static final long serialVersionUID = 4343803421815036588L;
    
    private String id;
    /**
     * Kept as raw text; nothing in this class parses it or keeps it in step with longtime.
     */
    private String examination_time;
    private String type;
    private String url;
    private String conclusion;
    private String car_type_name;
    private String car_logo;
    private String mine_car_plate_num;
    
    /**
     * Starts at 0 and is set separately from examination_time, so it stays 0 until setLongtime is
     * called.
     */
    private long longtime = 0;
    
    public String getMine_car_plate_num()
    {
        return this.mine_car_plate_num;
    }
    
    public void setMine_car_plate_num( String mine_car_plate_num )
    {
        this.mine_car_plate_num = mine_car_plate_num;
    }
    
    public String getExamination_time()
    {
        return this.examination_time;
    }
    
    public void setExamination_time( String examination_time )
    {
        this.examination_time = examination_time;
    }
    
    public String getType()
    {
        return this.type;
    }
    
    public void setType( String type )
    {
        this.type = type;
    }
    
    public String getUrl()
    {
        return this.url;
    }
    
    public void setUrl( String url )
    {
        this.url = url;
    }
    
    public String getConclusion()
    {
        return this.conclusion;
    }
    
    public void setConclusion( String conclusion )
    {
        this.conclusion = conclusion;
    }
    
    public String getCar_type_name()
    {
        return this.car_type_name;
    }
    
    public void setCar_type_name( String car_type_name )
    {
        this.car_type_name = car_type_name;
    }
    
    public String getId()
    {
        return this.id;
    }
    
    public void setId( String id )
    {
        this.id = id;
    }

    public String getCar_logo()
    {
        return this.car_logo;
    }

    public void setCar_logo( String car_logo )
    {
        this.car_logo = car_logo;
    }

    /**
     * Returns a primitive, so an unset value reads as 0 rather than null.
     */
    public long getLongtime()
    {
        return this.longtime;
    }

    public void setLongtime( long longtime )
    {
        this.longtime = longtime;
    }

}
