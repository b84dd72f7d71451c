package com.galdenex.book2_k00.parser;

/**
 * 책 정보
 */
public class PackageListInfo {
	/**
	 * Every flag and date below is kept as the raw string, unparsed.
	 */
	public String use_flag;	//사용여부
	public String buy_store;	//구매 스토어
	public String expiredate;		//만료일
	public String period_limit; //사용 기간 제한 여부
	public String period_reg;		//기간 등록 e.g):1단계
	public String limit_msg;			//사용기간 제한 메시지
	public String use_date;			//사용가능일
}
