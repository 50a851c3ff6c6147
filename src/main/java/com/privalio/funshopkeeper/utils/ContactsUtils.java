package com.privalio.funshopkeeper.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 通讯录
 */
public class ContactsUtils {

    /**
     * @return 联系人姓名和号码的 JSON 数组，如 [{"name":"张三","phone":"13800000000"}]
     */
    public static String getContacts(Context context) {
        JSONArray contacts = new JSONArray();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                JSONObject contact = new JSONObject();
                contact.put("name", cursor.getString(0));
                contact.put("phone", cursor.getString(1));
                contacts.add(contact);
            }
            cursor.close();
        }
        return contacts.toJSONString();
    }
}
