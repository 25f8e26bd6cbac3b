/*
 * Serializable user profile: identity and contact details, correction counters for each kind,
 * balance and spending held as strings, permission strings, a list of HtUserAddressVo addresses, a
 * token and create and update audit fields. The numbers use wrapper types such as Integer and
 * Long, so an absent value stays null rather than zero, and reading one into a primitive would
 * throw.
 */
package com.selnerix.model;

import java.io.Serializable;
import java.util.List;

public class UserLoginBean implements Serializable {

    public Integer id;
    public Long interviewCorrectionReviewer;
    public Integer userFreeCorrectNum;
    public Integer userQuestionsCorrectNum;
    public Integer userCompositionCorrectNum;
    public Integer userInterviewCorrectNum;
    public Integer userPaperCorrectNum;
    public String userAvatar;
    public String userName;
    public String userRealName;
    public String userPhone;
    public String userRegistrationDate;
    public String userLastLoginTime;
    public Integer userIsAvailable;
    public String userRegisterFrom;
    //性别
    public String userGender;
    //所在城市
    public String userPhoneCity;
    public Integer userLoginNum;
    //余额
    public String userBalance;
    //累计消费
    public String totalExpenses;
    public List<String> permissions;
    //常用地址列表
    public List<HtUserAddressVo> htUserAddressList;

    //通过什么途径知道的
    public String userKnowFrom;



    public String token;
    public String remark;
    public Integer delFlag;
    public String createTime;
    public String createBy;
    public String updateTime;
    public String updateBy;
}
