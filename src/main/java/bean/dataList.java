/*
 * Holds one record of six strings, addTime, lat, lng, switcher, val and valX, each read and
 * written unchanged through its getter and setter.
 */
package bean;

public class dataList {
    private String addTime;
    /**
     * lat and lng stay as text, so a caller needing numbers must parse them and handle null or
     * non-numeric values itself.
     */
    private String lat;
    private String lng;
    private String switcher;
    private String val;
    private String valX;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getSwitcher() {
        return switcher;
    }

    public void setSwitcher(String switcher) {
        this.switcher = switcher;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getValX() {
        return valX;
    }

    public void setValX(String valX) {
        this.valX = valX;
    }
}
