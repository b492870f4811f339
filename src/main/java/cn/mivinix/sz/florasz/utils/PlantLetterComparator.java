package cn.mivinix.sz.florasz.utils;

import cn.mivinix.sz.florasz.bean.PlantInfo;

import java.util.Comparator;

/**
 * Orders the home list by the first letter of pys, case aside, with each letter's index row
 * (type 1) before that letter's plants. Plants of one letter compare equal, so a stable sort keeps
 * their query order.
 */
public class PlantLetterComparator implements Comparator<PlantInfo> {

    @Override
    public int compare(PlantInfo lhs, PlantInfo rhs) {
        int byLetter = Character.compare(Character.toUpperCase(lhs.pys.charAt(0)), Character.toUpperCase(rhs.pys.charAt(0)));
        if (byLetter != 0) {
            return byLetter;
        }
        return rhs.type - lhs.type;
    }
}
