/*
 * Holds a QY_ID, QY_Name and czl value, and orders instances by czl from largest to smallest, so
 * sorting puts the highest czl first.
 */
package bean;

public class ChuZhiLv implements Comparable<ChuZhiLv> {
    private String QY_ID;
    private String QY_Name;
    private double czl;

    public ChuZhiLv() {

    }

    /**
     * The int argument is not stored, and QY_Name stays null until it is set.
     */
    public ChuZhiLv(String QY_ID, int age, double czl) {
        this.QY_ID = QY_ID;
        this.czl = czl;
    }

    public String getQY_Name() {
        return QY_Name;
    }

    public void setQY_Name(String QY_Name) {
        this.QY_Name = QY_Name;
    }

    public String getQY_ID() {
        return QY_ID;
    }

    public void setQY_ID(String QY_ID) {
        this.QY_ID = QY_ID;
    }

    public double getCzl() {
        return czl;
    }

    public void setCzl(double czl) {
        this.czl = czl;
    }

    /**
     * 降序排列
     */
    @Override
    public int compareTo(ChuZhiLv stu) {
        // For example, other 0.9 against this 0.4 returns 1.
        return stu.getCzl() - this.getCzl() > 0 ? 1
                : (this.getCzl() == stu.getCzl() ? 0 : -1);
    }

}
