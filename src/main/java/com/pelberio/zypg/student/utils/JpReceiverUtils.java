/*
 * Keeps received notification entries in a static in-memory list. AddMessage appends an entry and
 * logs every stored entry. GetMessage scans in insertion order and returns the content of the
 * first entry with a matching id, or "" when none match, so an earlier duplicate id wins.
 */
package com.pelberio.zypg.student.utils;

import com.pelberio.zypg.student.bean.ReceiverInfo;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class JpReceiverUtils {

    static List<ReceiverInfo> rList = new ArrayList<ReceiverInfo>();

    public static void AddMessage(ReceiverInfo rInfo) {
        rList.add(rInfo);
        for (int i = 0; i < rList.size(); i++) {
            Logger.e("NotifactionId:" + rList.get(i).getNotifactionId() + "\n" + "MessageContent:" + rList.get(i).getMessageContent());
        }
    }

    public static String GetMessage(int Id) {
        String MessageContent = "";
        for (int i = 0; i < rList.size(); i++) {
            if (rList.get(i).getNotifactionId() == Id) {
                MessageContent = rList.get(i).getMessageContent();
                break;
            }
        }
        return MessageContent;
    }

}
