/*
 * Serializable holder for an ID and a JieLuName string, read and written only through plain
 * getters and setters.
 */
package bean;

import java.io.Serializable;

public class JieLuBean implements Serializable {

    private String ID;
    private String JieLuName;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getJieLuName() {
        return JieLuName;
    }

    public void setJieLuName(String JieLuName) {
        this.JieLuName = JieLuName;
    }
}
