/*
 * Stores app settings in one private SharedPreferences file named by ENV_KEY and offers a typed
 * getter and setter for each setting. getEnvironment builds a fresh Environments wrapper on every
 * call, and each wrapper opens the same file through the application context, so all wrappers see
 * the same values. Every setter writes a single key and commits it before returning, and every
 * getter returns a fixed default when its key was never written. Purchase data sits under one key
 * and is read either as a raw string or as five fields split on '|'.
 */
package com.galdenex.book2_k00.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdenex.book2_k00.Util.StringUtil;

/**
 *
 * 스마트폰의 환경설정을 위한 Shared Preference를 쓰기위한 클래스 <br/>
 * 앱 삭제시 같이 데이터가 지워진다.<br/>
 */
public class AppConfigManager{
    /**
     * Name of the preferences file; changing it makes every value saved under the old name
     * unreachable.
     */
    public final static String ENV_KEY = "com.torvatia.WHY.koreanhistory.pref.ENV";

    /**
     * 환경설정 쉐어드 프리퍼넌스를 반환
     */
    public static Environments getEnvironment(Context context){
        // Not cached: each call opens the file again through a new wrapper, which is cheap because
        // the platform keeps the loaded preferences in memory.
        return new Environments(context, ENV_KEY);
    }

    /**
     *
     * Shared Preference를 여는 기본 클래스<br/>
     * clear() 메소드를 사용해서 모두 삭제가 가능
     */
    private static class Persistance{
        protected SharedPreferences mPref;
        protected Context mContext;

        Persistance(Context context, String key){
            // The application context outlives any Activity, so a wrapper kept in a static field
            // does not keep a finished screen in memory.
            mContext = context.getApplicationContext();
            mPref = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        }

        /**모두 삭제**/
        public void clear(){
            SharedPreferences.Editor editor = mPref.edit();
            editor.clear();
            // commit() writes synchronously and returns a success flag, which is not checked here.
            editor.commit();
        }
    }

    /**
     *
     * 설정값 저장을 위한  {@link SharedPreferences} 래퍼 클래스<br/>
     * 어떤 객체의 값을 저장/조회할 경우 아래와 같습니다.<br/>
     * - 데이터 저장 : AppConfigManager.getEnvironment(context).putSave___(data) 사용<br/>
     * - 데이터 검색 : AppConfigManager.getEnvironment(context).getSave___() 사용<br/>
     */
    public static class Environments extends Persistance{
        /**
         * These strings are the stored key names; renaming one leaves values saved under the old
         * name unread.
         */
        private final static String SAVED_BOOK_DATE = "dday";
        private final static String SAVED_MAIN_MAIL = "mainmail";
        private final static String SAVED_IDUSEAGREE = "iduseagree";
        private final static String SAVED_RIGHTAGREE = "rightagree";
        private final static String SAVED_FUNTION = "disfun";
        private final static String SAVED_HELPER = "dishelp";
        private final static String SAVED_PURCHAS = "purchas";
        private final static String SAVED_ISLOGIN = "islogin";

        Environments(Context context, String key){
            super(context, key);
        }

        /***************************************************
         *  Set | Get 함수 정리
         ***************************************************/

        /**
         * 환경설정 - 도움말 출력 여부 저장
         * @return T/F
         */

        public boolean getSaveHelp(){ return mPref.getBoolean(SAVED_HELPER, true);	};
        /**
         * The same write-and-commit pattern is used by every setter below, each on its own key.
         */
        public void putSaveHelp(boolean save){
            SharedPreferences.Editor editor = mPref.edit();
            editor.putBoolean(SAVED_HELPER, save);
            editor.commit();
        }
        /**
         * 환경설정 - 페이지넘김 모드 저장
         * @return T/F
         */
        public boolean getSavePageFun(){
            // Defaults to true until the user has saved a choice.
            return mPref.getBoolean(SAVED_FUNTION, true);
        };
        public void putSavePageFun(boolean save){
            SharedPreferences.Editor editor = mPref.edit();
            editor.putBoolean(SAVED_FUNTION, save);
            editor.commit();
        }
        /**
         * 환경설정 - 로그인 유지 저장
         * @return T/F
         */
        public boolean getSaveLoginkeep(){
            // Defaults to true, so keep-login counts as on before the first save.
            return mPref.getBoolean(SAVED_ISLOGIN, true);
        };
        public void putSaveLoginkeep(boolean save){
            SharedPreferences.Editor editor = mPref.edit();
            editor.putBoolean(SAVED_ISLOGIN, save);
            editor.commit();
        }
        /**
         * 환경설정 - 구매정보 저장
         */
        public String getSave_purchase_keep(){
            // Reads the raw joined string stored by putSavePurchase, or the plain string given to
            // putSave_purchase_keep, because both use the same key.
            return mPref.getString(SAVED_PURCHAS, "");
        };
        public void putSave_purchase_keep(String _purchas){
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(SAVED_PURCHAS, _purchas);
            editor.commit();
        }

        /**
         * Splits the stored value on '|'. If that gives fewer than five pieces, five empty strings
         * are returned so callers can always index 0 to 4. Otherwise the full split result is
         * returned.
         */
        public String[] getSavePurchase(){
            String arraystr = mPref.getString(SAVED_PURCHAS, "");
            if(StringUtil.stringSplit(arraystr,"|").length < 5){
                return new String[]{"","","","",""};
            }else
                return StringUtil.stringSplit(arraystr,"|");
        };
        public void putSavePurchase(String[] _purchas){

            // Joins elements 0 to 4 with '|'; e.g. {"a","b","c","d","e"} is stored as "a|b|c|d|e".
            // The array needs at least five elements or an ArrayIndexOutOfBoundsException is
            // thrown, and any elements past index 4 are dropped. Fields should not contain '|',
            // since getSavePurchase splits on it.
            String arraystr = StringUtil.replaceNull(_purchas[0])+"|"+StringUtil.replaceNull(_purchas[1])+"|"+StringUtil.replaceNull(_purchas[2])+"|"+StringUtil.replaceNull(_purchas[3])+"|"+StringUtil.replaceNull(_purchas[4]);
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(SAVED_PURCHAS, arraystr);
            editor.commit();
        }
        /**
         * Same file but the caller chooses the key; returns "" when that key is absent.
         */
        public String getSave_purchase_keep(String PreferencesID){
            return mPref.getString(PreferencesID, "");
        };
        public void putSave_purchase_keep(String PreferencesID, String _purchas){
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(PreferencesID, _purchas);
            editor.commit();
        }
        public String getSave_BookDay(){
            return mPref.getString(SAVED_BOOK_DATE, "");
        };

        public void putSave_BookDay(String _day){
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(SAVED_BOOK_DATE, _day);
            editor.commit();
        }

        public String getSave_MainMail(){
            return mPref.getString(SAVED_MAIN_MAIL, "");
        };
        public void putSave_MainMail(String _mail){
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(SAVED_MAIN_MAIL, _mail);
            editor.commit();
        }
        public void putSave_RightAgree(String _agreevalue){
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(SAVED_RIGHTAGREE,_agreevalue);
            editor.commit();
        }
        public String getSave_RightAgree(){
            // Agreement flags default to "0", unlike the other string settings, which default to
            // "".
            return mPref.getString(SAVED_RIGHTAGREE,"0");
        }

        public void putSave_IdUseAgree(String _agreevalue){
            SharedPreferences.Editor editor = mPref.edit();
            editor.putString(SAVED_IDUSEAGREE,_agreevalue);
            editor.commit();
        }
        public String getSave_IdUseAgree(){
            return mPref.getString(SAVED_IDUSEAGREE,"0");
        }
    }
}
