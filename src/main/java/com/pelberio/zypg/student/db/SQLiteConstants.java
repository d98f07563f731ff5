package com.pelberio.zypg.student.db;

/**
 * 数据库
 * 
 */
public class SQLiteConstants {

    /** 数据库名称 */
    public static final String DB_NAME = AppConfig.LOCAL_DB_NAME;
    
    /** 数据库版本号 */
    public static final int DB_VERSION = 1;
    
    /** 表01  */
    public static final String TB_NAME_01 = "tb_name_01";
    /** 表02  */
    public static final String TB_NAME_02 = "tb_name_02";

    /** 删除表01SQL分句 */
    public static final String DROP_TB_NAME_01_SQL = "DROP " + TB_NAME_01;
    
    /** 删除表02SQL分句 */
    public static final String DROP_TB_NAME_02_SQL = "DROP " + TB_NAME_02;
    
    /** 创建表01SQL语句 */
    public static final String CREATE_TB_NAME_01_SQL = "";
    
    /** 创建表02SQL语句 */
    public static final String CREATE_TB_NAME_02_SQL = "";
    
}
