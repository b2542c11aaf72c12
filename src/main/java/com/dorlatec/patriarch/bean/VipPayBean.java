/*
 * Plain holder for one membership plan plus a screen-side selected flag. Each field has a getter
 * and setter that store and return it unchanged; amount, original, number and surplus_day stay
 * strings, so nothing here computes prices or durations.
 */
package com.dorlatec.patriarch.bean;

/**
 * A membership plan: type 1 lasts number months, else surplus_day days are left. select marks the
 * plan chosen on screen.
 */
public class VipPayBean {
    private int id;
    /**
     * amount and original are both text; nothing here compares them or works out a discount.
     */
    private String amount;
    private String original;
    /**
     * An unset type keeps the default 0, which falls in the "surplus_day days left" case, not the
     * months case.
     */
    private int type;
    private String number;
    private String surplus_day;
    /**
     * Defaults to false, so a fresh plan is unchosen; setSelect changes only this bean, so keeping
     * at most one plan chosen is up to the caller, which must clear the others.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSurplus_day() {
        return surplus_day;
    }

    public void setSurplus_day(String surplus_day) {
        this.surplus_day = surplus_day;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
