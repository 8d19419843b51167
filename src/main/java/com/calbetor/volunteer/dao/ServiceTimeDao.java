/*
 * Saves, updates and reads ServiceTimeBean rows through an ORMLite Dao that the constructor takes
 * from the shared DatabaseHelper. All methods catch SQLException and only print it, and the query
 * methods return null on failure. If the constructor cannot get the Dao, serviceTimeBeenDaoOpe
 * stays null, and later calls fail with NullPointerException.
 */
package com.calbetor.volunteer.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.calbetor.volunteer.helper.DatabaseHelper;
import com.calbetor.volunteer.model.Entity.ServiceTimeBean;
import com.calbetor.volunteer.util.LogUtils;

import java.sql.SQLException;
import java.util.List;

public class ServiceTimeDao {

   private DatabaseHelper helper;
   private Dao<ServiceTimeBean,Integer> serviceTimeBeenDaoOpe;
   private Context context;

   public ServiceTimeDao(Context context) {

      this.context = context;
      try {
         helper= DatabaseHelper.getHelper(context);
         serviceTimeBeenDaoOpe= helper.getDao(ServiceTimeBean.class);

      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   //数据库的增加操作
   public void add(ServiceTimeBean serviceTime){
      try {
         // Inserts at once with no existence check, unlike addIfNotExisted.
         serviceTimeBeenDaoOpe.create(serviceTime);
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   /**
    * Inserts the entry only when no row has its id. A row that already exists keeps its stored day
    * and time; use update to change them.
    */
   public void addIfNotExisted(ServiceTimeBean serviceTime){


      try {
         LogUtils.i("zl","addIfNotExisted serviceTime.getDay() is "+serviceTime.getDay());
         LogUtils.i("zl","addIfNotExisted serviceTime.getTime() is "+serviceTime.getTime());

         // The count loads all rows and only feeds the before and after log messages.
         int size=serviceTimeBeenDaoOpe.queryForAll().size();

         LogUtils.i("zl","addIfNotExisted serviceTime before size  is "+size);

         List<ServiceTimeBean> serviceTimeList= serviceTimeBeenDaoOpe.queryForEq("id",serviceTime.getId());
         if(serviceTimeList!=null&&serviceTimeList.size()>0){
            LogUtils.i("zl","addIfNotExisted serviceTime found  ");
         }else {
            LogUtils.i("zl","addIfNotExisted serviceTime not found ");
            serviceTimeBeenDaoOpe.createIfNotExists(serviceTime);
         }

         size=serviceTimeBeenDaoOpe.queryForAll().size();

         LogUtils.i("zl","addIfNotExisted serviceTime after size is "+size);

      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   /**
    * Writes every field of serviceTime to the row with the same id. If no row has that id, nothing
    * is inserted.
    */
   public void update(ServiceTimeBean serviceTime){
      try {
         serviceTimeBeenDaoOpe.update(serviceTime);
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   //数据库的查询操作
   public List<ServiceTimeBean> queryForAll(){
      List<ServiceTimeBean> timeBeenList =null;
      try {
         timeBeenList = serviceTimeBeenDaoOpe.queryForAll();
      } catch (SQLException e) {
         e.printStackTrace();
      }
      return  timeBeenList;
   }


   /**
    * Matches rows whose key column equals obj. For example, queryForEq("id", 2) returns the entry
    * with id 2, or an empty list if there is none.
    */
   public List<ServiceTimeBean> queryForEq(String key, Object obj){
      List<ServiceTimeBean> timeBeenList =null;
      try {
         timeBeenList = serviceTimeBeenDaoOpe.queryForEq(key,obj);
      } catch (SQLException e) {
         e.printStackTrace();
      }
      return  timeBeenList;
   }

   public void cleanData(){
      try {

         // Removes all service times, then resets the tb_servicetime sequence to 0 so that
         // AUTOINCREMENT ids begin again at 1.
         serviceTimeBeenDaoOpe.executeRaw("delete from tb_servicetime");
         serviceTimeBeenDaoOpe.executeRaw("update sqlite_sequence SET seq = 0 where name ='tb_servicetime'");
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

}
