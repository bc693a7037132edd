/*
 * Constants naming the SQLite database, its schema version and two identically shaped record
 * tables with their columns, shared by the helper that builds the schema and the activity that
 * inserts rows.
 */
package com.galdeno;

public class Account_info {
	/**
	 * 基本信息
	 */
	public static final String DATABASE_NAME_STRING = "RECORD_DB";// 账户的数据库名称
	/**
	 * Raising this value makes the helper's upgrade path drop and recreate both tables.
	 */
	public static final int dataBase_version = 3;

	public static final String RECORD_ONE_TABLE = "RECORD_ONE_TABLE";
	public static final String RECORD_ONE_NAME = "record_one_name";
	public static final String RECORD_ONE_NO = "record_one_no";
	public static final String RECORD_ONE_SEX = "record_one_sex";
	public static final String RECORD_ONE_ADDRESS = "record_one_address";

	public static final String RECORD_TWO_TABLE = "RECORD_TWO_TABLE";
	public static final String RECORD_TWO_NAME = "record_two_name";
	public static final String RECORD_TWO_NO = "record_two_no";
	public static final String RECORD_TWO_SEX = "record_two_sex";
	public static final String RECORD_TWO_ADDRESS = "record_two_address";
}
