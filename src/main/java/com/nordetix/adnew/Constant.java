/*
 * Holds the app's shared ad settings: unit keys and publisher numbers for several ad networks,
 * timeouts, coin amounts, integer codes that tag home, back and share ad triggers, and a few
 * switchable flags for full-screen ads. The detailed codes come in groups: 100 to 124 for back
 * events and 200 to 208 for share events. In each group the hundreds digit equals its kind, as 107
 * / 100 = 1 = BACKAD.
 */
package com.nordetix.adnew;

public class Constant  {
    public static final String HEYZAP_PUBLISHERID = "YOUR_HEYZAP_PUBLISHER_ID";
    public static final long ADSPACEID = 130202892;
    public static final long SMAATO_PUBLISHERID = 1100024414;
    public static final String FACEBOOK_KEY_HOME_INTERSTITIAL="YOUR_FACEBOOK_HOME_INTERSTITIAL_ID";
    public static final String FACEBOOK_KEY_BACK_INTERSTITIAL="YOUR_FACEBOOK_BACK_INTERSTITIAL_ID";
    public static final String FACEBOOK_KEY_EDIT_INTERSTITIAL="YOUR_FACEBOOK_EDIT_INTERSTITIAL_ID";
    public static final String ADMOB_KEY_LOW_INTERSTITIAL="YOUR_ADMOB_LOW_INTERSTITIAL_ID";
    public static final String ADMOB_KEY_MID_INTERSTITIAL="YOUR_ADMOB_MID_INTERSTITIAL_ID";
    public static final String ADMOB_KEY_HIGH_INTERSTITIAL="YOUR_ADMOB_HIGH_INTERSTITIAL_ID";
    public static final String ADMOB_KEY_VERY_HIGH_INTERSTITIAL="YOUR_ADMOB_VERY_HIGH_INTERSTITIAL_ID";
    public static final String ADMOB_KEY_SUPER_HIGH_INTERSTITIAL="YOUR_ADMOB_SUPER_HIGH_INTERSTITIAL_ID";
    //back广告
    public static final String ADMOB_KEY_BACK_INTERSTITIAL="YOUR_ADMOB_BACK_INTERSTITIAL_ID";
    public static final String ADMOB_KEY_HOME_INTERSTITIAL="";
    public static final String ADMOB_KEY_SHARE_INTERSTITIAL="";
    public static final String HOME_FACEBOOK_NATIVEAD_KEY="YOUR_FACEBOOK_HOME_NATIVE_AD_ID";
    public static final String HOME_ADMOB_NATIVEAD_KEY="YOUR_ADMOB_HOME_NATIVE_AD_ID";
    public static final String SHARE_FACEBOOK_NATIVEAD_KEY="";
    public static final String SHARE_ADMOB_NATIVEAD_KEY="";
    public static final String QUIT_FACEBOOK_NATIVEAD_KEY="YOUR_FACEBOOK_QUIT_NATIVE_AD_ID";
    /**
     * AD_TIMEOUT and ADMOBNOFLOOR_AUTO_TIMEOUT1 share the value 5000, while
     * ADMOBNOFLOOR_AUTO_TIMEOUT is 500 higher at 5500; all three are long.
     */
    public static final long AD_TIMEOUT=5000;
    public static final long ADMOBNOFLOOR_AUTO_TIMEOUT=5500;
    public static final long ADMOBNOFLOOR_AUTO_TIMEOUT1=5000;
    /**
     * REWARDED_COINS is twice AD_COINS, 50 against 25.
     */
    public static final int REWARDED_COINS = 50;
    public static final int AD_COINS = 25;
    /**
     * The two coin type tags, 1 and 2, must stay distinct if another type is added.
     */
    public static final int COINS_TYPE_REWARDED_VIDEO = 1;
    public static final int COINS_TYPE_FULLSRCEEN = 2;
    public static final int VIDEO_SESSION_COUNT=999;
    public static final int HOMEAD=0;
    public static final int BACKAD=1;
    public static final int SHAREAD=2;
    public static final int SHAREAD_SAVE=201;
    /**
     * Unlike the rest of the class, these five booleans are static but not final, so they are
     * process-wide state that any code can change at run time. The three home flags start true and
     * the two other-screen flags start false.
     */
    public static boolean homeHeyzapFullScreenShow=true;
    public static boolean homeFullScreenShow=true;
    public static boolean facebookHomeFullScreenShow=true;
    public static boolean facebookOtherFullScreenShow=false;
    public static boolean smaatoOtherFullScreenShow=false;
    /**
     * Back codes run without gaps or repeats from 100 to 124, so the next free number is 125.
     */
    public static final int BACKAD_EDIT_TO_HOME=100;
    public static final int BACKAD_SHARE_TO_EDIT=101;
    public static final int BACKAD_SHARE_TO_HOME=102;
    public static final int BACKAD_PREVIEWBACK=103; //home preview back
    /*edit*/
    public static final int BACKAD_CATEGORY_BACK=104;
    public static final int BACKAD_TEMPLATE_BACK=105;
    public static final int BACKAD_PHOTO_BACK=106;
    public static final int BACKAD_EDIT_BACK=107;
    public static final int BACKAD_PREVIEW_BACK=108;
    public static final int BACKAD_SELECT_CATEGORY_BACK=109;
    public static final int BACKAD_SELECTED_CATEGORY_BACK=110;
    public static final int BACKAD_PHOTO_EDITOR_BACK=111;
    public static final int BACKAD_SELECT_GALLERY_BACK=112;
    public static final int BACKAD_FONT_STORE_BACK=113;
    public static final int BACKAD_FONT_PREVIEW_BACK=114;
    public static final int BACKAD_FONT_DOWNLOAD=115;
    public static final int BACKAD_FONT_BACK=116;
    public static final int BACKAD_CROP_BACK=117;
    public static final int BACKAD_CHOOSE_ALBUM_BACK=118;
    public static final int BACKAD_BESTME_BACK=119;
    public static final int BACKAD_SELECT_TEMPLAGE_BACK=120;
    public static final int BACKAD_MATERIAL_STORE_BACK=121;
    public static final int BACKAD_MATERIAL_PREVIEW_BACK=122;
    public static final int BACKAD_FILTER_STORE_BACK=123;
    public static final int BACKAD_FILTER_PREVIEW_BACK=124;
    /*share*/
    public static final int SHAREAD_EDIT_SAVE=204;
    public static final int SHAREAD_EDIT_TO_SHARE=200;
    public static final int SHAREAD_UNLOCK=202;
    public static final int SHAREAD_TEMPLATE_DOWNLOAD=203;
    public static final int SHAREAD_ENTER_CATEGORY=205;
    public static final int SHAREAD_TEMPLATE_MATERIAL_DOWNLOAD=206;
    public static final int SHAREAD_FILTER_DOWNLOAD=207;
    public static final int SHAREAD_TEMPLATE_FONT_DOWNLOAD=208;
    public static final int CLICK_HEYZAP_GETMORE=5;
    public static final int CLICK_HEYZAP_UNCLOCK=6;
    /**
     * MAX_COUNTER holds 5, the same value as CLICK_HEYZAP_GETMORE, so the two cannot be told apart
     * by value alone.
     */
    public static final int MAX_COUNTER=5;
}
