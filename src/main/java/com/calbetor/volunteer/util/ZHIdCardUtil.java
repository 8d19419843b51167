package com.calbetor.volunteer.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 身份证号码工具
 */
public class ZHIdCardUtil {

    /**
     * 根据身份证号码中的出生日期计算周岁：18位取第7-14位，15位取第7-12位(yyMMdd)。
     * 号码为空或无效时返回0
     */
    public static int getAgeByIdCard(String idNumber) {
        if (TextUtils.isEmpty(idNumber)) {
            return 0;
        }
        String birthday;
        if (idNumber.length() == 18) {
            birthday = idNumber.substring(6, 14);
        } else if (idNumber.length() == 15) {
            birthday = "19" + idNumber.substring(6, 12);
        } else {
            return 0;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        Date birthDate;
        try {
            birthDate = format.parse(birthday);
        } catch (ParseException e) {
            return 0;
        }

        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年的生日还没到
        int month = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (month < 0 || (month == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age < 0 ? 0 : age;
    }
}
