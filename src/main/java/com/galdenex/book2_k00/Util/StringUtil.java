package com.galdenex.book2_k00.Util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StringUtil
{
	static public String[] StringInit(String[] args)
	{
		String s[] = args;
		for(int i=0;i<s.length;++i)
			s[i] = "";
		return s;
	}
	/** 숫자를 나타내는 String 에 3자리마다 컴마를 붙여 반환한다.
     * "0" 이면 빈 문자열을 반환한다.
     * @param stringNum 변환할 String
     * @return 컴마를 붙인 String
     */
    public static String makeStringWithComma(String stringNum)
    {
    	if (  stringNum.trim().equals("0") )
    		return "";
    	
    	return makeStringWithComma(stringNum.trim(), false, -1);
    }
    
    
    public static String makeStringWithComma(String stringNum, boolean isLimitZero, int digit)
    {
    	if (stringNum == null || stringNum.length() == 0)
    		return "";
    	
    	try
    	{
	    	if( stringNum.indexOf(".") >= 0 )
	        {
	    		double tempNum = Double.parseDouble(stringNum);
	    		
	    		if ( isLimitZero == true && tempNum == 0 )
	    			return "";
	    		
	    		DecimalFormat df;
	    		switch ( digit )
	    		{
	    		case 1:
	    			df = new DecimalFormat("###,##0.0");   	
	    			break;
	    		case 2:
	    			df = new DecimalFormat("###,##0.00");
	    			break;
	    		case 3:
	    			df = new DecimalFormat("###,##0.000");
	    			break;
	    		case 4:
	    			df = new DecimalFormat("###,##0.0000");
	    			break;
	    		case 5:
	    			df = new DecimalFormat("###,##0.00000");
	    			break;
	    		case 6:
	    			df = new DecimalFormat("###,##0.000000");
	    			break;
	    		case 7:
	    			df = new DecimalFormat("###,##0");
	    			break;
	    		default:
	    			df = new DecimalFormat("###,##0.00");
	    			break;
	    		}
	            return df.format(tempNum);
	        }
	    	
	        long tempNum = Long.parseLong(stringNum);
	        
	        if ( isLimitZero == true && tempNum == 0 )
    			return "";
	        
	        DecimalFormat df = new DecimalFormat("###,##0");
	   
	        return df.format(tempNum);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return stringNum;
    }
    
    static public String[] stringSplit(String _target, String _flag)
  	{
    	ArrayList<String> myList = new ArrayList<String>();
  		int nLen = _flag.length();
  		int preIndex = 0;
  		String target = _target;
  		int strCnt = 0;
  		
  		strCnt = stringCount(target, _flag);
  		strCnt = strCnt/_flag.length();
  		
  		if(target.indexOf(_flag) != -1)					// 찾는 스트링이 없는 경우 -1 반환
  		{
  			while(target.indexOf(_flag) > -1)			// 더 이상 찾을 수 없으면(-1) 반복문 빠져나가기
  			{
  				String token = "";
  				
  				preIndex += target.indexOf(_flag) + nLen;	// 처음에는 0부터 스트링 플레그의 길이까지 검색하고 다음번에는 그 값을 증가해 누적한다
  				
  				token = target.substring(0, target.indexOf(_flag));
  																// 처음에는 검색범위의 처음부터
  				myList.add( replaceNull( token)); 						// 추가
  				target = target.substring(target.indexOf(_flag) + nLen, target.length());
  																// 검색범위 수정, 검색 시작 위치 + 스트링의 길이 부터 - 스트링의 중간 위치까지 
  			}
  		}
  		
  		// 맨마지막 남은 스트링 처리
  		if( preIndex < _target.length())
  		{
  			myList.add( replaceNull( target.substring(0, target.length())));
  		}// 플레그가 마지막에 있으면 마지막에 빈변수를 넣어준다
  		
  		
  		if(	strCnt	==	myList.size() )
  		{
  			myList.add( "");
  		}
  		
  		
  		String [ ] spltResult	= null;
  		// ArrayList를 배열로 변환
  		if (myList.size() > 0)
  		{
  			spltResult = new String [myList.size()];
  			myList.toArray(spltResult); 			// 배열로 값이 넘어감
  		}
  		return spltResult;
  		
  	}
    
    static public int stringCount(String _target, String _tmp)
  	{
  		int cnt = 0;
  		char cCopyflag = _tmp.charAt(0);
  		for( int g=0; g < _target.length() ; ++g)
  		{
  			char cha = _target.charAt(g);
  			if (cha == cCopyflag)
  				cnt++;
  		}
  		
  		return cnt;
  	}
    
  //문자열에서 공백 문자 제거
  	public static String stringReplaceall(String str)
  	{
  		String ch = " ";
  		String ch2 = "";
  		
  		return str.replaceAll(ch, ch2);
  	}
  	
  	
  	/**
  	 * key 가 맨 앞에 있지 않으면 key 위치 다음 글자부터의 문자열을 반환한다.
  	 */
  	public static String getString_Index(String str,String key)
  	{
  		String	retStr;
  		
  		int index	= str.indexOf(key);
  		if(index != 0)
  		{
  			index++;
  			retStr	= str.substring(index, str.length());
  		}
  		else
  			retStr	= str;
  		
  		return retStr;
  	}
  	
  	
  static   public String replaceNull(String original)
  {
  	if (original == null)
  	{
  		return ("");
  	}
  	
  	return original;
  }
  
  	// 픽셀 값을 dp값으로 변환해주는 메소드
  	public static  int getPxToDp(Context context, int pixelValue) {
  		final float scale = context.getResources().getDisplayMetrics().density;
  		int dpValue = (int) (pixelValue / scale);
  		return dpValue;
  	}

  	// dp값을 픽셀 값으로 변환해주는 메소드
  	public static int getDpToPix(Context context, double dpValue) {
  		final float scale = context.getResources().getDisplayMetrics().density;
  		int pixelValue = (int)(dpValue * scale + 0.5); // 반올림을 위해 0.5를 더해주고 int형태로
  		return pixelValue;
  	}


   public static int getScreenWidth(Activity act)
   {
	return act.getWindowManager().getDefaultDisplay().getWidth();
   }
   
   public static int getScreenHeight(Activity act)
   {
		return act.getWindowManager().getDefaultDisplay().getHeight();
   }
   
   public static int getScreenWidth(Context act)
   {
	return ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
   }
   
   public static int getScreenHeight(Context act)
   {
	   return ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
   }
}
