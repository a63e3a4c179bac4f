/*
 * Data holder for one waste category row. All three fields stay null until a setter fills them,
 * and SortX has a setter but no getter.
 */
package bean;

/**
 * A waste category (FJ_FL_GetListAll row: ID, FLMC, SortX).
 */
public class LJType {
    private String ID;
    private String TypeName;
    private String SortX;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public void setSortX(String sortX) {
        SortX = sortX;
    }
}
