/*
 * Contact record used by the address book search and sort. The public fields serve the search
 * side: the constructor fills name, number, sortKey and simpleNumber, while callers fill
 * sortLetters and sortToken later. The private fields hold the server's contact data behind
 * getters and setters.
 */
package jianpinsousuo;

/**
 * One contact in the address book. name, number and sortKey come from the constructor;
 * simpleNumber is the number without '-' and whitespace, for number search.
 */
public class SortModel {
    public String name;
    public String number;
    public String simpleNumber;
    public String sortKey;
    /**
     * Section letter read by PinyinComparator, so it must be set before sorting.
     */
    public String sortLetters;
    public SortToken sortToken;

    private String ID;
    private String CName;
    private String Tel;
    private String Role;
    private String SSQY;
    private String SSQYXX;
    private String QXMC;

    public SortModel(String name, String number, String sortKey) {
        this.name = name;
        this.number = number;
        this.sortKey = sortKey;
        // A null number leaves simpleNumber null as well.
        if (number != null) {
            // Removes hyphens and whitespace: "010-1234 5678" becomes "01012345678".
            this.simpleNumber = number.replaceAll("\\-|\\s", "");
        }
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCName() {
        return CName;
    }

    public void setCName(String CName) {
        this.CName = CName;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    public void setSSQY(String SSQY) {
        this.SSQY = SSQY;
    }

    public String getSSQYXX() {
        return SSQYXX;
    }

    public void setSSQYXX(String SSQYXX) {
        this.SSQYXX = SSQYXX;
    }

    public void setQXMC(String QXMC) {
        this.QXMC = QXMC;
    }
}
