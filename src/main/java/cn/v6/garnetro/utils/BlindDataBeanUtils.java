/*
 * Arranges seat beans for an 11-position blind-date mic layout and marks them with the current
 * step, love choices and hats. initSeizeSeats must run first: it fills seizeSeats with 11 empty
 * beans and builds seatIndexMap, from list position to seat number, which convertPositionToSeat
 * and getPositionBySeat read. Most calculateSeizeSeates overloads copy on-mic beans into a
 * caller's 11-slot list at positions 3–10, swap 5↔7 and 6↔8, and then set step or choice data on
 * each seat. The remaining helpers find the logged-in user's seat and the seats in the other seat
 * group (1–4 versus 5–8).
 */
package cn.v6.garnetro.utils;

import android.text.TextUtils;
import android.util.SparseIntArray;

import cn.v6.garnetro.bean.BlindDateLoveChoice;
import cn.v6.garnetro.bean.BlindDateStep;
import cn.v6.garnetro.bean.RadioGiftListBean.RadioGiftListContentBean;
import cn.v6.garnetro.bean.RadioMICListBean.RadioMICContentBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class BlindDataBeanUtils {
    /**
     * The capacity only sizes the backing array; the list is empty until initSeizeSeats adds 11
     * beans, and getSeizeSeats reads index 2, so it needs that call first.
     */
    private List<RadioMICContentBean> seizeSeats = new ArrayList<>(11);
    /**
     * Maps list position to seat number; built in initSeizeSeats.
     */
    private SparseIntArray seatIndexMap;

    /**
     * allSeats needs at least 11 entries and onSeat at least 9, since positions 0 and 3–10 are
     * written from onSeat indices 0 and 1–8; positions 1 and 2 keep what the caller passed.
     */
    public List<RadioMICContentBean> calculateSeizeSeates(@NonNull List<RadioMICContentBean> allSeats,
            @NonNull List<RadioMICContentBean> onSeat, BlindDateStep step,
            List<BlindDateLoveChoice> choice) {
        if (onSeat == null) {
            return allSeats;
        }

        allSeats.set(0, onSeat.get(0));
        if (onSeat.size() > 0) {
            // Position i takes onSeat[i - 2]; for example, position 3 takes onSeat[1] and position
            // 10 takes onSeat[8].
            for (int i = 3; i <= 10; i++) {
                allSeats.set(i, onSeat.get(i - 2));
            }
            // After both swaps, position p holds onSeat[seatIndexMap.get(p)] for p in 3–10; for
            // example, position 7 holds onSeat[3] and position 5 holds onSeat[5].
            RadioMICContentBean temp = allSeats.get(5);
            allSeats.set(5, allSeats.get(7));
            allSeats.set(7, temp);
            RadioMICContentBean temp1 = allSeats.get(6);
            allSeats.set(6, allSeats.get(8));
            allSeats.set(8, temp1);
        }

        // With neither step nor choices the list is returned only rearranged.
        if (step == null && choice == null) {
            return allSeats;
        }

        int integerStep = 0;
        if (step != null) {
            integerStep = CharacterUtils.convertToInt(step.getStep());
        }
        // Every position, the unfilled ones included, gets the step (0 when step is null). A love
        // choice is applied only when both uid and seat match, and the first match wins.
        for (RadioMICContentBean seat : allSeats) {
            seat.setBlindDateStep(integerStep);
            if (choice != null && !TextUtils.isEmpty(seat.getUid())) {
                for (BlindDateLoveChoice bdlc : choice) {
                    if (seat.getUid().equals(bdlc.getUid()) && seat.getSeat().equals(bdlc.getSeat())) {
                        seat.setBlindDateLoveHeartType(CharacterUtils.convertToInt(bdlc.getType()));
                        seat.setBlindLoveSeate(bdlc.getLove_seat());
                        break;
                    }
                }
            }
        }

        return allSeats;
    }







    /**
     * 转换位置为seat
     *
     * @param position
     * @return
     */
    public int convertPositionToSeat(int position) {
        // Positions without an entry, such as 0 and 2, give -1; position 1 gives 99.
        return seatIndexMap.get(position, -1);
    }

    /**
     * A user in seats 1–4 gets the beans in seats 5–8, and the reverse; any other userSeat yields
     * an empty list. Position 0 is never checked.
     */
    public List<RadioMICContentBean> getBlindateSexList(List<RadioMICContentBean> allSeats, int userSeat) {
        List<RadioMICContentBean> sexList = new ArrayList<>(4);
        if (userSeat >= 1 && userSeat <= 4) {
            for (int i = 1; i < allSeats.size(); i++) {
                int seatInt = CharacterUtils.convertToInt(allSeats.get(i).getSeat());
                if (seatInt >= 5 && seatInt <= 8) {
                    sexList.add(allSeats.get(i));
                }
            }
        }
        if (userSeat >= 5 && userSeat <= 8) {
            for (int i = 1; i < allSeats.size(); i++) {
                int seatInt = CharacterUtils.convertToInt(allSeats.get(i).getSeat());
                if (seatInt >= 1 && seatInt <= 4) {
                    sexList.add(allSeats.get(i));
                }
            }
        }
        return sexList;
    }


    public int getPositionBySeat(int seat) {
        // Reverse lookup through seatIndexMap; seat 3, for example, gives position 7. The seat
        // must be one of the mapped values.
        return seatIndexMap.keyAt(seatIndexMap.indexOfValue(seat));
    }

    /**
     * Returns the first bean whose uid equals the logged-in uid, or null when the user is logged
     * out or not on a seat.
     */
    public RadioMICContentBean getSeatFormMicList(List<RadioMICContentBean> allSeats) {
        if (!UserInfoUtils.isLogin() || TextUtils.isEmpty(UserInfoUtils.getLoginUID())) {
            return null;
        }
        for (RadioMICContentBean seat : allSeats) {
            if (UserInfoUtils.getLoginUID().equals(seat.getUid())) {
                return seat;
            }
        }
        return null;
    }

    public List<RadioMICContentBean> getSeizeSeats() {
        // Marks the bean at position 2 each time before returning the shared list, so changes the
        // caller makes to that list stay in this object.
        seizeSeats.get(2).setBlindDataCustomFileld(3);
        return seizeSeats;
    }

    public void initSeizeSeats() {
        for (int i = 0; i < 11; i++) {
            seizeSeats.add(new RadioMICContentBean());
        }
        seatIndexMap = new SparseIntArray();
        // Position 1 maps to 99, and positions 0 and 2 have no entry; the remaining pairs match
        // the swaps done in calculateSeizeSeates.
        seatIndexMap.append(1, 99);
        seatIndexMap.append(3, 1);
        seatIndexMap.append(4, 2);
        seatIndexMap.append(7, 3);
        seatIndexMap.append(8, 4);
        seatIndexMap.append(5, 5);
        seatIndexMap.append(6, 6);
        seatIndexMap.append(9, 7);
        seatIndexMap.append(10, 8);
    }



    /**
     * Same arrangement as the first overload, then the step is set on every position; choices are
     * not handled here.
     */
    public List<RadioMICContentBean> calculateSeizeSeates(@NonNull List<RadioMICContentBean> allSeats,
            @NonNull List<RadioMICContentBean> onSeat, BlindDateStep step) {
        if (onSeat == null) {
            return allSeats;
        }

        allSeats.set(0, onSeat.get(0));
        if (onSeat.size() > 0) {
            for (int i = 3; i <= 10; i++) {
                allSeats.set(i, onSeat.get(i - 2));
            }
            RadioMICContentBean temp = allSeats.get(5);
            allSeats.set(5, allSeats.get(7));
            allSeats.set(7, temp);
            RadioMICContentBean temp1 = allSeats.get(6);
            allSeats.set(6, allSeats.get(8));
            allSeats.set(8, temp1);
        }

        int integerStep = 0;
        if (step != null) {
            integerStep = CharacterUtils.convertToInt(step.getStep());
        }
        for (RadioMICContentBean seat : allSeats) {
            seat.setBlindDateStep(integerStep);
        }

        return allSeats;
    }

    /**
     * Same arrangement, then only love choices are applied; a null choice list returns the list
     * only rearranged.
     */
    public List<RadioMICContentBean> calculateSeizeSeates(@NonNull List<RadioMICContentBean> allSeats,
            @NonNull List<RadioMICContentBean> onSeat, List<BlindDateLoveChoice> choice) {
        if (onSeat == null) {
            return allSeats;
        }

        allSeats.set(0, onSeat.get(0));
        if (onSeat.size() > 0) {
            for (int i = 3; i <= 10; i++) {
                allSeats.set(i, onSeat.get(i - 2));
            }
            RadioMICContentBean temp = allSeats.get(5);
            allSeats.set(5, allSeats.get(7));
            allSeats.set(7, temp);
            RadioMICContentBean temp1 = allSeats.get(6);
            allSeats.set(6, allSeats.get(8));
            allSeats.set(8, temp1);
        }

        if (choice == null) {
            return allSeats;
        }
        for (RadioMICContentBean seat : allSeats) {
            if (!TextUtils.isEmpty(seat.getUid())) {
                for (BlindDateLoveChoice bdlc : choice) {
                    if (seat.getUid().equals(bdlc.getUid()) && seat.getSeat().equals(bdlc.getSeat())) {
                        seat.setBlindDateLoveHeartType(CharacterUtils.convertToInt(bdlc.getType()));
                        seat.setBlindLoveSeate(bdlc.getLove_seat());
                        break;
                    }
                }
            }
        }
        return allSeats;
    }

    public List<RadioMICContentBean> calculateSeizeSeates(@NonNull List<RadioMICContentBean> allSeats,
            @NonNull List<RadioMICContentBean> onSeat) {


        if (onSeat == null) {
            return allSeats;
        }
        // Unlike the other overloads, onSeat[0] goes to position 1, and position 0 keeps the
        // caller's bean.
        allSeats.set(1, onSeat.get(0));
        if (onSeat.size() > 0) {
            for (int i = 3; i <= 10; i++) {
                allSeats.set(i, onSeat.get(i - 2));
            }
            RadioMICContentBean temp = allSeats.get(5);
            allSeats.set(5, allSeats.get(7));
            allSeats.set(7, temp);
            RadioMICContentBean temp1 = allSeats.get(6);
            allSeats.set(6, allSeats.get(8));
            allSeats.set(8, temp1);
        }
        return allSeats;
    }

    /**
     * Updates onSeat in place with no rearrangement. Every bean gets the step, but only beans with
     * a uid receive love choice and hat data.
     */
    public void calculateSeizeSeates(@NonNull List<RadioMICContentBean> onSeat,
            BlindDateStep step, List<BlindDateLoveChoice> choice, List<RadioGiftListContentBean> hatList) {

        if (onSeat == null || onSeat.isEmpty()) {
            return;
        }
        int integerStep = 0;
        if (step != null) {
            integerStep = CharacterUtils.convertToInt(step.getStep());
        }
        for (RadioMICContentBean seat : onSeat) {
            seat.setBlindDateStep(integerStep);
            if (TextUtils.isEmpty(seat.getUid())) {
                continue;
            }

            if (choice != null && !choice.isEmpty()) {
                for (BlindDateLoveChoice bdlc : choice) {
                    if (seat.getUid().equals(bdlc.getUid()) && seat.getSeat().equals(bdlc.getSeat())) {
                        seat.setBlindDateLoveHeartType(CharacterUtils.convertToInt(bdlc.getType()));
                        seat.setBlindLoveSeate(bdlc.getLove_seat());
                        break;
                    }
                }
            }

            // When a hat list is given, the old hat is cleared first, so a seat with no matching
            // hat ends up with empty hat fields; hats with an empty picture are skipped. With a
            // null or empty list, the seat keeps its existing hat.
            if (hatList != null && !hatList.isEmpty()) {
                //清空之前的光环
                seat.setHat("");
                seat.setBlidDateHatPic("");
                for (RadioGiftListContentBean hat : hatList) {
                    if (!TextUtils.isEmpty(hat.getHat_pic()) && seat.getUid().equals(hat.getUid())) {
                        seat.setHat(hat.getHat());
                        seat.setBlidDateHatPic(hat.getHat_pic());
                        break;
                    }
                }
            }
        }

    }
}
