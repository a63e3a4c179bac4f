/*
 * Holds a QY_ID, QY_Name and hpl value, and orders instances by hpl in descending order, so a
 * sorted list starts with the highest hpl.
 */
package bean;

public class HaoPingLv implements Comparable<HaoPingLv> {
    private String QY_ID;
    private String QY_Name;
    private double hpl;

    public HaoPingLv() {

    }

    /**
     * This constructor leaves QY_Name null.
     */
    public HaoPingLv(String QY_ID, double hpl) {
        this.QY_ID = QY_ID;
        this.hpl = hpl;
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

    public double getHpl() {
        return hpl;
    }

    public void setHpl(double hpl) {
        this.hpl = hpl;
    }

    /**
     * 降序排列
     */
    @Override
    public int compareTo(HaoPingLv stu) {
        // For example, this 0.6 against other 0.8 gives 1, so this sorts after; equal values give
        // 0.
        return stu.getHpl() - this.getHpl() > 0 ? 1
                : (this.getHpl() == stu.getHpl() ? 0 : -1);
    }

}
