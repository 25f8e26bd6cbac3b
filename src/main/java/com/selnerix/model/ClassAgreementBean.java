/*
 * Serializable holder for a class agreement: whether its PDF has been generated and where it is,
 * plus the agreement record in agr. Fields are public and have no logic, so every rule about their
 * values lives in the code that fills or reads them, and the numeric codes mean only what the
 * inline comments state.
 */
package com.selnerix.model;

import java.io.Serializable;

/**
 * 查询课程是否要签署定向合同
 * 获取班级协议（用户可重新签署）
 */
public class ClassAgreementBean implements Serializable {
    public int ispdf; //是否已生成pdf（1：已生成，2：未生成，3：生成中）
    public String pdfUrl;  //pdfUrl路径
    /**
     * Agreement record itself; it stays null unless something assigns it, so readers should check
     * it before use.
     */
    public AgrBean agr;

    /**
     * Declared static so it can be created and serialized without an enclosing ClassAgreementBean
     * instance.
     */
    public static class AgrBean implements Serializable {
        public int id;
        public int userId;
        public int orderId;
        public int studentId;
        public int courseId; //课程id
        public int classId; //班级id
        public String names;
        public String trainingTime; //批次
        public String className; //班级名称
        public String sex;
        public int type; //协议类型(1职业教育专升本协议,2普通高等教育专升本协议)
        public String phone;
        public String unit;
        public String major;
        public String cardNo;
        public String record;
        public String education;
        public String jobs; //工作经验
        public String tplType;
        public String classType;
        public String year;
        public String degreeFee; //学位费
        public String degreeFeeOk; //是否报考
        public String ranking;
        public String entryFee; //入学费用
        public String examScorePoor; //考试成绩
        public String recruit; //商家
        public String sfzzImg;  //身份证正面图片
        public String sfzfImg;  //身份证反面图片
        public String roomBoard; //住宿费
        public String addition; //其他附加项
        public String pdfpath; //pdf路径
        public double totalPrice; //总费用
        public double fillMoney; //填写费用
        public double paidIn; //已缴费用
        public String accountName; //户名
        public String accountNo; //账号
        public String accountRemark; //备注
        public String signature; //手写签名
        public int isSignature; //是否已签名（0未签名 1已签名）
        public String signingTime; //签署时间
        public int payType; //支付方式：1全款，2按时报名，3按科目报名
        public int status; //状态（0待支付 1已支付）
        public String ticketNo; //准考证号（支付后生成）
        /**
         * The three refund ratios match payType values 1, 2 and 3, in that order.
         */
        public double refund_a; //退款比例（支付方式为全款）
        public double refund_b; //退款比例（支付方式为按时报名）
        public double refund_c; //退款比例（支付方式为按科目报名）
        public String pactNo;
    }


}
