/*
 * Plain mutable holder with no logic. The sort keys and status are stored as given, and
 * selectStatus is an int with no range check, so values beyond the three states are accepted.
 */
package com.talvonex.hry.enty;

/**
 * One entry of the search's sort bar: its name, the ascending (type) and descending (type1) sort
 * keys, and whether it is unselected (0), ascending (1) or descending (2).
 */
public class MyGrid {

    private String name;
    private String type;
    private String type1;
    /**
     * Starts at 0, so a new entry counts as unselected until it is set.
     */
    private int selectStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }
}
