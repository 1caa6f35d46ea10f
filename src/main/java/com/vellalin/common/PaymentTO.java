/*
 * Payment parameters held as public strings that the caller fills in before handing them to
 * mgPayment; nothing is checked or defaulted here.
 */
package com.vellalin.common;

/**
 * 支付参数
 */
public class PaymentTO {
	public String uid;
	public String usn;
	public String gid;
	public String sid;
	public String eif;
	public String nickname;
	public String fixedmoney;
	public String paymoney;
	public String bakurl;
	public String channelcode;
	public String adcode;
	public String timestamp;
}
