/*
 * Holds the backend's base URL and the endpoint paths. refreshENVApi reads the current
 * environment's base URL, appends a trailing '/' when one is missing, stores it, and rebuilds the
 * absolute invite-registration address from it. All other APP_ fields are relative path fragments
 * with no leading slash, fixed at class load. They are joined to a base URL when a request is
 * sent. The fields are public and non-final, so any code can reassign them, and only
 * APP_YaoQingRegister is rewritten by refreshENVApi. Call refreshENVApi whenever the environment
 * changes, before reading getBaseURL or the register address.
 */
package com.tencent.RxRetrofitHttp.api;

import com.dalnoza.kommon.app.KRuntime;

/**
 * The backend's address and its endpoints. The base URL comes from the environment the app
 * manager gives (kommon's KRuntime.env) and ends with '/'; every APP_* path below is joined to it
 * by plain concatenation (EasyHttp.post does so), except APP_YaoQingRegister, a shared web page,
 * which is absolute.
 */
public class BaseNetWorkAllApi {
    /**
     * Empty until refreshENVApi runs, and stays empty if the environment's base URL is itself
     * empty.
     */
    private static String baseURL = "";

    /**
     * Starts as the same relative fragment that refreshENVApi later prefixes with the base URL.
     * Read it only after a refresh to get an absolute address, because before that it has no host.
     */
    public static String APP_YaoQingRegister = "yaoqing/register?code=";
    /** The room music list (音乐库): put a song on it, take one off. */
    public static String APP_addxuanzhong = "addxuanzhong";
    /** The rooms' lucky draw (幸运抽奖): its prices and pool, a draw. */
    public static String APP_choujiang = "choujiang";
    public static String APP_choujiang_peizhi = "choujiang_peizhi";
    public static String APP_delxuanzhong = "delxuanzhong";
    public static String APP_GetCode = "GetCode";
    /** A room's managers, muted users and blacklist (the room settings' lists), 20 a page; out of the blacklist. */
    public static String APP_getRoomAdminList = "getRoomAdminList";
    public static String APP_getRoomJinyanList = "getRoomJinyanList";
    public static String APP_getRoomLaheiList = "getRoomLaheiList";
    public static String APP_qxroomlahei = "qxroomlahei";
    /**
     * From this field to the end, the constants are kept in ASCII order, with capitals before
     * lower case; insert new paths at their sorted place.
     */
    public static String APP_Register = "Register";
    public static String APP_addCash = "addCash";
    public static String APP_addDongtai = "addDongtai";
    public static String APP_addFeedback = "addFeedback";
    public static String APP_addRoomAdministrator = "addRoomAdministrator";
    public static String APP_alipay_diamondRecharge = "alipay_diamondRecharge";
    public static String APP_appdianzan_list = "appdianzan_list";
    public static String APP_appfujinren_list = "appfujinren_list";
    public static String APP_appguanzhuandfensi = "appguanzhuandfensi";
    public static String APP_applaheit_userlahei = "applaheit_userlahei";
    public static String APP_applaheit_userlist = "applaheit_userlist";
    public static String APP_appversion = "appversion";
    public static String APP_buyMountsOrHeadwear = "buyMountsOrHeadwear";
    public static String APP_canceljinyan = "canceljinyan";
    public static String APP_cashMoney = "cashMoney";
    public static String APP_chongzhi_caifulist = "chongzhi_caifulist";
    public static String APP_chongzhi_liwulist = "chongzhi_liwulist";
    public static String APP_delDongtai = "delDongtai";
    public static String APP_delroomimg = "delroomimg";
    public static String APP_delxxpic = "delxxpic";
    public static String APP_diamondRecharge = "diamondRecharge";
    public static String APP_duihuanDiamond = "duihuanDiamond";
    public static String APP_dynamicallyComment = "dynamicallyComment";
    public static String APP_fangwenlist = "fangwenlist";
    public static String APP_fensilsit = "fensilsit";
    public static String APP_getBanner = "getBanner";
    public static String APP_getDongtaiDetail = "getDongtaiDetail";
    public static String APP_getDpinglunList = "getDpinglunList";
    /** The gift panels: one tab of gifts (leixing 1 礼物, 2 豪华, 3 背包) with the balances; send one (or the whole bag). */
    public static String APP_getGiftList = "getGiftList";
    public static String APP_getHeadwear = "getHeadwear";
    public static String APP_getHongBao = "getHongBao";
    public static String APP_getHongbaoRecordFasong = "getHongbaoRecordFasong";
    public static String APP_getHongbaoRecordLingqu = "getHongbaoRecordLingqu";
    public static String APP_getMessage = "getMessage";
    public static String APP_getOnlineNumberOfRoom = "getOnlineNumberOfRoom";
    public static String APP_getPeiZhi = "getPeiZhi";
    public static String APP_getPuTongRoomTypeList = "getPuTongRoomTypeList";
    public static String APP_getRechargeAmountList = "getRechargeAmountList";
    public static String APP_getRenZhengRoomTypeList = "getRenZhengRoomTypeList";
    public static String APP_getRoomAllCat = "getRoomAllCat";
    public static String APP_getRoomCollection = "getRoomCollection";
    public static String APP_getRoomDetail = "getRoomDetail";
    public static String APP_getRoomHaoMenQianSan = "getRoomHaoMenQianSan";
    public static String APP_getRoomList = "getRoomList";
    public static String APP_getTdongtai = "getTdongtai";
    public static String APP_getTgiftQiang = "getTgiftQiang";
    public static String APP_getUserSig = "getUserSig";
    public static String APP_getUserVip = "getUserVip";
    public static String APP_getWeiRenZhengRoomList = "getWeiRenZhengRoomList";
    public static String APP_getYuyinRoomImgList = "getYuyinRoomImgList";
    public static String APP_gethaomenlistBangdan = "gethaomenlistBangdan";
    public static String APP_gethmingmenlistBangdan = "gethmingmenlistBangdan";
    public static String APP_getxuanzhonglist = "getxuanzhonglist";
    public static String APP_guanzhulist = "guanzhulist";
    public static String APP_guanzhulist_list = "guanzhulist_list";
    public static String APP_lianxiwomen = "lianxiwomen";
    public static String APP_login = "login";
    public static String APP_login_jyphone = "login_jyphone";
    public static String APP_login_wxlogin = "login_wxlogin";
    public static String APP_lookTinfo = "lookTinfo";
    public static String APP_meililist = "meililist";
    public static String APP_message_list = "message_list";
    public static String APP_nobilitynoblesOpen = "nobilitynoblesOpen";
    public static String APP_pinglun_list = "pinglun_list";
    public static String APP_qingshaonian = "qingshaonian";
    public static String APP_qingshaonianJshezhimima = "qingshaonianJshezhimima";
    public static String APP_qingshaonian_chongzhimima = "qingshaonian_chongzhimima";
    public static String APP_qxuserlahei = "qxuserlahei";
    public static String APP_removeRoomManager = "removeRoomManager";
    public static String APP_removeRoomMeili = "removeRoomMeili";
    public static String APP_renzheng_getShiming = "renzheng_getShiming";
    public static String APP_renzheng_save = "renzheng_save";
    public static String APP_replyToComments = "replyToComments";
    public static String APP_rezanlistdynamic_list = "rezanlistdynamic_list";
    public static String APP_roomTypeList = "roomTypeList";
    public static String APP_room_getRoomHaomenBangdan = "room_getRoomHaomenBangdan";
    public static String APP_room_getRoomMingmenBangdan = "room_getRoomMingmenBangdan";
    public static String APP_roomjinyan = "roomjinyan";
    public static String APP_roomkauiguan_liwu = "roomkauiguan_liwu";
    public static String APP_roomkauiguan_tishi = "roomkauiguan_tishi";
    public static String APP_roomlahei = "roomlahei";
    public static String APP_roomleixing = "roomleixing";
    public static String APP_roomliushui = "roomliushui";
    public static String APP_roompass = "roompass";
    public static String APP_saveaddress = "saveaddress";
    public static String APP_searchUser = "searchUser";
    public static String APP_sendGift = "sendGift";
    public static String APP_shangmai = "shangmai";
    public static String APP_shezhizhifumima = "shezhizhifumima";
    public static String APP_sslist = "sslist";
    public static String APP_startLiveBroadcast = "startLiveBroadcast";
    public static String APP_txCodelookTinfo = "txCodelookTinfo";
    public static String APP_upbiaoqian = "upbiaoqian";
    public static String APP_upbirthday = "upbirthday";
    public static String APP_updateDongtaiLike = "updateDongtaiLike";
    public static String APP_updatePinglunLike = "updatePinglunLike";
    public static String APP_updateRoomCollect = "updateRoomCollect";
    public static String APP_updateTencentProfileField = "updateTencentProfileField";
    public static String APP_updateWeiZhi = "updateWeiZhi";
    public static String APP_updatesearchRoom = "updatesearchRoom";
    public static String APP_upmysign = "upmysign";
    public static String APP_upnick = "upnick";
    public static String APP_uppic = "uppic";
    public static String APP_uproombeijing = "uproombeijing";
    public static String APP_uproombj = "uproombj";
    /** A room's notice (房间公告). */
    public static String APP_uproomgonggao = "uproomgonggao";
    public static String APP_uproomimg = "uproomimg";
    public static String APP_uproommeilistate = "uproommeilistate";
    public static String APP_uproomname = "uproomname";
    public static String APP_uproomtype = "uproomtype";
    public static String APP_upsex = "upsex";
    public static String APP_upxingxiang = "upxingxiang";
    public static String APP_user_xiugaipass = "user_xiugaipass";
    public static String APP_vercode = "vercode";
    /**
     * Distinct from APP_YaoQingRegister: this one stays relative and is never rewritten by
     * refreshENVApi.
     */
    public static String APP_yaoqing = "yaoqing";
    public static String APP_yinsixieyi = "yinsixieyi";
    public static String APP_yonghuxieyi = "yonghuxieyi";
    public static String APP_zadan_action = "zadan_action";
    public static String APP_zadan_peizhi = "zadan_peizhi";
    public static String APP_zadan_record = "zadan_record";
    public static String APP_zhaohui_pass = "zhaohui_pass";
    public static String APP_zhaopengyou = "zhaopengyou";

    /**
     * Returns what the last refreshENVApi stored, or an empty string before the first call.
     * BaseRequest resolves relative paths against EasyHttp.getBaseUrl, not against this field.
     */
    public static String getBaseURL() {
        return baseURL;
    }

    /** Takes the base URL from the current environment. */
    public static void refreshENVApi() {
        // The environment's base URL must not be null, because isEmpty is called on it straight
        // away.
        String url = KRuntime.getEnv().getBaseUrl();
        // Ensures a single separator before each joined path. For example, a base of x/api becomes
        // x/api/, and a base already ending in '/' is kept. An empty base gets no slash, so it
        // stays empty rather than becoming a lone '/'.
        if (!url.isEmpty() && !url.endsWith("/")) url += "/";
        baseURL = url;
        // Rebuilt from the fresh base rather than from its current value, so repeated calls never
        // stack prefixes. With an empty base it falls back to the plain relative fragment.
        APP_YaoQingRegister = url + "yaoqing/register?code=";
    }
}
