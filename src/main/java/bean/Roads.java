/*
 * Holds an ID and a RoadName string with plain getters and setters; it is not Serializable.
 */
package bean;

public class Roads {
    private String ID;
    private String RoadName;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getRoadName() {
        return RoadName;
    }

    public void setRoadName(String roadName) {
        RoadName = roadName;
    }


}
