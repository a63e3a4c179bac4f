/*
 * Carries one record as many fields. Most are strings for IDs, names, phone numbers, coordinates,
 * times and states, alongside a List<FileList>, the double CLV_Num and the int SJ_Num. Every field
 * has a plain getter and setter that store and return the value unchanged, with no parsing or
 * checks, so any conversion is left to callers. The class is Serializable and sorts by SJ_Num from
 * largest to smallest through compareTo; no other field takes part in ordering.
 */
package bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping fields changes it, and bytes written under the earlier shape then fail to deserialize.
 */
public class XunJianBean implements Serializable, Comparable<XunJianBean> {
    private String ID; //指派ID
    private String SBName;  //设备名称
    private String QuYuID;  //区域ID
    private String QuYu;  //区域
    private String Address;  //设备地址
    /**
     * Coordinates are kept as text, so a caller needing numbers must parse them and handle null or
     * blank values.
     */
    private String X;  //经度
    private String Y;  //纬度
    private String MiaoShu;
    private String SJBH; //上级编号
    /**
     * Times are plain strings, so comparing them follows characters, not time, unless every value
     * uses one fixed-width format.
     */
    private String XJTime;  //创建时间
    /**
     * State is a String, so compare it with equals, because == tests reference identity.
     */
    private String State; //状态

    private String SBRID;  //巡检 上报人ID
    private String SBR_MC; //巡检上报人名称；
    private String SBR_TEL; //巡检上报人TEL
    /**
     * SH_X and SH_Y are stored apart from X and Y, and nothing here links or compares the two
     * pairs.
     */
    private String SH_X;  //审核X
    private String SH_Y;  //审核Y
    private String SH_Address;  //审核地址
    private String SH_Date; //审核时间
    private String SH_BZ; //审核备注
    private String JieLu; //街路  名称
    private String RoadID; //道路ID
    private String RoadName; //道路名称

    private String op_time  ;//巡检时间

    /**
     * WCD is held as text, so arithmetic on it needs parsing first, with care for null.
     */
    private String WCD; //巡检  完成度

    private String CLR_SSDW; //处理人所属单位
    private String CLR_MC; //处理人名称
    private String CLR_TEL; //处理人电话
    private String PJR_ID;
    /**
     * CLR_ID and PJR_ID are independent strings; nothing here ties them to the CLR_ and PJR_ name,
     * phone and unit fields.
     */
    private String CLR_ID; //处理人ID
    private String WCSJ;

    private String PJR_TEL;
    private String PJR_SSDW;

    /**
     * Holds a letter code as a String, so a check written as "N".equals(getIsNormal()) avoids a
     * NullPointerException while the field is unset.
     */
    private String IsNormal;    //非正常类判断 正常O   不正常N
    private String  HP;
    private String PDCS;
    private String SSQY_XX;    //区域

    /**
     * A double, so it reads 0.0 until set; compareTo ignores it.
     */
    private double CLV_Num;    //处置率

    public String getCM_SQM() {
        return CM_SQM;
    }

    public void setCM_SQM(String CM_SQM) {
        this.CM_SQM = CM_SQM;
    }

    /**
     * Declared after its accessors; this compiles because an instance field is in scope across the
     * whole class body.
     */
    private String  CM_SQM;

    private String SJ_FLID;
    private String SJ_FLMC;

    public String getSJ_FLID() {
        return SJ_FLID;
    }

    public void setSJ_FLID(String SJ_FLID) {
        this.SJ_FLID = SJ_FLID;
    }

    public String getSJ_FLMC() {
        return SJ_FLMC;
    }

    public void setSJ_FLMC(String SJ_FLMC) {
        this.SJ_FLMC = SJ_FLMC;
    }

    /**
     * Java serialization writes this list along with the bean, so every element in it must itself
     * be Serializable for that to succeed.
     */
    private List<FileList> list_file;

    public double getCLV_Num() {
        return CLV_Num;
    }

    public void setCLV_Num(double cLV_Num) {
        CLV_Num = cLV_Num;
    }

    /**
     * Exposes the value that compareTo reads directly from the field.
     */
    public int getSJ_Num() {
        return SJ_Num;
    }

    public void setSJ_Num(int sJ_Num) {
        SJ_Num = sJ_Num;
    }

    public String getQY_XZMC() {
        return QY_XZMC;
    }

    public void setQY_XZMC(String qY_XZMC) {
        QY_XZMC = qY_XZMC;
    }

    /**
     * An int, so a bean never given a count holds 0 and sorts after any bean with a positive
     * count.
     */
    private int SJ_Num;    //街道里面审核通过数量

    /**
     * The region IDs and names below are set independently; nothing here checks that an ID matches
     * its name or its parent level.
     */
    private String QY_SJID;    //区县ID
    private String QY_SJJID;    //市级ID
    private String QY_XJID;    //乡级id
    private String QY_XZID;    //社区id
    private String QY_SJMC;    //区县名称
    private String QY_SJJMC;    //市名称
    private String QY_XJMC;    //乡名称
    private String QY_XZMC;    //社区名称

    /**
     * PJFS and PJYJ are held as text, and nothing here checks them against SFPJ.
     */
    private String PJFS;    //评级
    private String PJYJ;    //评级参数

    private String CLFK;    //反馈

    public String getSFPJ() {
        return SFPJ;
    }

    public void setSFPJ(String SFPJ) {
        this.SFPJ = SFPJ;
    }

    /**
     * A String, so a check for the value 1 must compare text, as in "1".equals(getSFPJ()), which
     * is false while the field is unset.
     */
    private String SFPJ;    //是否评级 评级 1

    public String getPJFS() {
        return PJFS;
    }

    public void setPJFS(String PJFS) {
        this.PJFS = PJFS;
    }

    public String getPJYJ() {
        return PJYJ;
    }

    public void setPJYJ(String PJYJ) {
        this.PJYJ = PJYJ;
    }

    public String getQY_SJID() {
        return QY_SJID;
    }

    public void setQY_SJID(String QY_SJID) {
        this.QY_SJID = QY_SJID;
    }

    public String getQY_SJJID() {
        return QY_SJJID;
    }

    public void setQY_SJJID(String QY_SJJID) {
        this.QY_SJJID = QY_SJJID;
    }

    public String getQY_XJID() {
        return QY_XJID;
    }

    public void setQY_XJID(String QY_XJID) {
        this.QY_XJID = QY_XJID;
    }

    public String getQY_XZID() {
        return QY_XZID;
    }

    public void setQY_XZID(String QY_XZID) {
        this.QY_XZID = QY_XZID;
    }

    public String getQY_SJMC() {
        return QY_SJMC;
    }

    public void setQY_SJMC(String QY_SJMC) {
        this.QY_SJMC = QY_SJMC;
    }

    public String getQY_SJJMC() {
        return QY_SJJMC;
    }

    public void setQY_SJJMC(String QY_SJJMC) {
        this.QY_SJJMC = QY_SJJMC;
    }

    public String getQY_XJMC() {
        return QY_XJMC;
    }

    public void setQY_XJMC(String QY_XJMC) {
        this.QY_XJMC = QY_XJMC;
    }

    public String getSBR_MC() {
        return SBR_MC;
    }

    public void setSBR_MC(String SBR_MC) {
        this.SBR_MC = SBR_MC;
    }

    public String getSBR_TEL() {
        return SBR_TEL;
    }

    public void setSBR_TEL(String SBR_TEL) {
        this.SBR_TEL = SBR_TEL;
    }

    public String getPJR_MC() {
        return PJR_MC;
    }

    public void setPJR_MC(String PJR_MC) {
        this.PJR_MC = PJR_MC;
    }

    private String PJR_MC;


    public String getPJR_TEL() {
        return PJR_TEL;
    }

    public void setPJR_TEL(String PJR_TEL) {
        this.PJR_TEL = PJR_TEL;
    }

    public String getPJR_SSDW() {
        return PJR_SSDW;
    }

    public void setPJR_SSDW(String PJR_SSDW) {
        this.PJR_SSDW = PJR_SSDW;
    }

    public String getCLR_MC() {
        return CLR_MC;
    }

    public void setCLR_MC(String CLR_MC) {
        this.CLR_MC = CLR_MC;
    }

    public String getCLR_TEL() {
        return CLR_TEL;
    }

    public void setCLR_TEL(String CLR_TEL) {
        this.CLR_TEL = CLR_TEL;
    }

    public String getCLR_SSDW() {
        return CLR_SSDW;
    }

    public void setCLR_SSDW(String CLR_SSDW) {
        this.CLR_SSDW = CLR_SSDW;
    }

    public String getSSQY_XX() {
        return SSQY_XX;
    }

    public void setSSQY_XX(String SSQY_XX) {
        this.SSQY_XX = SSQY_XX;
    }


    public String getHP() {
        return HP;
    }

    public void setHP(String HP) {
        this.HP = HP;
    }

    public String getWCD() {
        return WCD;
    }

    public void setWCD(String WCD) {
        this.WCD = WCD;
    }

    public String getCLFK() {
        return CLFK;
    }

    public void setCLFK(String CLFK) {
        this.CLFK = CLFK;
    }

    public String getWCSJ() {
        return WCSJ;
    }

    public void setWCSJ(String WCSJ) {
        this.WCSJ = WCSJ;
    }

    public String getCLR_ID() {
        return CLR_ID;
    }

    public void setCLR_ID(String CLR_ID) {
        this.CLR_ID = CLR_ID;
    }

    public String getPJR_ID() {
        return PJR_ID;
    }

    public void setPJR_ID(String PJR_ID) {
        this.PJR_ID = PJR_ID;
    }

    public String getPDCS() {
        return PDCS;
    }

    public void setPDCS(String PDCS) {
        this.PDCS = PDCS;
    }

    public String getIsNormal() {
        return IsNormal;
    }

    public void setIsNormal(String isNormal) {
        IsNormal = isNormal;
    }

    public String getRoadID() {
        return RoadID;
    }

    public void setRoadID(String roadID) {
        RoadID = roadID;
    }

    public String getRoadName() {
        return RoadName;
    }

    public void setRoadName(String roadName) {
        RoadName = roadName;
    }


    public String getSJBH() {
        return SJBH;
    }

    public void setSJBH(String SJBH) {
        this.SJBH = SJBH;
    }

    public String getSH_X() {
        return SH_X;
    }

    public void setSH_X(String SH_X) {
        this.SH_X = SH_X;
    }

    public String getSH_Y() {
        return SH_Y;
    }

    public void setSH_Y(String SH_Y) {
        this.SH_Y = SH_Y;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getSH_Address() {
        return SH_Address;
    }

    public void setSH_Address(String SH_Address) {
        this.SH_Address = SH_Address;
    }

    public String getX() {
        return X;
    }

    public void setX(String x) {
        X = x;
    }

    public String getY() {
        return Y;
    }

    public void setY(String y) {
        Y = y;
    }

    public List<FileList> getList_file() {
        return list_file;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getList_file.
     */
    public void setList_file(List<FileList> list_file) {
        this.list_file = list_file;
    }

    public String getOp_time() {
        return op_time;
    }

    public void setOp_time(String op_time) {
        this.op_time = op_time;
    }

    public String getSBRID() {
        return SBRID;
    }

    public void setSBRID(String SBRID) {
        this.SBRID = SBRID;
    }

    public String getSH_Date() {
        return SH_Date;
    }

    public void setSH_Date(String SH_Date) {
        this.SH_Date = SH_Date;
    }

    public String getSH_BZ() {
        return SH_BZ;
    }

    public void setSH_BZ(String SH_BZ) {
        this.SH_BZ = SH_BZ;
    }

    public String getXunJianFenLei() {
        return XunJianFenLei;
    }

    public void setXunJianFenLei(String xunJianFenLei) {
        XunJianFenLei = xunJianFenLei;
    }

    public String getSHRName() {
        return SHRName;
    }

    public void setSHRName(String SHRName) {
        this.SHRName = SHRName;
    }

    /**
     * Declared after its accessors, as are PJR_MC and XunJianFenLei; where a field is declared has
     * no effect on behaviour.
     */
    private String SHRName;

    public String getQuYu() {
        return QuYu;
    }

    public void setQuYu(String quYu) {
        QuYu = quYu;
    }

    private String XunJianFenLei;  //巡检  分类  正常/不正常
    public String getMiaoShu() {
        return MiaoShu;
    }

    public void setMiaoShu(String miaoShu) {
        MiaoShu = miaoShu;
    }

    public String getJieLu() {
        return JieLu;
    }

    public void setJieLu(String jieLu) {
        JieLu = jieLu;
    }

    public String getXJTime() {
        return XJTime;
    }

    public void setXJTime(String XJTime) {
        this.XJTime = XJTime;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getQuYuID() {
        return QuYuID;
    }

    public void setQuYuID(String quYuID) {
        QuYuID = quYuID;
    }

    public String getID() {
        return ID;
    }

    /**
     * The class overrides neither equals nor hashCode, so two beans with the same ID are still
     * different keys in a HashSet.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSBName() {
        return SBName;
    }

    public void setSBName(String SBName) {
        this.SBName = SBName;
    }

    /**
     * 降序排列
     */
    @Override
    public int compareTo(XunJianBean stu) {
        // Subtracts this count from the other's: this 3 and other 8 give 5, so this sorts after.
        // Equal counts give 0, and Collections.sort then keeps their input order.
        return stu.SJ_Num -this.SJ_Num;
    }

}
