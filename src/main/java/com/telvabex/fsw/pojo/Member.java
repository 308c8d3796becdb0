/*
 * Serializable data holder for one member's record: identity, contact channels, address, company
 * details, account values and status flags. Each value sits in its own private field, reached only
 * through a getter and setter pair that reads or writes it directly, with no validation, trimming
 * or conversion. No constructor is declared, so a new instance starts with every field null and
 * the caller fills in what it has. Many flag-like and count-like values are kept as Strings, so
 * callers compare or parse text. toString is the only method with logic: it joins every field into
 * one Member{...} line.
 */
package com.telvabex.fsw.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field changes that value, and bytes written under the previous
 * class shape then fail to deserialize with InvalidClassException.
 */
public class Member implements Serializable {

    /**
     * Integer fields are boxed and may be null, so compare them with equals rather than ==. Under
     * ==, values are only reliably shared between -128 and 127, so two separate Integer objects
     * holding 200 compare false.
     */
    private Integer memberid;
    private Integer renmai;
    private String realName;
    private String avatar;
    /**
     * Several fields start with a capital letter while their accessors follow the usual getX/setX
     * form. A field-based mapper therefore sees the key LoginName, while a getter-based one sees
     * loginName. Renaming either the field or the accessor changes the key seen by one kind of
     * mapper.
     */
    private String LoginName;
    private String Phone;
    /**
     * jifen, yue and zongjifen are boxed Doubles that stay null until set. Unboxing one into a
     * primitive, as in double d = getYue(), throws NullPointerException when it is null.
     */
    private Double jifen;
    private Double yue;
    private Double zongjifen;
    private Integer member_type;
    private String province;
    private String city;
    private String area;
    private String address;
    private String CompanyName;
    private Integer CompanyID;
    private String BusinessScope;
    private String business;
    private String Industry;
    private String Provision;
    private String Requirement;
    private String EduBackground;

    private String telephone;
    private String WeChat;
    private String WeChatGzh;
    private String QQ;
    private String Job;
    private String Personage;
    private String Mail;
    private String PerUrl1;
    private String PerUrl2;
    /**
     * isvip and the other status values held as Strings must be compared as text. Putting the
     * constant first, as in "1".equals(value), returns false on null instead of throwing, whereas
     * == would compare object identity rather than content.
     */
    private String isvip;
    /**
     * starttime and endtime are plain text: this class neither parses them nor checks their format
     * or order. Any comparison or date arithmetic has to parse them where they are used.
     */
    private String starttime;
    private String endtime;
    private String hit;
    private String Picurl_QQ;
    private String Picurl_weixin;
    private String Picurl_mingpian;
    private String QRCode;
    private String QRCodePhone;
    private String background;
    private String Link_Video;
    private String g_id;
    private String sex;
    private String Birthday;
    private String isPaypwd;//0密码为空    1有密码

    /**
     * Java lets a method use a field declared further down the class. MakeCardUrl, FreeCount,
     * isFriend and isrenzheng being declared after their accessors therefore changes nothing at
     * run time.
     */
    public String getMakeCardUrl() {
        return MakeCardUrl;
    }

    public void setMakeCardUrl(String makeCardUrl) {
        MakeCardUrl = makeCardUrl;
    }

    private String MakeCardUrl;//联合制作的链接

    public String getFreeCount() {
        return FreeCount;
    }

    public void setFreeCount(String freeCount) {
        FreeCount = freeCount;
    }

    /**
     * FreeCount is a count held as text, so arithmetic needs Integer.parseInt. That call returns 3
     * for "3" but throws NumberFormatException for null, an empty string or non-digits such as
     * "3.0".
     */
    private String FreeCount;//联合制作免费次数

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    private String isFriend;

    public String getIsrenzheng() {
        return isrenzheng;
    }

    public void setIsrenzheng(String isrenzheng) {
        this.isrenzheng = isrenzheng;
    }

    /**
     * The setter stores any String, so nothing confines isrenzheng to the three codes listed
     * beside it. A reader must handle null and unexpected values.
     */
    private String isrenzheng; //0未认证    1认证中  2 认证通过

    public String getIsPaypwd() {
        return isPaypwd;
    }

    public void setIsPaypwd(String isPaypwd) {
        this.isPaypwd = isPaypwd;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getG_id() {
        return g_id;
    }

    public void setG_id(String g_id) {
        this.g_id = g_id;
    }


    public Integer getMemberid() {
        return memberid;
    }

    public void setMemberid(Integer memberid) {
        this.memberid = memberid;
    }

    public Integer getRenmai() {
        return renmai;
    }

    public void setRenmai(Integer renmai) {
        this.renmai = renmai;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLoginName() {
        return LoginName;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, which is why the
     * bare assignment reaches the field. Renaming the parameter to LoginName without adding this.
     * would make the line assign the parameter to itself and leave the field unchanged.
     */
    public void setLoginName(String loginName) {
        LoginName = loginName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public Double getJifen() {
        return jifen;
    }

    public void setJifen(Double jifen) {
        this.jifen = jifen;
    }

    public Double getYue() {
        return yue;
    }

    public void setYue(Double yue) {
        this.yue = yue;
    }

    public Double getZongjifen() {
        return zongjifen;
    }

    public void setZongjifen(Double zongjifen) {
        this.zongjifen = zongjifen;
    }

    public Integer getMember_type() {
        return member_type;
    }

    public void setMember_type(Integer member_type) {
        this.member_type = member_type;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public Integer getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(Integer companyID) {
        CompanyID = companyID;
    }

    public String getBusinessScope() {
        return BusinessScope;
    }

    public void setBusinessScope(String businessScope) {
        BusinessScope = businessScope;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getIndustry() {
        return Industry;
    }

    public void setIndustry(String industry) {
        Industry = industry;
    }

    public String getProvision() {
        return Provision;
    }

    public void setProvision(String provision) {
        Provision = provision;
    }

    public String getRequirement() {
        return Requirement;
    }

    public void setRequirement(String requirement) {
        Requirement = requirement;
    }

    public String getEduBackground() {
        return EduBackground;
    }

    public void setEduBackground(String eduBackground) {
        EduBackground = eduBackground;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getWeChat() {
        return WeChat;
    }

    public void setWeChat(String weChat) {
        WeChat = weChat;
    }

    public String getWeChatGzh() {
        return WeChatGzh;
    }

    public void setWeChatGzh(String weChatGzh) {
        WeChatGzh = weChatGzh;
    }

    public String getQQ() {
        return QQ;
    }

    /**
     * Here the parameter has exactly the field's name, so this. is what makes the assignment reach
     * the field instead of the parameter that shadows it.
     */
    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getJob() {
        return Job;
    }

    public void setJob(String job) {
        Job = job;
    }

    public String getPersonage() {
        return Personage;
    }

    public void setPersonage(String personage) {
        Personage = personage;
    }

    public String getMail() {
        return Mail;
    }

    public void setMail(String mail) {
        Mail = mail;
    }

    public String getPerUrl1() {
        return PerUrl1;
    }

    public void setPerUrl1(String perUrl1) {
        PerUrl1 = perUrl1;
    }

    public String getPerUrl2() {
        return PerUrl2;
    }

    public void setPerUrl2(String perUrl2) {
        PerUrl2 = perUrl2;
    }

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getHit() {
        return hit;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    public String getPicurl_QQ() {
        return Picurl_QQ;
    }

    public void setPicurl_QQ(String picurl_QQ) {
        Picurl_QQ = picurl_QQ;
    }

    public String getPicurl_weixin() {
        return Picurl_weixin;
    }

    public void setPicurl_weixin(String picurl_weixin) {
        Picurl_weixin = picurl_weixin;
    }

    public String getPicurl_mingpian() {
        return Picurl_mingpian;
    }

    public void setPicurl_mingpian(String picurl_mingpian) {
        Picurl_mingpian = picurl_mingpian;
    }

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public String getQRCodePhone() {
        return QRCodePhone;
    }

    public void setQRCodePhone(String QRCodePhone) {
        this.QRCodePhone = QRCodePhone;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getLink_Video() {
        return Link_Video;
    }

    public void setLink_Video(String link_Video) {
        Link_Video = link_Video;
    }

    /**
     * Builds one line with String fields wrapped in single quotes and numeric fields left bare. A
     * null String prints inside the quotes, so a Member with only memberid 5 set begins
     * Member{memberid=5, renmai=null, realName='null', avatar='null'. Every contact and address
     * field is included, so logging the result writes all of them out.
     */
    @Override
    public String toString() {
        return "Member{" +
                "memberid=" + memberid +
                ", renmai=" + renmai +
                ", realName='" + realName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", LoginName='" + LoginName + '\'' +
                ", Phone='" + Phone + '\'' +
                ", jifen=" + jifen +
                ", yue=" + yue +
                ", zongjifen=" + zongjifen +
                ", member_type=" + member_type +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", address='" + address + '\'' +
                ", CompanyName='" + CompanyName + '\'' +
                ", CompanyID=" + CompanyID +
                ", BusinessScope='" + BusinessScope + '\'' +
                ", business='" + business + '\'' +
                ", Industry='" + Industry + '\'' +
                ", Provision='" + Provision + '\'' +
                ", Requirement='" + Requirement + '\'' +
                ", EduBackground='" + EduBackground + '\'' +
                ", telephone='" + telephone + '\'' +
                ", WeChat='" + WeChat + '\'' +
                ", WeChatGzh='" + WeChatGzh + '\'' +
                ", QQ='" + QQ + '\'' +
                ", Job='" + Job + '\'' +
                ", Personage='" + Personage + '\'' +
                ", Mail='" + Mail + '\'' +
                ", PerUrl1='" + PerUrl1 + '\'' +
                ", PerUrl2='" + PerUrl2 + '\'' +
                ", isvip='" + isvip + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", hit='" + hit + '\'' +
                ", Picurl_QQ='" + Picurl_QQ + '\'' +
                ", Picurl_weixin='" + Picurl_weixin + '\'' +
                ", Picurl_mingpian='" + Picurl_mingpian + '\'' +
                ", QRCode='" + QRCode + '\'' +
                ", QRCodePhone='" + QRCodePhone + '\'' +
                ", background='" + background + '\'' +
                ", Link_Video='" + Link_Video + '\'' +
                ", g_id='" + g_id + '\'' +
                ", sex='" + sex + '\'' +
                ", Birthday='" + Birthday + '\'' +
                ", isPaypwd='" + isPaypwd + '\'' +
                ", isrenzheng='" + isrenzheng + '\'' +
                ", isFriend='" + isFriend + '\'' +
                ", FreeCount='" + FreeCount + '\'' +
                ", MakeCardUrl='" + MakeCardUrl + '\'' +
                '}';
    }
}
