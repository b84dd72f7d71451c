/*
 * Pairs a package ID with its PackageListInfo usage details.
 */
package com.galdenex.book2_k00.parser;

public class PackageList {
	public String Package_ID;
	public PackageListInfo Info;
}
