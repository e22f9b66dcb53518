/*
 * Base request model whose field initializers fill in device, app, channel and network details
 * each time a request object is constructed.
 */
package app.data;

import app.common.NetworkInfoUtil;

import j2w.team.mvp.model.J2WModel;

/**
 * 网络参数基类
 */
public class BaseRequest extends J2WModel {

    public int pageSize = 10;
    public int pageNumber;
    /**
     * Read once at construction, so a request built before login carries whatever getUserId
     * returned then, possibly null.
     */
    public String userId = UserConfig.getInstance().getUserId();
    public String m = AppConstants.DEVICE_BRAND + "/" + AppConstants.DEVICE_MODEL;   //设备品牌/型号
    public String os = "android";
    public String sv = AppConstants.SYSTEM_VERSION;         //系统版本
    public String app = "Fonts";
    public String v = AppConstants.APP_VERSION;             //应用版本
    public String s = AppConstants.CHANNEL;                 //渠道
    public String di = AppConstants.DEVICE_ID;            //设备id
    public String n = NetworkInfoUtil.getNetworkType();           //联网类型
    public String p = NetworkInfoUtil.getSimOperatorType();
    public String type = "0";
}
