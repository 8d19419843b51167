/*
 * Persists OldmanInfo rows through an ORMLite Dao that the constructor takes from the shared
 * DatabaseHelper. Methods catch SQLException and only print it, and the query methods then return
 * null. If the Dao lookup in the constructor fails, huiyuanDaoOpe stays null, so any later call
 * throws NullPointerException.
 */
package com.calbetor.volunteer.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.calbetor.volunteer.helper.DatabaseHelper;
import com.calbetor.volunteer.model.Entity.OldmanInfo;
import com.calbetor.volunteer.util.LogUtils;

import java.sql.SQLException;
import java.util.List;

public class HuiyuanDao {

   private DatabaseHelper helper;
   private Dao<OldmanInfo,Integer> huiyuanDaoOpe;
   private Context context;

   public HuiyuanDao(Context context) {

      this.context = context;

      try {
         helper= DatabaseHelper.getHelper(context);
         huiyuanDaoOpe= helper.getDao(OldmanInfo.class);

      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   //数据库的增加操作
   public void add(OldmanInfo huiyuan){
      // Unlike addIfNotExisted, this inserts without looking for the row first.
      try {
         huiyuanDaoOpe.create(huiyuan);
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   /**
    * Inserts only when no row has the same id. An existing row is left as it is and does not take
    * the new values.
    */
   public void addIfNotExisted(OldmanInfo huiyuanInfo){


      try {
         LogUtils.i("zl","addIfNotExisted OldmanInfo.getName is "+huiyuanInfo.getConsumer_name());
         LogUtils.i("zl","addIfNotExisted OldmanInfo.getId is "+huiyuanInfo.getId());
         LogUtils.i("zl","addIfNotExisted OldmanInfo getPhone1 is "+huiyuanInfo.getMobile_phone1());
         LogUtils.i("zl","addIfNotExisted OldmanInfo.getSex is "+huiyuanInfo.getSex());
         LogUtils.i("zl","addIfNotExisted OldmanInfo.getIcon is "+huiyuanInfo.getIcon());

         // The before and after counts load every row and serve only the log output.
         int size=huiyuanDaoOpe.queryForAll().size();

         LogUtils.i("zl","addIfNotExisted OldmanInfo before size  is "+size);

         List<OldmanInfo> huiyuanList= huiyuanDaoOpe.queryForEq("id",huiyuanInfo.getId());
         if(huiyuanList!=null&&huiyuanList.size()>0){
            LogUtils.i("zl","addIfNotExisted OldmanInfo found the contanct ");
         }else {
            LogUtils.i("zl","addIfNotExisted OldmanInfo not found the contanct will call createIfNotExists");
            huiyuanDaoOpe.createIfNotExists(huiyuanInfo);
         }

         size=huiyuanDaoOpe.queryForAll().size();

         LogUtils.i("zl","addIfNotExisted OldmanInfo after size is "+size);

      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   //数据库的查询操作
   public List<OldmanInfo> queryForAll(){
      List<OldmanInfo> huiyuanLIst =null;
      try {
         huiyuanLIst = huiyuanDaoOpe.queryForAll();
      } catch (SQLException e) {
         e.printStackTrace();
      }
      return  huiyuanLIst;
   }


   /**
    * key names a column that must equal obj. For example, queryForEq("id", 5) returns the rows
    * with id 5, or an empty list if there are none.
    */
   public List<OldmanInfo> queryForEq(String key,Object obj){
      List<OldmanInfo> huiyuanLIst =null;
      try {
         huiyuanLIst = huiyuanDaoOpe.queryForEq(key,obj);
      } catch (SQLException e) {
         e.printStackTrace();
      }
      return  huiyuanLIst;
   }

   public void cleanData(){
      try {

         // Deletes every row, then sets the tb_huiyuan sequence back to 0 so that the next
         // AUTOINCREMENT id is 1.
         huiyuanDaoOpe.executeRaw("delete from tb_huiyuan");
         huiyuanDaoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name ='tb_huiyuan'");
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

}
