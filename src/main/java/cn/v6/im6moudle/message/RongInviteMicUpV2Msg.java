/*
 * Same layout as the non-V2 invitation message, under its own MessageTag, with one extra top-level
 * string, isAbout, that is decoded, encoded and parcelled alongside msg, uid, rid and alias. The
 * byte-array constructor reads UTF-8 JSON top-level fields first, then owner, then guest, and
 * encode writes the same shape with the two profiles as nested JSON objects. Its ContentBean is a
 * separate nested type from the one in the non-V2 message, so a bean of one cannot be assigned to
 * the other even though their fields match.
 */
package cn.v6.im6moudle.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请上麦自定义消息（V2）
 */
@MessageTag(value = "IM6:VideoLoveGuestInvitationV2",flag = 3)
public class RongInviteMicUpV2Msg extends MessageContent {
    private String msg;
    private String uid;
    private String rid;
    /**
     * Kept as the text read from JSON; optString turns a non-string value such as true into
     * "true".
     */
    private String isAbout;
    private String alias;
    private ContentBean owner;
    private ContentBean guest;

    public RongInviteMicUpV2Msg(byte[] data) {
        // jsonStr is what the JSONException handler logs, so the raw payload is visible when
        // parsing fails.
        String jsonStr = "";
        try {
            jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            setMsg(jsonObject.optString("msg"));
            setUid(jsonObject.optString("uid"));
            setRid(jsonObject.optString("rid"));
            setAlias(jsonObject.optString("alias"));
            // Like the other top-level keys, optString turns a missing isAbout into "" rather than
            // null.
            setIsAbout(jsonObject.optString("isAbout"));

            // 处理owner
            JSONObject ownerJson = jsonObject.getJSONObject("owner");
            ContentBean ownerBean = new ContentBean();
            ownerBean.setAlias(ownerJson.optString("alias"));
            ownerBean.setPicuser(ownerJson.optString("picuser"));
            ownerBean.setAge(ownerJson.optString("age"));
            ownerBean.setSex(ownerJson.optString("sex"));
            ownerBean.setLocation(ownerJson.optString("location"));
            setOwner(ownerBean);

            // 处理guest
            JSONObject guestJson = jsonObject.getJSONObject("guest");
            // guest is parsed only after owner succeeded, so a missing guest leaves guest null
            // with owner already assigned.
            ContentBean guestBean = new ContentBean();
            guestBean.setAlias(guestJson.optString("alias"));
            guestBean.setPicuser(guestJson.optString("picuser"));
            guestBean.setAge(guestJson.optString("age"));
            guestBean.setSex(guestJson.optString("sex"));
            guestBean.setLocation(guestJson.optString("location"));
            setGuest(guestBean);
        } catch (JSONException e) {
            // Parse failures are only logged; the object is still returned with whatever was set
            // before the failure.
            Log.e("JSONException", jsonStr);
        } catch (UnsupportedEncodingException e) {
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", msg);
            jsonObject.put("uid", uid);
            jsonObject.put("rid", rid);
            jsonObject.put("alias", alias);
            // isAbout is always written as a string, so a value decoded as "" re-encodes as
            // "isAbout":"" even when the original payload had no such key.
            jsonObject.put("isAbout", isAbout);

            // owner and guest are read here without checks, so both must be set before encode is
            // called.
            JSONObject ownerJson = new JSONObject();
            ownerJson.put("alias", owner.getAlias());
            ownerJson.put("picuser", owner.getPicuser());
            ownerJson.put("age", owner.getAge());
            ownerJson.put("sex", owner.getSex());
            ownerJson.put("location", owner.getLocation());

            JSONObject guestJson = new JSONObject();
            guestJson.put("alias", guest.getAlias());
            guestJson.put("picuser", guest.getPicuser());
            guestJson.put("age", guest.getAge());
            guestJson.put("sex", guest.getSex());
            guestJson.put("location", guest.getLocation());


            // Profiles go in as JSON objects, matching the getJSONObject reads in the byte-array
            // constructor.
            jsonObject.put("owner", ownerJson);
            jsonObject.put("guest", guestJson);

            return jsonObject.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returned only after a caught exception, giving callers an empty array instead of partial
        // JSON.
        return new byte[0];
    }

    public String getAlias() {
        return alias;
    }
    public ContentBean getGuest() {
        return guest;
    }
    public String getIsAbout() {
        return isAbout;
    }
    public String getMsg() {
        return msg;
    }
    public ContentBean getOwner() {
        return owner;
    }
    public String getRid() {
        return rid;
    }
    public String getUid() {
        return uid;
    }
    public void setAlias(String alias) {
        this.alias = alias;
    }
    public void setGuest(ContentBean guest) {
        this.guest = guest;
    }
    public void setIsAbout(String isAbout) {
        this.isAbout = isAbout;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setOwner(ContentBean owner) {
        this.owner = owner;
    }
    public void setRid(String rid) {
        this.rid = rid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings then the two profiles; isAbout sits between alias and owner, and the Parcel
        // constructor must read it in that same position.
        dest.writeString(this.msg);
        dest.writeString(this.uid);
        dest.writeString(this.rid);
        dest.writeString(this.alias);
        dest.writeString(this.isAbout);
        // A null profile is written as a null marker and read back as null.
        dest.writeParcelable(this.owner, flags);
        dest.writeParcelable(this.guest, flags);
    }

    /**
     * Used by the platform to rebuild the message from a Parcel through the protected constructor.
     */
    public static final Creator<RongInviteMicUpV2Msg> CREATOR = new Creator<RongInviteMicUpV2Msg>() {
        @Override
        public RongInviteMicUpV2Msg createFromParcel(Parcel source) {
            return new RongInviteMicUpV2Msg(source);
        }

        @Override
        public RongInviteMicUpV2Msg[] newArray(int size) {
            return new RongInviteMicUpV2Msg[size];
        }
    };

    protected RongInviteMicUpV2Msg(Parcel in) {
        this.msg = in.readString();
        this.uid = in.readString();
        this.rid = in.readString();
        this.alias = in.readString();
        this.isAbout = in.readString();
        // ContentBean's class loader lets readParcelable locate the nested CREATOR.
        this.owner = in.readParcelable(ContentBean.class.getClassLoader());
        this.guest = in.readParcelable(ContentBean.class.getClassLoader());
    }

    /**
     * Profile of one participant; the public no-arg constructor is what the byte-array constructor
     * uses before filling the fields through setters.
     */
    public static class ContentBean implements Parcelable{
        public ContentBean() {

        }

        private String alias;
        private String picuser;
        private String age;
        private String sex;
        private String location;

        public String getAge() {
            return age;
        }
        public String getAlias() {
            return alias;
        }
        public String getLocation() {
            return location;
        }
        public String getPicuser() {
            return picuser;
        }
        public String getSex() {
            return sex;
        }
        public void setAge(String age) {
            this.age = age;
        }
        public void setAlias(String alias) {
            this.alias = alias;
        }
        public void setLocation(String location) {
            this.location = location;
        }
        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }
        public void setSex(String sex) {
            this.sex = sex;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // alias, picuser, age, sex, location: the Parcel constructor below reads them back in
            // this same order.
            dest.writeString(this.alias);
            dest.writeString(this.picuser);
            dest.writeString(this.age);
            dest.writeString(this.sex);
            dest.writeString(this.location);
        }

        public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
            @Override
            public ContentBean createFromParcel(Parcel source) {
                return new ContentBean(source);
            }

            @Override
            public ContentBean[] newArray(int size) {
                return new ContentBean[size];
            }
        };

        protected ContentBean(Parcel in) {
            this.alias = in.readString();
            this.picuser = in.readString();
            this.age = in.readString();
            this.sex = in.readString();
            this.location = in.readString();
        }
    }
}
