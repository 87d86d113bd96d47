package com.fennotix.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Values reach each method as one comma-joined string and are split on ",". In insert and update
 * values, and in update's where text and arguments, "@@" stands for a literal comma and is turned
 * back into one after the split.
 */
public class SQLiteTool{
	private SQLiteHelper sqliteHelper;
	private SQLiteDatabase readableDB;
	private SQLiteDatabase writableDB;
	
	/**
	 * Both database handles are opened as soon as the object is built, so every instance must be
	 * closed with close().
	 */
	public SQLiteTool(Context context) 
	{
		sqliteHelper = new SQLiteHelper(context);
		readableDB =sqliteHelper.getReadableDatabase();
		writableDB =sqliteHelper.getWritableDatabase();
	}
	
	public void close()
	{
		writableDB.close();
		readableDB.close();
		sqliteHelper.close();
	}
	
	/*
	 * insert 必須確保鍵與值的數量相同 null值請打"null"
	 *  之後會回傳此插入資料的rowId
	 */
	public synchronized long insert(String TableName,String InsertKey,String InsertValue) 
	{
		String[] keys=null,values=null;		
		
		if(InsertKey!=null) keys=InsertKey.split(",");
		if(InsertValue!=null) values=InsertValue.split(",");
		
		// Keys and values must pair one to one. With a mismatch or a null string nothing is written
		// and 0 is returned. For example, keys "a,b" with values "1,null" store a="1" and b=NULL.
		if(keys!=null && values!=null && keys.length==values.length){
			ContentValues Value = new ContentValues();
			for(int i=0;i<keys.length;i++){
				//values[i]若是"null"將鍵值設為null
				if(values[i].equals("null"))
					Value.putNull(keys[i]);
				else
					Value.put(keys[i], values[i].replace("@@",","));
			}
			return writableDB.insert(TableName, "", Value);
		}
		return 0;
	}
	
	//只更新符合條件的資料,keys與values數量必須相同::之後會回傳受此更新影響的資料庫行數 若有錯誤回傳-1
	public synchronized int update(String TableName,String keys,String values,String where,String whereArgs)
	{		
		String[] key = (keys==null)?null:keys.split(",");
		String[] value = (values==null)?null:values.split(",");			
		String[] whereArg = (whereArgs==null)?null:whereArgs.split(",");		
		
		// A key/value count mismatch, or a null keys or values string, writes nothing and returns -1.
		// The where text and its arguments are only unescaped on this path.
		if(key!=null && value!=null && key.length==value.length)
		{
			ContentValues ContentValues = new ContentValues();
			
			int I = 0;
			for(;I<key.length;I++)
				//value[I]若是"null"將鍵值設為null
				if(value[I].equals("null")){
					ContentValues.putNull(key[I]);
				}else{
					ContentValues.put(key[I], value[I].replace("@@",","));
				}
			
			if(whereArg !=null)
			for(I=0;I<whereArg.length;I++)
				whereArg[I] = whereArg[I].replace("@@",",");
					
			where = (where==null)?where:where.replace("@@",",");
			
			return readableDB.update(TableName, ContentValues, where, whereArg);		
		}
			return -1;
	}
	
	//刪除符合條件的資料::之後會回傳被刪除的資料庫行數
	public synchronized int delete(String TableName,String where,String whereArgs)
	{
		// Delete arguments get no "@@" unescaping, so an argument here can never contain a comma.
		String[] whereArg = (whereArgs==null)?null:whereArgs.split(",");
		
		return writableDB.delete(TableName, where, whereArg);
	}
	
	/*
	 * 讀取資料
	 * select(表名，"欄位名1,欄位名2","where欄位名 = ?"，"where比較值","groupBy欄位名","having條件","欄位名 DESC")
	 * 
	 */
	public synchronized Cursor select(String TableName,String Columns,String selection, String selectionArgs, String
			groupBy, String having,String orderBy)
	{
		String[] columns = (Columns==null)?null:Columns.split(",");
		String[] selectionArg = (selectionArgs==null)?null:selectionArgs.split(",");
				
		return readableDB.query(TableName, columns, selection, selectionArg, groupBy, having, orderBy);
	}
	
	//直接下sql語法
	//例如:rawQuery("select max(ChapterNO) from table where m = ? and n = ? ","10,20")
	public synchronized Cursor selectRawQuery(String Sql,String selectionArgs)
	{
		// The arguments bind in order to the "?" marks, so "10,20" becomes {"10","20"}. There is
		// no "@@" unescaping here.
		String[] selectionArg = (selectionArgs==null)?null:selectionArgs.split(",");
				
		return readableDB.rawQuery(Sql, selectionArg);
	}
}
