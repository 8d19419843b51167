/*
 * Keeps SecretaryInfo rows through an ORMLite Dao that the constructor fetches from the shared
 * DatabaseHelper. Each method catches SQLException and only prints its stack trace, so a query
 * that fails hands back null. If that fetch fails, secretaryDaoOpe remains null, and every later
 * call ends in an uncaught NullPointerException.
 */
package com.calbetor.volunteer.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.calbetor.volunteer.helper.DatabaseHelper;
import com.calbetor.volunteer.model.Entity.SecretaryInfo;
import com.calbetor.volunteer.util.LogUtils;

import java.sql.SQLException;
import java.util.List;

public class SecretaryDao {

   private DatabaseHelper helper;
   private Dao<SecretaryInfo,Integer> secretaryDaoOpe;
   private Context context;

   public SecretaryDao(Context context) {

      this.context = context;

      try {
         helper= DatabaseHelper.getHelper(context);
         secretaryDaoOpe= helper.getDao(SecretaryInfo.class);

      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   //数据库的增加操作
   public void add(SecretaryInfo secretary){
      try {
         // A direct insert with no earlier lookup; addIfNotExisted is the checked path.
         secretaryDaoOpe.create(secretary);
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   /**
    * Looks up the id column first and creates the row only if nothing matched. A secretary already
    * present is never overwritten with the new field values.
    */
   public void addIfNotExisted(SecretaryInfo secretary){


      try {
         LogUtils.i("zl","addIfNotExisted secretary.getName is "+secretary.getName());
         LogUtils.i("zl","addIfNotExisted secretary.getId is "+secretary.getId());
         LogUtils.i("zl","addIfNotExisted secretary getPhone1 is "+secretary.getPhone1());
         LogUtils.i("zl","addIfNotExisted secretary.getSex is "+secretary.getSex());
         LogUtils.i("zl","addIfNotExisted secretary.getIcon is "+secretary.getIcon());

         // Counting loads the whole table, and the number is only logged before and after the
         // insert.
         int size=secretaryDaoOpe.queryForAll().size();

         LogUtils.i("zl","addIfNotExisted secretary before size  is "+size);

         List<SecretaryInfo> secretaryList= secretaryDaoOpe.queryForEq("id",secretary.getId());
         if(secretaryList!=null&&secretaryList.size()>0){
            LogUtils.i("zl","addIfNotExisted secretary found the contanct ");
         }else {
            LogUtils.i("zl","addIfNotExisted secretary not found the contanct ");
            secretaryDaoOpe.createIfNotExists(secretary);
         }

         size=secretaryDaoOpe.queryForAll().size();

         LogUtils.i("zl","addIfNotExisted ecContacts after size is "+size);

      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   //数据库的查询操作
   public List<SecretaryInfo> queryForAll(){
      List<SecretaryInfo> secretryList =null;
      try {
         secretryList = secretaryDaoOpe.queryForAll();
      } catch (SQLException e) {
         e.printStackTrace();
      }
      return  secretryList;
   }


   /**
    * key is the column to test for equality with obj. For instance, queryForEq("id", 3) yields the
    * rows with id 3, or an empty list when there are none.
    */
   public List<SecretaryInfo> queryForEq(String key,Object obj){
      List<SecretaryInfo> secretryList =null;
      try {
         secretryList = secretaryDaoOpe.queryForEq(key,obj);
      } catch (SQLException e) {
         e.printStackTrace();
      }
      return  secretryList;
   }

   public void cleanData(){
      try {

         // Clears the table, then sets its sqlite_sequence entry to 0 so that newly created rows
         // get AUTOINCREMENT ids starting from 1.
         secretaryDaoOpe.executeRaw("delete from tb_secretary");
         secretaryDaoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name ='tb_secretary'");
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

}
