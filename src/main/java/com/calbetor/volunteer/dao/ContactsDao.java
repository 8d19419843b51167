/*
 * Stores and reads contact rows through an ORMLite Dao for ECContacts, which the constructor
 * obtains from the shared DatabaseHelper. Every method catches SQLException and only prints it, so
 * a failed write goes unnoticed and a failed query returns null instead of a list. If the Dao
 * lookup in the constructor fails, contactsDaoOpe stays null, and later calls throw
 * NullPointerException, which is not caught.
 */
package com.calbetor.volunteer.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.calbetor.volunteer.helper.DatabaseHelper;
import com.calbetor.volunteer.model.Entity.ECContacts;
import com.calbetor.volunteer.util.LogUtils;

import java.sql.SQLException;
import java.util.List;

public class ContactsDao {

   private DatabaseHelper helper;
   private Dao<ECContacts,Integer> contactsDaoOpe;
   private Context context;

   public ContactsDao(Context context) {

      this.context = context;

      try {
         helper= DatabaseHelper.getHelper(context);
         contactsDaoOpe= helper.getDao(ECContacts.class);

      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   /**
    * Matches on the contactid column rather than on id. A match leads to an update only when the
    * remark differs, and no match inserts the row.
    */
   public void addIfNotExisted(ECContacts ecContacts){


      try {
         LogUtils.i("zl","addIfNotExisted ecContacts name is "+ecContacts.getNickname());

         LogUtils.i("zl","addIfNotExisted ecContacts getId is "+ecContacts.getId());

         LogUtils.i("zl","addIfNotExisted ecContacts getContactid is "+ecContacts.getContactid());

         LogUtils.i("zl","addIfNotExisted ecContacts getType is "+ecContacts.getType());


         LogUtils.i("zl","addIfNotExisted ecContacts getSubAccount is "+ecContacts.getSubAccount());

         LogUtils.i("zl","addIfNotExisted ecContacts getRemark is "+ecContacts.getRemark());

         LogUtils.i("zl","addIfNotExisted ecContacts getSex is "+ecContacts.getSex());

         LogUtils.i("zl","addIfNotExisted ecContacts getContactType is "+ecContacts.getContactType());


         // The count is found by loading every row and is used only by the before and after log
         // lines.
         int size=contactsDaoOpe.queryForAll().size();

         LogUtils.i("zl","addIfNotExisted ecContacts before size  is "+size);

         List<ECContacts> contactsList= contactsDaoOpe.queryForEq("contactid",ecContacts.getContactid());
         if(contactsList!=null&&contactsList.size()>0){
            LogUtils.i("zl","addIfNotExisted ecContacts found the contanct ");
            // The comparison ignores case: a stored "Mom" against an incoming "mom" leaves the row
            // as it is, while "Mother" updates it. update writes the incoming object by its own
            // id, so that id must equal the stored row's id for this row to change.
            if(!contactsList.get(0).getRemark().equalsIgnoreCase(ecContacts.getRemark()) ) { //modify the remark if not equal
               contactsDaoOpe.update(ecContacts);
            }
         }else {
            LogUtils.i("zl","addIfNotExisted ecContacts not found the contanct ");
            // createIfNotExists checks by id again, so an incoming row whose id is already used by
            // another contactid is not inserted.
            contactsDaoOpe.createIfNotExists(ecContacts);
         }

         size=contactsDaoOpe.queryForAll().size();

         LogUtils.i("zl","addIfNotExisted ecContacts after size is "+size);

      } catch (SQLException e) {
         e.printStackTrace();
      }
   }

   //数据库的查询操作
   public List<ECContacts> queryForAll(){
      List<ECContacts> contactsList =null;
      try {
         contactsList = contactsDaoOpe.queryForAll();
      } catch (SQLException e) {
         e.printStackTrace();
      }
      return  contactsList;
   }

   public List<ECContacts> queryForAllOrderByName(int type){
      List<ECContacts> contactsList =null;
      try {
         // Keeps only rows whose contactType equals type, sorted by nickname in ascending order.
         contactsList = contactsDaoOpe.queryBuilder().orderBy("nickname", true).where().eq("contactType", type).query();
      } catch (SQLException e) {
         e.printStackTrace();
      }
      return  contactsList;
   }

   public List<ECContacts> queryByContactType(int type){
      List<ECContacts> contactsList =null;
      try {
         contactsList = contactsDaoOpe.queryForEq("contactType",type);
      } catch (SQLException e) {
         e.printStackTrace();
      }
      return  contactsList;
   }

   public void cleanData(){
      try {
         // Deletes all contacts, then sets the table's counter in sqlite_sequence back to 0 so
         // that AUTOINCREMENT ids start again from 1.
         contactsDaoOpe.queryRaw("delete from tb_contacts");
         contactsDaoOpe.queryRaw("update sqlite_sequence SET seq = 0 where name ='tb_contacts'");
      } catch (SQLException e) {
         e.printStackTrace();
      }
   }
}
