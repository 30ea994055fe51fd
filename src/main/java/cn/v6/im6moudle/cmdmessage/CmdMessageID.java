package cn.v6.im6moudle.cmdmessage;

import java.util.HashSet;

/**
 * Holds the command type ids this module treats as its own; the set is filled once in the
 * constructor and never changed afterwards.
 */
public class CmdMessageID {
    private static CmdMessageID instance;

    private HashSet<Integer> typeIds = new HashSet<>();

    private CmdMessageID(){
        typeIds.add(104);
        typeIds.add(105);
        typeIds.add(107);
        typeIds.add(113);
        typeIds.add(110);
        typeIds.add(209);
        typeIds.add(312);
        typeIds.add(313);
        typeIds.add(315);
        typeIds.add(317);
        typeIds.add(318);
        typeIds.add(320);
        typeIds.add(321);
        typeIds.add(322);
        typeIds.add(323);
        typeIds.add(325);
        typeIds.add(326);
        typeIds.add(327);
        typeIds.add(331);
        typeIds.add(332);
        typeIds.add(328);
        typeIds.add(333);
        typeIds.add(334);
        typeIds.add(335);
        typeIds.add(336);
        typeIds.add(338);
        typeIds.add(339);
    }

    public static CmdMessageID getInstance(){
        if (instance == null) {
            synchronized (CmdMessageID.class) {
                if (instance == null) {
                    instance = new CmdMessageID();
                }
            }
        }
        return instance;
    }

    /**
     * Reports true only for ids added in the constructor.
     */
    public boolean containTypeId(int typeID) {
        return typeIds.contains(typeID);
    }
}
