/*
 * Plain holder for four strings, ID, SJ_ID, PJFS and YJ, each stored and returned unchanged by its
 * setter and getter with no checks; unlike QuYu, it is not Serializable.
 */
package bean;

public class PingJiaBeab {

    private String ID;
    private String SJ_ID;
    private String PJFS;
    private String YJ;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSJ_ID() {
        return SJ_ID;
    }

    public void setSJ_ID(String SJ_ID) {
        this.SJ_ID = SJ_ID;
    }

    public String getPJFS() {
        return PJFS;
    }

    public void setPJFS(String PJFS) {
        this.PJFS = PJFS;
    }

    public String getYJ() {
        return YJ;
    }

    public void setYJ(String YJ) {
        this.YJ = YJ;
    }
}
