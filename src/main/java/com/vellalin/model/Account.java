/*
 * One row of AccountDatabase, where mid is the table's _id and sig is the stored password form.
 */
package com.vellalin.model;

/**
 * 本地保存的登录账号
 */
public class Account {
	public long mid;
	public String username;
	public String sig;
	public String nickname;
}
