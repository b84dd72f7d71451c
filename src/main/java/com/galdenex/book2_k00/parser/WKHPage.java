package com.galdenex.book2_k00.parser;

import java.util.ArrayList;

/**
 * buttons starts as an empty list, not null.
 */
public class WKHPage
{
	// 페이지에 들어 있는 버튼들다.
	public ArrayList<WKHButton> buttons=new ArrayList<WKHButton>();
}
