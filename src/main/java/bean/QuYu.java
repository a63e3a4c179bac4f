/*
 * Serializable holder for seven string fields, ID, QuYuName, IsSelect, F_ID, PX, QYMC and Style,
 * each stored and returned unchanged through a getter and setter.
 */
package bean;

import java.io.Serializable;

public class QuYu implements Serializable {
    private String ID;
    private String QuYuName;
    private String IsSelect;
    private String F_ID;
    /**
     * PX is text, so sorting on it without parsing puts "10" before "9".
     */
    private String PX;
    private String QYMC;
    private String Style;

    public String getStyle() {
        return Style;
    }

    /**
     * The field and the parameter differ in case, so Style = style assigns the field; with
     * identical names the assignment would need this.
     */
    public void setStyle(String style) {
        Style = style;
    }

    public String getQYMC() {
        return QYMC;
    }

    public void setQYMC(String QYMC) {
        this.QYMC = QYMC;
    }

    public String getPX() {
        return PX;
    }

    public void setPX(String PX) {
        this.PX = PX;
    }

    public String getF_ID() {
        return F_ID;
    }

    public void setF_ID(String f_ID) {
        F_ID = f_ID;
    }

    public String getIsSelect() {
        return IsSelect;
    }

    public void setIsSelect(String isSelect) {
        IsSelect = isSelect;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getQuYuName() {
        return QuYuName;
    }

    public void setQuYuName(String quYuName) {
        QuYuName = quYuName;
    }

}
