/*
 * Builds a list of 65 menu records for the ASIA area on each call, one HashMap per software
 * package, in a fixed order written out by hand. Every record carries the same seven string keys:
 * softPackageId, name, name_zh, icon, areaId, sname and sname_zh. Some values are resolved at call
 * time through the supplied Context's string resources and others are literals. name_zh always
 * holds a resource id written as decimal text, not resolved text. No state is kept between calls,
 * and each call returns a newly filled list that the caller owns.
 */
package com.renvenix.x431pro.utils.icon;

import android.content.Context;

import com.mibevik.expedition.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class has no fields and its only member is static, so it is used without construction and
 * one call never affects the next.
 */
public class AsiaIcon {

	/**
	 * Returns the records in insertion order, so a list index matches a record's position in this
	 * method. mContext must be non-null and must resolve every R.string id used here. A null
	 * Context throws NullPointerException at the first getString call, and a missing resource
	 * throws Resources.NotFoundException. In either case the method returns no list at all, not a
	 * partial one.
	 */
	public static List<HashMap<String, String>> getLists(Context mContext) {
		// The list starts empty and only grows through add, so its final size equals the number of
		// records added below.
		List<HashMap<String, String>> lists = new ArrayList<HashMap<String, String>>();
		// HashMap gives no iteration order, so a reader must fetch values by the exact,
		// case-sensitive key spellings used here and must not rely on the order of keys. No key is
		// written twice within a record, so each map ends with exactly seven entries.
		HashMap<String, String> map = new HashMap<String, String>();
		map = new HashMap<String, String>();
		
			
		map.put("softPackageId" ,"DEMO");
		// name is resolved to localized text here, so the list reflects the locale of mContext at
		// the time of the call; a later locale change needs a new call to take effect.
		map.put("name" , mContext.getString(R.string.DEMO));
		// String.valueOf on an R.string id stores the numeric id, not the text. An id of
		// 2131361810 is stored as the string "2131361810". A consumer that needs the text must
		// turn it back with Integer.parseInt and pass the result to getString.
		map.put("name_zh" , String.valueOf(R.string.DEMO_zh));
		// icon is a plain name string and no drawable lookup happens here, so a misspelt name goes
		// unnoticed until whatever reads this key tries to resolve it.
		map.put("icon" , "icon_demo");
		// areaId is the literal ASIA in every record of this list, the last one included, so
		// filtering the result by this area keeps all of it.
		map.put("areaId" , "ASIA");
		// For the first ten records, sname and sname_zh are zero-padded two-digit codes. The
		// padding makes them order correctly as strings: "01" < "09" < "10", whereas an unpadded
		// "9" would sort after "10". This record comes first in the list but carries 09, so list
		// order and code order differ for these ten.
		map.put("sname" ,"09");
		map.put("sname_zh" , "09");
		// add stores a reference to the current map, which is why a new map is created before
		// every following record.
		lists.add(map);
		
		
		
		
		// map is reassigned to a new HashMap before each record. If one map were refilled without
		// a new allocation, every list slot would point to the same object, and all of them would
		// show only the last record's values.
		map = new HashMap<String, String>();
		// This record takes code 10, the highest of the ten. The eight records after it take 01 to
		// 08 in list order, so sorting these ten by code puts them ahead of this one and the one
		// above.
		map.put("softPackageId" ,"EOBD2");
		map.put("name" , mContext.getString(R.string.EOBD2));
		map.put("name_zh" , String.valueOf(R.string.EOBD2_zh));
		map.put("icon" , "icon_eobd2");
		map.put("areaId" , "ASIA");
		map.put("sname" ,"10");
		map.put("sname_zh" , "10");
		lists.add(map);
		
		map = new HashMap<String, String>();
		// From here through the record with code 08, the records share one shape: a localized name
		// from a lower-case resource key, the matching numeric _zh id, and an icon_ name built
		// from the same stem.
		map.put("softPackageId" ,"RESETBRAKE");
		map.put("name" , mContext.getString(R.string.resetbrake));
		map.put("name_zh" , String.valueOf(R.string.resetbrake_zh));
		map.put("icon" , "icon_resetbrake");
		map.put("areaId" , "ASIA");
		map.put("sname" ,"01");
		map.put("sname_zh" , "01");
		lists.add(map);
		
		map = new HashMap<String, String>();
		map.put("softPackageId" ,"RESETOIL");
		map.put("name" , mContext.getString(R.string.resetoil));
		map.put("name_zh" , String.valueOf(R.string.resetoil_zh));
		map.put("icon" , "icon_resetoil");
		map.put("areaId" , "ASIA");
		map.put("sname" ,"02");
		map.put("sname_zh" , "02");
		lists.add(map);
		
		map = new HashMap<String, String>();
		map.put("softPackageId" ,"RESETSAS");
		map.put("name" , mContext.getString(R.string.resetsas));
		map.put("name_zh" , String.valueOf(R.string.resetsas_zh));
		map.put("icon" , "icon_resetsas");
		map.put("areaId" , "ASIA");
		map.put("sname" ,"03");
		map.put("sname_zh" , "03");
		lists.add(map);
		
		map = new HashMap<String, String>();
		// softPackageId here does not match the stem of the resource and icon names used for name
		// and icon. Code that looks this record up must use the softPackageId string, not the
		// resource key.
		map.put("softPackageId" ,"RESETBMS");
		map.put("name" , mContext.getString(R.string.resetbattery));
		map.put("name_zh" , String.valueOf(R.string.resetbattery_zh));
		map.put("icon" , "icon_resetbattery");
		map.put("areaId" , "ASIA");
		map.put("sname" ,"04");
		map.put("sname_zh" , "04");
		lists.add(map);
		
		map = new HashMap<String, String>();
		map.put("softPackageId" ,"RESETBLEED");
		map.put("name" , mContext.getString(R.string.resetbleed));
		map.put("name_zh" , String.valueOf(R.string.resetbleed_zh));
		map.put("icon" , "icon_resetbleed");
		map.put("areaId" , "ASIA");
		map.put("sname" ,"05");
		map.put("sname_zh" , "05");
		lists.add(map);
		
		map = new HashMap<String, String>();
		map.put("softPackageId" ,"RESETETS");
		map.put("name" , mContext.getString(R.string.resetets));
		map.put("name_zh" , String.valueOf(R.string.resetets_zh));
		map.put("icon" , "icon_resetets");
		map.put("areaId" , "ASIA");
		map.put("sname" ,"06");
		map.put("sname_zh" , "06");
		lists.add(map);
		
		map = new HashMap<String, String>();
		map.put("softPackageId" ,"RESETTPMS");
		map.put("name" , mContext.getString(R.string.resettpms));
		map.put("name_zh" , String.valueOf(R.string.resettpms_zh));
		map.put("icon" , "icon_resettpms");
		map.put("areaId" , "ASIA");
		map.put("sname" ,"07");
		map.put("sname_zh" , "07");
		lists.add(map);
		
		map = new HashMap<String, String>();
		// This is the last record with a numeric code. From the next record on, sname holds
		// resolved resource text and sname_zh holds a fixed upper-case literal.
		map.put("softPackageId" ,"RESETDPF");
		map.put("name" , mContext.getString(R.string.resetdpf));
		map.put("name_zh" , String.valueOf(R.string.resetdpf_zh));
		map.put("icon" , "icon_resetdpf");
		map.put("areaId" , "ASIA");
		map.put("sname" ,"08");
		map.put("sname_zh" , "08");
		lists.add(map);

		// From here on, the records swap which field is resolved: name is a literal and sname
		// comes from getString, the reverse of the first ten records.
		map = new HashMap<String, String>();
		// The fourteen records with a DS_ prefix follow one another up to the HM record. Each has
		// a softPackageId distinct from the unprefixed record with the same stem further down, so
		// both appear as separate entries.
		map.put("softPackageId" ,"DS_CQISUZU");                       
		map.put("name" , "DS_CQISUZU");                             
		map.put("name_zh" , String.valueOf(R.string.DS_CQISUZU_zh));         
		map.put("icon" , "icon_ds_cqisuzu");                    
		map.put("areaId" , "ASIA");                                      
		// sname is resolved at call time, so it follows the locale of mContext. If this resource
		// cannot be found, the exception aborts the whole method, not just this record.
		map.put("sname" , mContext.getString(R.string.DS_CQISUZU));
		// From here on, sname_zh values are Latin-letter strings fixed in the code rather than
		// resources, so they stay the same whatever the device locale.
		map.put("sname_zh" , "QINGLINGCHAIYOUBAN");                  
		lists.add(map);                                                
		// These records are packed without blank lines, but each still follows the same order:
		// create a new map, put the seven keys, then add it.
		map = new HashMap<String, String>();                                            
		map.put("softPackageId" ,"DS_DAEWOO");                        
		map.put("name" , "DS_DAEWOO");                              
		map.put("name_zh" , String.valueOf(R.string.DS_DAEWOO_zh));          
		map.put("icon" , "icon_ds_daewoo");                     
		map.put("areaId" , "ASIA");                                      
		map.put("sname" , mContext.getString(R.string.DS_DAEWOO)); 
		map.put("sname_zh" , "DAYUCHAIYOUBAN");                                    
		lists.add(map);                                                
		map = new HashMap<String, String>();                                            
		map.put("softPackageId" ,"DS_HONDA");                         
		map.put("name" , "DS_HONDA");                               
		map.put("name_zh" , String.valueOf(R.string.DS_HONDA_zh));           
		map.put("icon" , "icon_ds_honda");                      
		map.put("areaId" , "ASIA");                                      
		map.put("sname" , mContext.getString(R.string.DS_HONDA));  
		map.put("sname_zh" , "BENTIANCHAIYOUBAN");                                
		lists.add(map);                                                
		map = new HashMap<String, String>();                                            
		map.put("softPackageId" ,"DS_HYUNDAI");                       
		map.put("name" , "DS_HYUNDAI");                             
		map.put("name_zh" , String.valueOf(R.string.DS_HYUNDAI_zh));         
		map.put("icon" , "icon_ds_hyundai");                    
		map.put("areaId" , "ASIA");                                      
		map.put("sname" , mContext.getString(R.string.DS_HYUNDAI));
		map.put("sname_zh" , "XIANDAICHAIYOUBAN");                   
		lists.add(map);                                                
		map = new HashMap<String, String>();                                            
		map.put("softPackageId" ,"DS_JPISUZU");                       
		map.put("name" , "DS_JPISUZU");                             
		map.put("name_zh" , String.valueOf(R.string.DS_JPISUZU_zh));         
		map.put("icon" , "icon_ds_jpisuzu");                    
		map.put("areaId" , "ASIA");                                      
		map.put("sname" , mContext.getString(R.string.DS_JPISUZU)); 
		map.put("sname_zh" , "RIBENWUSHILINGCHAIYOUBAN");                                    
		lists.add(map);                                                
		map = new HashMap<String, String>();                                            
		map.put("softPackageId" ,"DS_KIA");                           
		map.put("name" , "DS_KIA");                                 
		map.put("name_zh" , String.valueOf(R.string.DS_KIA_zh));             
		map.put("icon" , "icon_ds_kia");                        
		map.put("areaId" , "ASIA");                                      
		map.put("sname" , mContext.getString(R.string.DS_KIA));    
		map.put("sname_zh" , "QIYACHAIYOUBAN");                                    
		lists.add(map);                                                
		map = new HashMap<String, String>();                                            
		map.put("softPackageId" ,"DS_MAZDA");                         
		map.put("name" , "DS_MAZDA");                               
		map.put("name_zh" , String.valueOf(R.string.DS_MAZDA_zh));           
		map.put("icon" , "icon_ds_mazda");                      
		map.put("areaId" , "ASIA");                                      
		map.put("sname" , mContext.getString(R.string.DS_MAZDA));  
		map.put("sname_zh" , "MAZIDACHAIYOUBAN");                                
		lists.add(map);                                                
		map = new HashMap<String, String>();                                            
		map.put("softPackageId" ,"DS_MITSUBISHI");                    
		map.put("name" , "DS_MITSUBISHI");                          
		map.put("name_zh" , String.valueOf(R.string.DS_MITSUBISHI_zh));      
		map.put("icon" , "icon_ds_mitsubishi");                 
		map.put("areaId" , "ASIA");                                      
		map.put("sname" , mContext.getString(R.string.DS_MITSUBISHI)); 
		map.put("sname_zh" , "SANLINGCHAIYOUBAN");                                 
		lists.add(map);                                                
		map = new HashMap<String, String>();                                            
		map.put("softPackageId" ,"DS_NISSAN");                        
		map.put("name" , "DS_NISSAN");                              
		map.put("name_zh" , String.valueOf(R.string.DS_NISSAN_zh));          
		map.put("icon" , "icon_ds_nissan");                     
		map.put("areaId" , "ASIA");                                      
		map.put("sname" , mContext.getString(R.string.DS_NISSAN)); 
		map.put("sname_zh" , "RICHANCHAIYOUBAN");                                   
		lists.add(map);                                                
		map = new HashMap<String, String>();                                            
		map.put("softPackageId" ,"DS_SSANGYONG");                     
		map.put("name" , "DS_SSANGYONG");                           
		map.put("name_zh" , String.valueOf(R.string.DS_SSANGYONG_zh));       
		map.put("icon" , "icon_ds_ssangyong");                  
		map.put("areaId" , "ASIA");                                      
		map.put("sname" , mContext.getString(R.string.DS_SSANGYONG));
		map.put("sname_zh" , "SHUANGLONGCHAIYOUBAN");                               
		lists.add(map);                                                
		map = new HashMap<String, String>();                                            
		map.put("softPackageId" ,"DS_SUBARU");                        
		map.put("name" , "DS_SUBARU");                              
		map.put("name_zh" , String.valueOf(R.string.DS_SUBARU_zh));          
		map.put("icon" , "icon_ds_subaru");                     
		map.put("areaId" , "ASIA");                                      
		map.put("sname" , mContext.getString(R.string.DS_SUBARU)); 
		map.put("sname_zh" , "SIBALUCHAIYOUBAN");                                   
		lists.add(map);                                                
		map = new HashMap<String, String>();                                            
		map.put("softPackageId" ,"DS_SUZUKI");                        
		map.put("name" , "DS_SUZUKI");                              
		map.put("name_zh" , String.valueOf(R.string.DS_SUZUKI_zh));          
		map.put("icon" , "icon_ds_suzuki");                     
		map.put("areaId" , "ASIA");                                      
		map.put("sname" , mContext.getString(R.string.DS_SUZUKI)); 
		map.put("sname_zh" , "LINGMUCHAIYOUBAN");                                   
		lists.add(map);                                                
		map = new HashMap<String, String>();                                            
		map.put("softPackageId" ,"DS_TLISUZU");                       
		map.put("name" , "DS_TLISUZU");                             
		map.put("name_zh" , String.valueOf(R.string.DS_TLISUZU_zh));         
		map.put("icon" , "icon_ds_tlisuzu");                    
		map.put("areaId" , "ASIA");                                      
		map.put("sname" , mContext.getString(R.string.DS_TLISUZU)); 
		map.put("sname_zh" , "TLISUZUCHAIYOUBAN");                                    
		lists.add(map);                                                
		map = new HashMap<String, String>();                                            
		map.put("softPackageId" ,"DS_TOYOTA");                        
		map.put("name" , "DS_TOYOTA");                              
		map.put("name_zh" , String.valueOf(R.string.DS_TOYOTA_zh));          
		map.put("icon" , "icon_ds_toyota");                     
		map.put("areaId" , "ASIA");                                      
		map.put("sname" , mContext.getString(R.string.DS_TOYOTA)); 
		map.put("sname_zh" , "FENGTIANCHAIYOUBAN");                                   
		lists.add(map);                                                
		map = new HashMap<String, String>();                                            
		// softPackageId, name and sname_zh are the same literal here, while sname is still
		// resolved through getString.
		map.put("softPackageId" ,"HM");                               
		map.put("name" , "HM");                                     
		map.put("name_zh" , String.valueOf(R.string.HM_zh));                 
		map.put("icon" , "icon_hm");                            
		map.put("areaId" , "ASIA");                                      
		map.put("sname" , mContext.getString(R.string.HM));        
		map.put("sname_zh" , "HM");                                             
		lists.add(map);                                                
		map = new HashMap<String, String>();                                            
		// This unprefixed record and its DS_ counterpart above are separate list entries with
		// distinct ids; neither replaces the other in the result.
		map.put("softPackageId" ,"HONDA");                            
		map.put("name" , "HONDA");                                  
		map.put("name_zh" , String.valueOf(R.string.HONDA_zh));              
		map.put("icon" , "icon_honda");                         
		map.put("areaId" , "ASIA");                                      
		map.put("sname" , mContext.getString(R.string.HONDA)); 
		map.put("sname_zh" , "BENTIANCHEXI");                                
		lists.add(map);                                                
		map = new HashMap<String, String>();                                            
		map.put("softPackageId" ,"HYUNDAI");                          
		map.put("name" , "HYUNDAI");                                
		map.put("name_zh" , String.valueOf(R.string.HYUNDAI_zh));            
		map.put("icon" , "icon_hyundai");                       
		map.put("areaId" , "ASIA");                                      
		map.put("sname" , mContext.getString(R.string.HYUNDAI)); 
		map.put("sname_zh" , "XIANDAI");                                  
		lists.add(map);                                                

		// From here, name is a display label with a region in parentheses, while softPackageId
		// carries the region as a prefix. Neither value is derived from the other, so editing one
		// leaves the other unchanged.
		map = new HashMap<String, String>();
		map.put("softPackageId", "INDONESIADAIHATSU");
		map.put("name", "DAIHATSU (INDONESIA)");
		map.put("name_zh", String.valueOf(R.string.INDONESIADAIHATSU_zh));
		map.put("icon", "icon_indonesiadaihatsu");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.INDONESIADAIHATSU)); 
		map.put("sname_zh", "YINNIDAFA");
		lists.add(map);
		
		map = new HashMap<String, String>();
		map.put("softPackageId", "INDONESIASUZUKI");
		map.put("name", "SUZUKI (INDONESIA)");
		map.put("name_zh", String.valueOf(R.string.INDONESIASUZUKI_zh));
		map.put("icon", "icon_indonesiasuzuki");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.INDONESIASUZUKI)); 
		map.put("sname_zh", "YINNILINGMU");
		lists.add(map);

		map = new HashMap<String, String>();
		map.put("softPackageId", "INFINITI");
		map.put("name", "INFINITI");
		map.put("name_zh", String.valueOf(R.string.INFINITI_zh));
		map.put("icon", "icon_infiniti");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.INFINITI)); 
		map.put("sname_zh", "YINGFEINIDI");
		lists.add(map);
		
		// Each of the three records with an IR prefix pairs a region label in name with that
		// prefix in softPackageId.
		map = new HashMap<String, String>();
		map.put("softPackageId", "IRCITROEN");
		map.put("name", "CITROEN (Iran)");
		map.put("name_zh", String.valueOf(R.string.IRCITROEN_zh));
		map.put("icon", "icon_ircitroen");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.IRCITROEN)); 
		map.put("sname_zh", "YILANGXUETIELONG");
		lists.add(map);
		
		map = new HashMap<String, String>();
		map.put("softPackageId", "IRKIA");
		map.put("name", "KIA (Iran)");
		map.put("name_zh", String.valueOf(R.string.IRKIA_zh));
		map.put("icon", "icon_irkia");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.IRKIA)); 
		map.put("sname_zh", "YILANGQIYA");
		lists.add(map);
		
		map = new HashMap<String, String>();
		map.put("softPackageId", "IRPEUGEOT");
		map.put("name", "PEUGEOT (Iran)");
		map.put("name_zh", String.valueOf(R.string.IRPEUGEOT_zh));
		map.put("icon", "icon_irpeugeot");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.IRPEUGEOT)); 
		map.put("sname_zh", "YILANGBIAOZHI");
		lists.add(map);

		map = new HashMap<String, String>();
		// This record resolves name through getString as well as sname, and both use the same
		// resource id, so both fields hold identical text.
		map.put("softPackageId", "JPISUZU");
		map.put("name", mContext.getString(R.string.JPISUZU));
		map.put("name_zh", String.valueOf(R.string.JPISUZU_zh));
		map.put("icon", "icon_jpisuzu");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.JPISUZU)); 
		map.put("sname_zh", "WUSHILING");
		lists.add(map);

		map = new HashMap<String, String>();
		map.put("softPackageId", "KIA");
		map.put("name", "KIA");
		map.put("name_zh", String.valueOf(R.string.KIA_zh));
		map.put("icon", "icon_kia");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.KIA)); 
		map.put("sname_zh", "QIYA");
		lists.add(map);

		map = new HashMap<String, String>();
		map.put("softPackageId", "LEXUS");
		map.put("name", "LEXUS");
		map.put("name_zh", String.valueOf(R.string.LEXUS_zh));
		map.put("icon", "icon_lexus");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.LEXUS)); 
		map.put("sname_zh", "LEIKESASI");
		lists.add(map);
		
		map = new HashMap<String, String>();
		map.put("softPackageId", "MAHINDRA");
		map.put("name", "MAHINDRA");
		map.put("name_zh", String.valueOf(R.string.MAHINDRA_zh));
		map.put("icon", "icon_mahindra");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.MAHINDRA)); 
		map.put("sname_zh", "MAHENGDA");
		lists.add(map);
	
		map = new HashMap<String, String>();
		map.put("softPackageId", "MARUTI");
		map.put("name", "MARUTI");
		map.put("name_zh", String.valueOf(R.string.MARUTI_zh));
		map.put("icon", "icon_maruti");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.MARUTI)); 
		map.put("sname_zh", "MARUTI");
		lists.add(map);
		
		map = new HashMap<String, String>();
		map.put("softPackageId", "MAZDA");
		map.put("name", "MAZDA");
		map.put("name_zh", String.valueOf(R.string.MAZDA_zh));
		map.put("icon", "icon_mazda");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.MAZDA)); 
		map.put("sname_zh", "MAZIDACHEXI");
		lists.add(map);

		map = new HashMap<String, String>();
		map.put("softPackageId", "MITSUBISHI");
		map.put("name", "MITSUBISHI");
		map.put("name_zh", String.valueOf(R.string.MITSUBISHI_zh));
		map.put("icon", "icon_mitsubishi");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.MITSUBISHI)); 
		map.put("sname_zh", "SANLINGCHEXI");
		lists.add(map);

		map = new HashMap<String, String>();
		map.put("softPackageId", "NISSAN");
		map.put("name", "NISSAN");
		map.put("name_zh", String.valueOf(R.string.NISSAN_zh));
		map.put("icon", "icon_nissan");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.NISSAN)); 
		map.put("sname_zh", "RICHANCHEXI");
		lists.add(map);
		
		map = new HashMap<String, String>();
		// The record after this one reuses this record's icon string. Both therefore point at the
		// same image name while keeping distinct softPackageId values.
		map.put("softPackageId", "PERODUA");
		map.put("name", "PERODUA");
		map.put("name_zh", String.valueOf(R.string.PERODUA_zh));
		map.put("icon", "icon_perodua");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.PERODUA)); 
		map.put("sname_zh", "PERODUA");
		lists.add(map);
		
		map = new HashMap<String, String>();
		// This softPackageId uses an underscore form, separate from the underscore-free id added
		// near the end for a similar label. name here is a lower-case literal, not resolved text.
		map.put("softPackageId", "MALAYSIA_PER");
		map.put("name", "malaysiaperodua");
		map.put("name_zh", String.valueOf(R.string.malaysiaperodua_zh));
		map.put("icon", "icon_perodua");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.malaysiaperodua)); 
		map.put("sname_zh", "MALAYSIA PERODUA");
		lists.add(map);
		
		map = new HashMap<String, String>();
		map.put("softPackageId", "PROTON");
		map.put("name", "PROTON");
		map.put("name_zh", String.valueOf(R.string.PROTON_zh));
		map.put("icon", "icon_proton");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.PROTON)); 
		map.put("sname_zh", "BAOTENG");
		lists.add(map);

		
		// This record also reuses the icon string of the record just above it. Only softPackageId,
		// name, name_zh, sname and sname_zh tell the two apart.
		map = new HashMap<String, String>();
		map.put("softPackageId", "MALAYSIA_PRO");
		map.put("name", "malaysiaproton");
		map.put("name_zh", String.valueOf(R.string.malaysiaproton_zh));
		map.put("icon", "icon_proton");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.malaysiaproton)); 
		map.put("sname_zh", "MALAYSIABAOTENG");
		lists.add(map);

		map = new HashMap<String, String>();
		map.put("softPackageId", "SSANGYONG");
		map.put("name", "SSANGYONG");
		map.put("name_zh", String.valueOf(R.string.SSANGYONG_zh));
		map.put("icon", "icon_ssangyong");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.SSANGYONG)); 
		map.put("sname_zh", "SHUANGLONG");
		lists.add(map);

		map = new HashMap<String, String>();
		map.put("softPackageId", "SUBARU");
		map.put("name", "SUBARU");
		map.put("name_zh", String.valueOf(R.string.SUBARU_zh));
		map.put("icon", "icon_subaru");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.SUBARU)); 
		map.put("sname_zh", "SIBALU");
		lists.add(map);
		
		map = new HashMap<String, String>();
		map.put("softPackageId", "SUZUKI");
		map.put("name", "SUZUKI");
		map.put("name_zh", String.valueOf(R.string.SUZUKI_zh));
		map.put("icon", "icon_suzuki");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.SUZUKI)); 
		map.put("sname_zh", "LINGMU");
		lists.add(map);
	
		map = new HashMap<String, String>();
		map.put("softPackageId", "TATA");
		map.put("name", "TATA");
		map.put("name_zh", String.valueOf(R.string.TATA_zh));
		map.put("icon", "icon_tata");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.TATA)); 
		map.put("sname_zh", "TATA");
		lists.add(map);
		
		// name spells out the region in parentheses, while softPackageId keeps the short prefix
		// that the DS_ record with the same stem also uses.
		map = new HashMap<String, String>();
		map.put("softPackageId", "TLISUZU");
		map.put("name", "ISUZU (Thailand)");
		map.put("name_zh", String.valueOf(R.string.TLISUZU_zh));
		map.put("icon", "icon_tlisuzu");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.TLISUZU)); 
		map.put("sname_zh", "TAIGUOWUSHILING");
		lists.add(map);
		
		map = new HashMap<String, String>();
		map.put("softPackageId", "TOYOTA");
		map.put("name", "TOYOTA");
		map.put("name_zh", String.valueOf(R.string.TOYOTA_zh));
		map.put("icon", "icon_toyota");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.TOYOTA)); 
		map.put("sname_zh", "FENGTIANCHEXI");
		lists.add(map);

		map = new HashMap<String, String>();
		map.put("softPackageId", "ACURA");
		map.put("name", "ACURA");
		map.put("name_zh", String.valueOf(R.string.ACURA_zh));
		map.put("icon", "icon_acura");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.ACURA)); 
		map.put("sname_zh", "OUGE");
		lists.add(map);

		map = new HashMap<String, String>();
		map.put("softPackageId", "DAEWOO");
		map.put("name", "DAEWOO");
		map.put("name_zh", String.valueOf(R.string.DAEWOO_zh));
		map.put("icon", "icon_daewoo");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.DAEWOO)); 
		map.put("sname_zh", "DAYU");
		lists.add(map);

		map = new HashMap<String, String>();
		map.put("softPackageId", "DAIHATSU");
		map.put("name", "DAIHATSU");
		map.put("name_zh", String.valueOf(R.string.DAIHATSU_zh));
		map.put("icon", "icon_daihatsu");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.DAIHATSU)); 
		map.put("sname_zh", "DAFA");
		lists.add(map);

		map = new HashMap<String, String>();
		// softPackageId, name and sname_zh are the same literal for this record; only name_zh and
		// sname come from resources.
		map.put("softPackageId", "WEILI");
		map.put("name", "WEILI");
		map.put("name_zh", String.valueOf(R.string.WEILI_zh));
		map.put("icon", "icon_weili");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.WEILI)); 
		map.put("sname_zh", "WEILI");
		lists.add(map);

		map = new HashMap<String, String>();
		map.put("softPackageId", "SAMSUNG");
		map.put("name", "SAMSUNG");
		map.put("name_zh", String.valueOf(R.string.SAMSUNG_zh));
		map.put("icon", "icon_samsung");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.SAMSUNG)); 
		map.put("sname_zh", "SANXING");
		lists.add(map);

		// 韩国
		map = new HashMap<String, String>();
		// This record and the next carry a region prefix in softPackageId and the region in
		// parentheses in name, matching the pattern used by the IR-prefixed records.
		map.put("softPackageId", "KOREAKIA");
		map.put("name", "KIA (KOREA)");
		map.put("name_zh", String.valueOf(R.string.KOREAKIA_zh));
		map.put("icon", "icon_koreakia");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.KOREAKIA)); 
		map.put("sname_zh", "HANGUOQIYA");
		lists.add(map);
		
		map = new HashMap<String, String>();
		map.put("softPackageId", "KOREAHYUNDAI");
		map.put("name", "HYUNDAI (KOREA)");
		map.put("name_zh", String.valueOf(R.string.KOREAHYUNDAI_zh));
		map.put("icon", "icon_koreahyundai");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.KOREAHYUNDAI)); 
		map.put("sname_zh", "HANGUOXIANDAI");
		lists.add(map);

		map = new HashMap<String, String>();
		// Each of the three records with the INDIAN prefix reuses the icon string of the
		// unprefixed record with the same stem, so they share images but keep separate ids and
		// labels.
		map.put("softPackageId", "INDIANTATA");
		map.put("name", "TATA (INDIAN)");
		map.put("name_zh", String.valueOf(R.string.INDIANTATA_zh));
		map.put("icon", "icon_tata");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.INDIANTATA)); 
		map.put("sname_zh", "YINDUTATA");
		lists.add(map);
		
		map = new HashMap<String, String>();
		map.put("softPackageId", "INDIANMARUTI");
		map.put("name", "MARUTI (INDIAN)");
		map.put("name_zh", String.valueOf(R.string.INDIANMARUTI_zh));
		map.put("icon", "icon_maruti");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.INDIANMARUTI)); 
		map.put("sname_zh", "INDIANMARUTI");
		lists.add(map);
		
		map = new HashMap<String, String>();
		map.put("softPackageId", "INDIANMAHINDRA");
		map.put("name", "MAHINDRA (INDIAN)");
		map.put("name_zh", String.valueOf(R.string.INDIANMAHINDRA_zh));
		map.put("icon", "icon_mahindra");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.INDIANMAHINDRA)); 
		map.put("sname_zh", "YINDUMAHENGDA");
		lists.add(map);
		
		map = new HashMap<String, String>();
		// name is a lower-case literal while softPackageId and sname_zh are upper case, so a
		// comparison between these fields only matches if it ignores case.
		map.put("softPackageId", "LUXGEN");
		map.put("name", "luxgen");
		map.put("name_zh", String.valueOf(R.string.luxgen_zh));
		map.put("icon", "icon_luxgen");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.luxgen)); 
		map.put("sname_zh", "LUXGEN");
		lists.add(map);

		map = new HashMap<String, String>();
		// This record and the next have ids similar to the underscore ids added earlier, but they
		// name icons of their own instead of reusing another record's icon string.
		map.put("softPackageId", "MALAYSIAPROTON");
		map.put("name", "PROTON (MALAYSIA)");
		map.put("name_zh", String.valueOf(R.string.MALAYSIAPROTON_zh));
		map.put("icon", "icon_malaysiaproton");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.MALAYSIAPROTON)); 
		map.put("sname_zh", "MALAIXIYABAOTENG");
		lists.add(map);
		
		map = new HashMap<String, String>();
		map.put("softPackageId", "MALAYSIAPERODUA");
		map.put("name", "PERODUA (MALAYSIA)");
		map.put("name_zh", String.valueOf(R.string.MALAYSIAPERODUA_zh));
		map.put("icon", "icon_malaysiaperodua");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.MALAYSIAPERODUA)); 
		map.put("sname_zh", "MALAYSIAPERODUA");
		lists.add(map);
		
		map = new HashMap<String, String>();
		// This is the last record, and it is still tagged ASIA like every other, so area filtering
		// treats it the same way.
		map.put("softPackageId", "AUSTHOLDEN");
		map.put("name", "HOLDEN (AUS)");
		map.put("name_zh", String.valueOf(R.string.AUSTHOLDEN_zh));
		map.put("icon", "icon_austholden");
		map.put("areaId", "ASIA");
		map.put("sname", mContext.getString(R.string.AUSTHOLDEN)); 
		map.put("sname_zh", "AOZHOUHUODUN");
		lists.add(map);

		// Returns the list just built. Nothing is cached, so each call repeats every resource
		// lookup, and the caller may modify the result without affecting later calls.
		return lists;

	}

}
