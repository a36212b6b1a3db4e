package com.quarotec.androidp2pclientwithlt.lt_module.gt_push;

import com.igexin.sdk.PushService;

/**
 * 推送服务
 */
public class GTPushCallBackService extends PushService {

}
