/*
 * Serializable holder for eleven strings, among them LoginName, LoginPwd and Role, plus the int
 * YHNum. Every field has a plain getter and setter with no validation, so values are stored and
 * returned exactly as given.
 */
package bean;

import java.io.Serializable;

public class loginperson implements Serializable {
    private String ID;
    private String UserName;
    private String LoginName;
    private String LoginPwd;
    /**
     * Role is a String, so checks against it need equals rather than ==, which compares
     * references.
     */
    private String Role;
    private String Tel;
    /**
     * AddDateTime is plain text with no date parsing, so comparing two values orders them by
     * characters.
     */
    private String AddDateTime;
    private String SSQY;
    private String DW;
    private String SSQY_ID;
    /**
     * An int, so it reads 0, not null, until setYHNum is called.
     */
    private int YHNum;

    public String getSSQYXX() {
        return SSQYXX;
    }

    public void setSSQYXX(String SSQYXX) {
        this.SSQYXX = SSQYXX;
    }

    /**
     * Declared after its accessors; Java allows this because instance fields are visible
     * throughout the class body.
     */
    private String SSQYXX;

    public int getYHNum() {
        return YHNum;
    }

    public void setYHNum(int YHNum) {
        this.YHNum = YHNum;
    }

    public String getSSQY_ID() {
        return SSQY_ID;
    }

    public void setSSQY_ID(String SSQY_ID) {
        this.SSQY_ID = SSQY_ID;
    }

    public String getDW() {
        return DW;
    }

    public void setDW(String DW) {
        this.DW = DW;
    }

    public String getSSQY() {
        return SSQY;
    }

    public void setSSQY(String SSQY) {
        this.SSQY = SSQY;
    }

    public String getAddDateTime() {
        return AddDateTime;
    }

    public void setAddDateTime(String addDateTime) {
        AddDateTime = addDateTime;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getLoginName() {
        return LoginName;
    }

    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getLoginPwd() {
        return LoginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        LoginPwd = loginPwd;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }


}
