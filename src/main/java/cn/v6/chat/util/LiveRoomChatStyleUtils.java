/*
 * Maps a room message's numeric type id, and for some types a secondary field, to a chat style
 * code stored on the bean, which is then returned.
 */
package cn.v6.chat.util;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.RoommsgBean;

public class LiveRoomChatStyleUtils {
  public static final int TYPE_ID_MESSAGE_FANS = 116;
  public static final int TYPE_ID_PLAY_START = 1724;

  /**
   * 根据消息类型为roommsgBean设置ChatStyle
   */
  public static RoommsgBean chatStyleHandle(RoommsgBean roommsgBean) {

    // A null bean or empty type id yields null, so callers must handle a null return.
    if (roommsgBean == null
        || TextUtils.isEmpty(roommsgBean.getTypeID())) {
      return null;
    }
    // A non-numeric type id throws NumberFormatException. Type ids with no case leave the style
    // untouched, and the bean is still returned.
    switch (Integer.parseInt(roommsgBean.getTypeID())) {
      case 101:
        roommsgBean.setChatStyle(2);
        break;
      case 102:
        roommsgBean.setChatStyle(3);
        // These checks run in sequence and each later match overwrites the earlier one, so mtype
        // "2" gives 12 even when the rank flag is set.
        if (roommsgBean.isRankFlag()) {
          roommsgBean.setChatStyle(4);
        }
        if ("2".equals(roommsgBean.getMtype())) {
          roommsgBean.setChatStyle(12);
        }
        if ("3".equals(roommsgBean.getMtype())) {
          roommsgBean.setChatStyle(15);
        }
        break;
      case TYPE_ID_MESSAGE_FANS:
        if ("2".equals(roommsgBean.getFansType())) {
          roommsgBean.setChatStyle(21);
        } else if ("1".equals(roommsgBean.getFansType())) {
          roommsgBean.setChatStyle(18);
        } else {
          roommsgBean.setChatStyle(11);
        }
        break;
      case 123:
        roommsgBean.setChatStyle(1);
        break;
      case 135:
        roommsgBean.setChatStyle(0);
        break;
      case 137:
        roommsgBean.setChatStyle(17);
        break;
      case 201:
        // The fid is parsed as an integer, so fid "0" gives style 7 and any other numeric fid
        // gives 6; a non-numeric fid throws.
        if (Integer.parseInt(roommsgBean.getFid()) == 0) {
          roommsgBean.setChatStyle(7);
        } else {
          roommsgBean.setChatStyle(6);
        }
        break;
      case 1304:
        roommsgBean.setChatStyle(8);
        break;
      case 1309:
        roommsgBean.setChatStyle(10);
        break;
      case 1333:
        roommsgBean.setChatStyle(16);
        break;

      // Both type ids share style 14.
      case 1722:
      case 1740:
        roommsgBean.setChatStyle(14);
        break;
      case TYPE_ID_PLAY_START:
        roommsgBean.setChatStyle(13);
        break;
      case 540:
        roommsgBean.setChatStyle(19);
        break;
      case 542:
        roommsgBean.setChatStyle(22);
        break;
      case 3328:
        roommsgBean.setChatStyle(20);
        break;
    }
    return roommsgBean;
  }
}
