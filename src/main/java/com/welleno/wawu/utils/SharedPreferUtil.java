/*
 * Lazily created singleton over one private preferences file, with typed getter/setter pairs for
 * app flags, location, city, house and project ids, the smart-lock and app passwords, and the
 * logged-in user's profile. init(Context) must run before any other instance method, because the
 * preferences and the shared editor stay null until then. Every setter writes through that one
 * editor and commits synchronously, and each getter falls back to a fixed default when its key is
 * absent. clearUserInfo wipes the whole file, not only the user keys.
 */
package com.welleno.wawu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPreferUtil {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static SharedPreferUtil sInstance;

    public static SharedPreferUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreferUtil();
        }

        return sInstance;
    }

    // sharedPreference name
    private static final String SP_NAME = "wawu";

    // SharedPreference list
    private static final String APP_FIRST_OPEN       = "app_first_open";
    private static final String SMART_PWD            = "smart_pwd";
    private static final String PWD                  = "pwd";
    private static final String KEY_IS_LOGIN         = "is_login";
    private static final String KEY_LOC_LAT          = "loc_lat";
    private static final String KEY_LOC_LNG          = "loc_lng";
    private static final String KEY_CITY_NAME        = "key_city_name";
    private static final String KEY_CITY_ID          = "key_city_id";
    private static final String KEY_MY_PRO           = "my_pro";
    private static final String KEY_SERVICE_VERSION  = "service_version";
    private static final String KEY_USER_ORDER       = "user_order";

    /**
     * Keys from here down hold the logged-in user's profile and are wiped, along with all others,
     * by clearUserInfo.
     */
    private static final String KEY_ID               = "id";
    private static final String KEY_NAME             = "name";
    private static final String KEY_PHONE            = "phone";
    private static final String KEY_PIC              = "pic";
    private static final String KEY_SEX_STR          = "sexStr";
    private static final String KEY_TOKEN            = "token";
    private static final String KEY_TOKEN_ID         = "tokenId";
    private static final String KEY_LAT              = "lat";
    private static final String KEY_LNG              = "lng";
    private static final String KEY_USER_CITY_ID     = "user_cityId";
    private static final String KEY_AREA             = "area";
    private static final String KEY_AREA_ID          = "areaId";
    private static final String KEY_AREA_TITLE       = "areaTitle";
    private static final String HOUSE_ID             = "house_id";


    private SharedPreferences           mPreferences;
    /**
     * One editor shared by all setters, so each commit also writes anything another call has put
     * but not yet committed.
     */
    private SharedPreferences.Editor    mEditor;

    private SharedPreferUtil() {
    }

    /**
     * The editor is created once here and reused; calling init again replaces both the preferences
     * and the editor.
     */
    public void init(Context context) {
        mPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    /**
     * 第一次启动app
     */
    public boolean getAppFirstOpen() {
        // Defaults to true, so an install with nothing stored counts as a first open until
        // setAppFirstOpen writes false.
        return mPreferences.getBoolean(APP_FIRST_OPEN, true);
    }

    /**
     * 第一次启动app结束
     */
    public void setAppFirstOpen() {
        mEditor.putBoolean(APP_FIRST_OPEN, false);
        // commit writes synchronously; its success result is ignored here and in every other
        // setter.
        mEditor.commit();
    }

    /**
     * 设置房号信息
     */
    public void setHouseId(String id) {
        mEditor.putString(HOUSE_ID, id);
        mEditor.commit();
    }

    /**
     * 清空房号信息
     */
    public void clearHouseId() {
        mEditor.remove(HOUSE_ID);
        mEditor.commit();
    }

    /**
     * 是否有房号
     */
    public boolean hasHouseId() {
        String id = mPreferences.getString(HOUSE_ID, "");

        // TextUtils.isEmpty treats both a missing key (default "") and a stored empty id as no
        // house.
        return !TextUtils.isEmpty(id);
    }

    /**
     * 获取房号
     */
    public String getHouseId() {
        // Returns "" when none is stored, the same value hasHouseId treats as absent.
        return mPreferences.getString(HOUSE_ID, "");
    }

    /**
     * 获取智能门锁密码
     *
     * @return 智能门锁密码
     */
    public String getSmartPwd() {
        // Returns "" when no lock password has been saved or after clearSmartPwd.
        return mPreferences.getString(SMART_PWD, "");
    }

    /**
     * 设置智能门锁密码
     *
     * @param pwd 智能门锁密码
     */
    public void setSmartPwd(String pwd) {
        mEditor.putString(SMART_PWD, pwd);
        mEditor.commit();
    }

    /**
     * 清空智能门锁密码
     */
    public void clearSmartPwd() {
        mEditor.remove(SMART_PWD);
        mEditor.commit();
    }

    /**
     * 设置APP密码
     *
     * @param password 密码
     */
    public void setPassword(String password) {
        mEditor.putString(PWD, password);
        mEditor.commit();
    }

    public String getPassword() {
        // Returns "" when no app password has been saved.
        return mPreferences.getString(PWD, "");
    }

    /**
     * 设置用户登录状态
     *
     */
    public void setIsLogin(boolean isLogin) {
        mEditor.putBoolean(KEY_IS_LOGIN, isLogin);
        mEditor.commit();
    }

    /**
     * 获取登录状态
     *
     * @return 是否已经登陆
     */
    public boolean isLogin() {
        // Defaults to false, so a fresh install or a cleared file reads as logged out.
        return mPreferences.getBoolean(KEY_IS_LOGIN, false);
    }

    public void setLocLat(String lat) {
        mEditor.putString(KEY_LOC_LAT, lat);
        mEditor.commit();
    }

    public String getLocLat() {
        // Coordinates are stored as strings; with none saved this returns "0", so a caller parsing
        // it gets 0.
        return mPreferences.getString(KEY_LOC_LAT, "0");
    }

    public void setLocLng(String lng) {
        mEditor.putString(KEY_LOC_LNG, lng);
        mEditor.commit();
    }

    public String getLocLng() {
        return mPreferences.getString(KEY_LOC_LNG, "0");
    }

    public void setCityName(String cityName) {
        mEditor.putString(KEY_CITY_NAME, cityName);
        mEditor.commit();
    }

    /**
     * The city id and name live under separate keys, so setting one leaves the other unchanged.
     */
    public void setCityID(int cityID) {
        mEditor.putInt(KEY_CITY_ID, cityID);
        mEditor.commit();
    }

    public String getCityName() {
        // Returns this fixed name when none is stored, regardless of the stored id.
        return mPreferences.getString(KEY_CITY_NAME, "厦门");
    }

    public Integer getCityID() {
        // Defaults to 1; the primitive is boxed on return, so the result is never null.
        int cityID = mPreferences.getInt(KEY_CITY_ID, 1);
        return cityID;
    }

    public void setMyProjectId(int id) {
        mEditor.putInt(KEY_MY_PRO, id);
        mEditor.commit();
    }

    public int getMyProjectId() {
        // 0 stands for no stored project, and clearMyProjectId brings that default back.
        return mPreferences.getInt(KEY_MY_PRO, 0);
    }

    public void clearMyProjectId() {
        mEditor.remove(KEY_MY_PRO);
        mEditor.commit();
    }

    public void setServiceVersion(String version) {
        mEditor.putString(KEY_SERVICE_VERSION, version);
        mEditor.commit();
    }

    public String getServiceVersion() {
        // Unlike most string getters here, this returns null when nothing is stored.
        return mPreferences.getString(KEY_SERVICE_VERSION, null);
    }

    /**
     * 设置用户是否有订单
     *
     */
    public void setUserOrder(boolean hasOrder) {
        mEditor.putBoolean(KEY_USER_ORDER, hasOrder);
        mEditor.commit();
    }

    /**
     * 获取用户是否有订单状态
     *
     *
     */
    public boolean getUserOrder() {
        // Defaults to false until setUserOrder stores a value.
        return mPreferences.getBoolean(KEY_USER_ORDER, false);
    }

    public void setUserId(int userId){
        mEditor.putInt(KEY_ID,userId);
        mEditor.commit();
    }
    public int getUserId(){
        // Returns 0 when no user id is stored, for example after clearUserInfo.
        return mPreferences.getInt(KEY_ID,0);
    }


    public void setUserName(String userName){
        mEditor.putString(KEY_NAME,userName);
        mEditor.commit();
    }
    public String getUserName(){
        // The user's string fields default to null, not "", so callers must check for null.
        return mPreferences.getString(KEY_NAME,null);
    }


    public void setUserPhone(String userPhone){
        mEditor.putString(KEY_PHONE,userPhone);
        mEditor.commit();
    }
    public String getUserPhone(){
        return mPreferences.getString(KEY_PHONE,null);
    }


    public void setUserPic(String userPic){
        mEditor.putString(KEY_PIC,userPic);
        mEditor.commit();
    }
    public String getUserPic(){
        return mPreferences.getString(KEY_PIC,null);
    }


    public void setUserSexStr(String userSexStr){
        mEditor.putString(KEY_SEX_STR,userSexStr);
        mEditor.commit();
    }
    public String getUserSexStr(){
        return mPreferences.getString(KEY_SEX_STR,null);
    }


    public void setUserToken(String userToken){
        mEditor.putString(KEY_TOKEN,userToken);
        mEditor.commit();
    }
    public String getUserToken(){
        return mPreferences.getString(KEY_TOKEN,null);
    }


    public void setUserTokenId(int userTokenId){
        mEditor.putInt(KEY_TOKEN_ID,userTokenId);
        mEditor.commit();
    }
    public int getUserTokenId(){
        // The token id, city id and area ids all default to 0 when absent.
        return mPreferences.getInt(KEY_TOKEN_ID,0);
    }


    public void setUserLat(String userLat){
        mEditor.putString(KEY_LAT,userLat);
        mEditor.commit();
    }
    public String getUserLat(){
        return mPreferences.getString(KEY_LAT,null);
    }


    public void setUserLng(String userLng){
        mEditor.putString(KEY_LNG,userLng);
        mEditor.commit();
    }
    public String getUserLng(){
        return mPreferences.getString(KEY_LNG,null);
    }


    public void setUserCityId(int userCityId){
        mEditor.putInt(KEY_USER_CITY_ID,userCityId);
        mEditor.commit();
    }
    public int getUserCityId(){
        return mPreferences.getInt(KEY_USER_CITY_ID,0);
    }


    public void setUserArea(String userArea){
        mEditor.putString(KEY_AREA, userArea);
        mEditor.commit();
    }
    public String getUserArea(){
        return mPreferences.getString(KEY_AREA,null);
    }


    public void setUserAreaId(int userAreaId){
        mEditor.putInt(KEY_AREA_ID,userAreaId);
        mEditor.commit();
    }
    public int getUserAreaId(){
        return mPreferences.getInt(KEY_AREA_ID,0);
    }


    public void setUserAreaTitle(String userAreaTitle){
        mEditor.putString(KEY_AREA_TITLE,userAreaTitle);
        mEditor.commit();
    }
    public String getUserAreaTitle(){
        return mPreferences.getString(KEY_AREA_TITLE,null);
    }

    /**
     * 清除用户信息
     *
     */
    public void clearUserInfo() {
        // On commit the editor applies clear before any puts, whatever the call order, so the file
        // ends up holding only is_login=false. Every other key reverts to its getter default, e.g.
        // getAppFirstOpen returns true again and getCityID returns 1.
        mEditor.clear();
        setIsLogin(false);
        // setIsLogin has already committed the clear and the flag, so this commit has nothing left
        // to write.
        mEditor.commit();
    }
}
