/*
 * Plain holder for a restore result: code, message, user info, package list and flags.
 */
package com.galdenex.book2_k00.parser;

import java.util.ArrayList;

public class ReStoreInfo {
	public String code;
	public String msg;
	public String UserInfo;
	public ArrayList<PackageList> package_list;
	public String AuthVal;
	public String restoreFlag;
}
